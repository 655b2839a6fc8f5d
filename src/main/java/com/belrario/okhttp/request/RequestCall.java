/*
 * Runs one okhttp Request asynchronously on the client from OkHttpUtils and delivers its outcome
 * to a Callback on the main looper. A transport failure, a body read error, a non-successful
 * status and a parse exception all reach onError, and onResponse gets only a parsed result. A
 * successful response to a FileCallBack is streamed to disk on okhttp's thread and only the File
 * is posted. Every other response is first read fully into memory, so parseNetworkResponse can
 * then run on the main thread without waiting on the network.
 */
package com.belrario.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.Callback;
import com.belrario.okhttp.callback.FileCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request ready to run. The body is read on okhttp's thread; parsing and the callback run on
 * the main thread. A FileCallBack download is streamed into its file on okhttp's thread instead.
 */
public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // There is no response on a transport failure, so onError receives null
                        // for it.
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // A FileCallBack with a failed status falls through to the buffered path and gets
                // onError with that status, so no file is written for it.
                if (callback instanceof FileCallBack && response.isSuccessful()) {
                    try {
                        final Object file = callback.parseNetworkResponse(response);
                        MAIN.post(new Runnable() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void run() {
                                callback.onResponse(file);
                            }
                        });
                    } catch (final Exception e) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, response, e);
                            }
                        });
                    }
                    // Returning here keeps the streamed body, already consumed and closed, from
                    // being read a second time below.
                    return;
                }
                final Response buffered;
                try {
                    ResponseBody body = response.body();
                    MediaType type = body.contentType();
                    // bytes() drains the original body on this thread; the rebuilt response
                    // carries a body made from the same content type and bytes, which can be read
                    // on the main thread.
                    byte[] bytes = body.bytes();
                    buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                } catch (final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, null, e);
                        }
                    });
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (!buffered.isSuccessful()) {
                            // For example, a 404 reaches onError as IOException("HTTP 404")
                            // together with the buffered response, whose body can still be read.
                            callback.onError(call, buffered, new IOException("HTTP " + buffered.code()));
                            return;
                        }
                        Object result;
                        try {
                            result = callback.parseNetworkResponse(buffered);
                        } catch (Exception e) {
                            callback.onError(call, buffered, e);
                            return;
                        }
                        callback.onResponse(result);
                    }
                });
            }
        });
    }
}
