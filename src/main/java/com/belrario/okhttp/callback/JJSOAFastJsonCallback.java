/*
 * Callback that parses a response body into an HttpRes with fastjson and reports any failure to
 * subclasses as a Throwable with a fixed message. It does no login-code check and no exception
 * mapping.
 */
package com.belrario.okhttp.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * FastJson Callback
 */

public abstract class JJSOAFastJsonCallback extends Callback<HttpRes> {
    private static final String LOGIN_OUT = "99999";
    private static final String LOGIN_OUT_ADMIN = "LOGIN_OUT_ADMIN";

    /**
     * Only the context is kept; the string and map arguments are dropped.
     */
    public JJSOAFastJsonCallback(Context pContext, String pString, Map<String, String> pStringMap) {
        context = pContext;
    }

    private Context context;
    private String url;
    private Map<String, String> map;

    /**
     * 请求成功，服务器内容处理
     *
     * @param response
     * @return
     * @throws Exception
     */
    @Override
    public HttpRes parseNetworkResponse(Response response) throws Exception {
        final String result = response.body().string();
        HttpRes res;
        // There is no try here, so malformed JSON throws out of this method; an empty body gives
        // null, which is replaced below by a failed HttpRes.
        res = JSON.parseObject(result, HttpRes.class);
        if (res == null) {
            res = new HttpRes();
            res.setSuccess(false);
            res.setErrorMsg("");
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
        _onError(new Throwable("请求失败，请检查您的网络，或稍后再试！"));
    }

    /// 服务器异常，请检查您的网络(ep,404)；或者稍后再试
    public abstract void _onError(Throwable throwable);
}
