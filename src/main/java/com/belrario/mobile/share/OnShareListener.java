/*
 * Callbacks for the three share outcomes, each passing the platform code and a tag that may be
 * null.
 */
package com.belrario.mobile.share;

import android.support.annotation.Nullable;

/**
 * 分享结果回调，type为平台类型（SocializeType）
 */
public interface OnShareListener {
    void onComplete(int type, @Nullable String tag);

    void onError(int type, @Nullable String tag);

    void onCancel(int type, @Nullable String tag);
}
