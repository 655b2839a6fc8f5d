/*
 * Maps a failed call to an ApiException by testing, in order: a non-2xx response, a timeout, a
 * refused or unresolvable connection, any other I/O error, and finally anything else. Each case
 * gets its own code and Chinese message. handleException is static and needs no instance.
 */
package com.belrario.okhttp.exception;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

/**
 * Turns a failed request into an ApiException with a readable message.
 */
public class ExceptionHandle {
    public static final int HTTP_ERROR = 1003;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1006;
    public static final int UNKNOWN = 1000;

    private static ExceptionHandle instance;
    private Context mContext;

    public static ExceptionHandle getInstance(Context context) {
        if (instance == null) {
            instance = new ExceptionHandle();
        }
        // Each call replaces the stored context with the one just passed.
        instance.mContext = context;
        return instance;
    }

    public static ApiException handleException(Response response, Exception e) {
        ApiException ex;
        // This test comes first, so the HTTP status wins over the exception type. For example,
        // RequestCall's IOException for a 500 reply gets HTTP_ERROR and a message showing 500.
        if (response != null && !response.isSuccessful()) {
            ex = new ApiException(e, HTTP_ERROR);
            ex.setDisplayMessage("服务器异常(" + response.code() + ")，请稍后再试");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, TIMEOUT_ERROR);
            ex.setDisplayMessage("网络连接超时，请稍后再试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.setDisplayMessage("服务器异常，请检查您的网络");
        } else if (e instanceof IOException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.setDisplayMessage("网络异常，请稍后再试");
        } else {
            // This branch is also reached when e is null and there is no failed response.
            ex = new ApiException(e, UNKNOWN);
            ex.setDisplayMessage("未知错误，请稍后再试");
        }
        return ex;
    }
}
