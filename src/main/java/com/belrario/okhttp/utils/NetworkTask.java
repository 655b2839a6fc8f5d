/*
 * Posts to a service as a url-encoded form through OkHttpUtils, tags the request with the calling
 * Context, and runs it with the given Callback. The first two methods add serviceCode, methodCode,
 * version and the stored token; the third sends only the map it is given. The instance is a lazy
 * singleton behind a synchronized getter and holds no state.
 */
package com.belrario.okhttp.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.Callback;
import com.belrario.utils.UserInfoUtils;

import java.util.Map;

/**
 * Posts mainremote calls: form fields serviceCode, methodCode, version, token and msgBody.
 */
public class NetworkTask {
    private static NetworkTask instance;

    public static synchronized NetworkTask getInstance() {
        if (instance == null) {
            instance = new NetworkTask();
        }
        return instance;
    }

    /**
     * msgBody is the JSON text of params.
     */
    public void OkHttpNoteApi(Context context, String url, Map<String, Object> params, String serviceCode,
                              String methodCode, String version, Callback callback) {
        // params is serialized to JSON text with fastjson. The form fields go out in the order of
        // these addParams calls, because the builder's map keeps insertion order.
        OkHttpUtils.post().url(url).tag(context)
                .addParams("serviceCode", serviceCode)
                .addParams("methodCode", methodCode)
                .addParams("version", version)
                .addParams("token", token(context))
                .addParams("msgBody", JSON.toJSONString(params))
                .build().execute(callback);
    }

    /**
     * The caller has prepared the fields (msgBody among them).
     */
    public void OkHttpNoteApi(Context context, String url, String serviceCode, String methodCode, String version,
                              Map<String, String> fields, Callback callback) {
        // fields becomes the builder's own map, so the four added entries are written into the
        // caller's map and overwrite any entries with the same keys; the map must be mutable. A
        // null fields map makes the builder start a new one.
        OkHttpUtils.post().url(url).tag(context).params(fields)
                .addParams("serviceCode", serviceCode)
                .addParams("methodCode", methodCode)
                .addParams("version", version)
                .addParams("token", token(context))
                .build().execute(callback);
    }

    /**
     * A plain form post of params, outside mainremote.
     */
    public void PublicOkHttpNoteApi(Context context, String url, String serviceCode, String methodCode, String version,
                                    Map<String, String> params, Callback callback) {
        OkHttpUtils.post().url(url).tag(context).params(params).build().execute(callback);
    }

    private String token(Context context) {
        String token = UserInfoUtils.getInstance(context).getToken();
        // A missing token is sent as an empty field rather than left out.
        return token == null ? "" : token;
    }
}
