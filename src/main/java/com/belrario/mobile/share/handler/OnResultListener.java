package com.belrario.mobile.share.handler;

import android.support.annotation.Nullable;

/**
 * Per-share callback. Any argument may be null, and the handlers here often pass an empty string.
 */
public interface OnResultListener {
    /**
     * 取消时回调
     */
    void onCancel(@Nullable String message);

    /**
     * 发生错误时回调
     *
     * @param errorDescription 错误描述信息
     */
    void onError(@Nullable String errorDescription);

    /**
     * 完成时回调
     *
     * @param response 返回字符串
     */
    void onComplete(@Nullable String response);
}
