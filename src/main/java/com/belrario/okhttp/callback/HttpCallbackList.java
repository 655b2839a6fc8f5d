/*
 * Works like the single-result callback but for lists: RequestUtil.RequestListBasic parses the
 * body. A RequestList is tagged, logged and posted on the default EventBus, either the parsed one
 * or a failure one with code 500.
 */
package com.belrario.okhttp.callback;

import android.util.Log;

import com.belrario.entity.RequestList;
import com.belrario.utils.RequestUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 后台请求处理类
 */

public class HttpCallbackList extends Callback {
    private String tag;
    private Map<String, String> params;
    private Class<?> clz;

    public HttpCallbackList(Map<String, String> params, Class<?> clz) {
        this.params = params;
        this.clz = clz;
    }

    /**
     * Only this constructor sets tag; the params constructor leaves it null, so its events carry a
     * null tag.
     */
    public HttpCallbackList(String tag) {
        this.tag = tag;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        final String result = response.body().string();
        return RequestUtil.RequestListBasic(result);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        final RequestList request = new RequestList(false, "500", "服务器异常~~", "");
        request.setTag(tag);
        // Logs under the tag TAG with the request's toString.
        Log.i("TAG", "tag=" + tag + "; " + request.toString());
        EventBus.getDefault().post(request);
    }

    @Override
    public void onResponse(Object r) {
        // Assumes RequestListBasic returned a RequestList.
        RequestList request = (RequestList) r;
        request.setTag(tag);
        Log.i("TAG", "tag=" + tag + "; " + request.toString());
        EventBus.getDefault().post(request);
    }
}
