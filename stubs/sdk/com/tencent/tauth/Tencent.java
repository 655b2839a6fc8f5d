// Stand-in for the QQ SDK (com.tencent.tauth.Tencent). It cannot talk to a QQ client, so every
// share is reported to the listener as an error, and no QQ result ever comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int ERROR_NO_CLIENT = -1;
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The activity and params are ignored here, and onComplete and onCancel are never called. The
     * QQ SDK would open the QQ client with these values.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(noClient());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(noClient());
    }

    /** No request of this SDK ever waits for a result, so no result is its own. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private UiError noClient() {
        return new UiError(ERROR_NO_CLIENT, "无法连接QQ客户端，分享失败", "no link to a QQ client (appId " + mAppId + ")");
    }
}
