/*
 * Callback that turns a response body into an HttpRes with fastjson and maps transport failures to
 * a display message. parseNetworkResponse treats error code 99999 as an expired login: it sets a
 * message and logs out through the kept context. Subclasses see failures only as a string through
 * _onError.
 */
package com.belrario.okhttp.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.exception.ApiException;
import com.belrario.okhttp.exception.ExceptionHandle;
import com.belrario.utils.LoginOut;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * FastJson Callback
 */

public abstract class FastJsonCallback extends Callback<HttpRes> {
    private static final String LOGIN_OUT = "99999";
    private Context mContext;

    /**
     * url and params are not stored. Only the context is kept, for logout and error messages.
     */
    public FastJsonCallback(Context mContext, String url, Map<String, Object> params) {
        this.mContext = mContext;
    }

    public FastJsonCallback(String url, Map<String, String> params, Context context) {
        this.mContext = context;
    }

    /**
     * 请求成功，服务器内容处理
     *
     * @param response
     * @return
     * @throws Exception
     */
    @Override
    public HttpRes parseNetworkResponse(Response response) throws Exception {
        // The body is read outside the try, so read errors propagate instead of becoming a failed
        // HttpRes.
        final String result = response.body().string();
        HttpRes res;
        try {
            res = JSON.parseObject(result, HttpRes.class);
            // An empty body parses to null, so a failed HttpRes with an empty message is returned
            // instead.
            if (res == null) {
                res = new HttpRes();
                res.setSuccess(false);
                res.setErrorMsg("");
            }
            if (LOGIN_OUT.equals(res.getErrorCode())) {
                res.setErrorMsg("登录验证已失效，请重新登录");
                LoginOut.getInstance().logOut(mContext);
            }
        } catch (Exception e) {
            // Any parse or logout exception yields a failed HttpRes with no message set.
            res = new HttpRes();
            res.setSuccess(false);
        }
        return res;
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
        // The returned instance is discarded; handleException is then called statically.
        ExceptionHandle.getInstance(mContext);
        ApiException t = ExceptionHandle.handleException(response, e);
        _onError(t.getDisplayMessage());
    }

    /// 服务器异常，请检查您的网络(ep,404)；或者稍后再试
    public abstract void _onError(String massage);
}
