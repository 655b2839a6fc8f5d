package com.belrario.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's callback. The results are delivered on the main thread, and so is parseNetworkResponse
 * except a FileCallBack's, which writes its file on the download thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Response response, Exception e);

    public abstract void onResponse(T response);

    /**
     * Download progress, 0 to 1.
     */
    public void inProgress(float progress) {
    }
}
