/*
 * Parses a body with RequestUtil.requestBasic and posts the result, or a failure Request, on the
 * default EventBus. Each event carries this callback's tag so subscribers can tell requests apart.
 */
package com.belrario.okhttp.callback;

import com.belrario.entity.Request;
import com.belrario.utils.RequestUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 后台请求处理类
 */

public class HttpCallback extends Callback {
    private Map<String, String> params;
    private Class<?> clz;
    private String tag;

    public HttpCallback(Map<String, String> params, Class<?> clz) {
        this.params = params;
        this.clz = clz;
    }

    /**
     * Only this constructor sets tag; the other leaves it null.
     */
    public HttpCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        final String result = response.body().string();
        return RequestUtil.requestBasic(result);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Failure events always carry code 500, whatever the actual error.
        final Request r = new Request(false, "500", "服务器异常~~", "");
        r.setTag(tag);
        EventBus.getDefault().post(r);
    }

    @Override
    public void onResponse(Object r) {
        // The cast assumes requestBasic returned a Request.
        final Request request = (Request) r;
        request.setTag(tag);
        EventBus.getDefault().post(request);
    }
}
