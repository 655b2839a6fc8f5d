/*
 * One static AsyncHttpClient is shared by all callers. post forwards to it and getClient returns
 * the same instance, so any setting changed on it affects every later request.
 */
package com.belrario.optionalexam.https;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one android-async-http client of the legacy requests.
 */
public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
