/*
 * Callback that yields the response body as a String and reports any failure as a Throwable with
 * one fixed message, whatever the cause.
 */
package com.belrario.okhttp.callback;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * String Callback
 */

public abstract class StringCallback extends Callback<String> {
    public StringCallback(){}

    /**
     * The arguments are ignored; it behaves like the no-arg constructor.
     */
    public StringCallback(Context mContext, String url, Map<String, String> params) {
    }

    /**
     * 请求成功，服务器内容处理
     *
     * @param response
     * @return
     * @throws IOException
     */
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        // string() reads the whole body into memory and closes it.
        return response.body().string();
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
        _onError(new Throwable("请求失败，请检查您的网络，或稍后再试！"));
    }

    /// 服务器异常，请检查您的网络(ep,404)；或者稍后再试
    public abstract void _onError(Throwable throwable);
}
