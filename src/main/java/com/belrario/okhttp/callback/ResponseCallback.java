/*
 * Callback that hands the raw okhttp Response to the subclass unparsed and turns failures into a
 * display message via ExceptionHandle.
 */
package com.belrario.okhttp.callback;

import android.content.Context;

import com.belrario.okhttp.exception.ApiException;
import com.belrario.okhttp.exception.ExceptionHandle;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Response Callback
 */

public abstract class ResponseCallback extends Callback<Response> {
    private Context mContext;

    /**
     * url and params are not stored.
     */
    public ResponseCallback(Context mContext, String url, Map<String, Object> params) {
        this.mContext = mContext;
    }

    /**
     * 请求成功，服务器内容处理
     *
     * @param response
     * @return
     * @throws IOException
     */
    @Override
    public Response parseNetworkResponse(Response response) throws IOException {
        // The body is left unread so the subclass can consume it once, as it chooses.
        return response;
    }

    /**
     * 请求失败，服务器异常
     *
     * @param call
     * @param response
     * @param e
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        e.printStackTrace();
        // The return value is unused; the static handleException builds the ApiException from the
        // response and exception.
        ExceptionHandle.getInstance(mContext);
        ApiException t = ExceptionHandle.handleException(response, e);
        _onError(t.getDisplayMessage());
    }

    /// 服务器异常，请检查您的网络(ep,404)；或者稍后再试
    public abstract void _onError(String massage);
}
