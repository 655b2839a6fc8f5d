// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.share.WbShareHandler). The message goes to the
// Weibo client by intent; the client (or this handler, when it cannot send) answers by starting the
// calling activity again with an error code, which doResultIntent reads.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.WbAppInfo;

public class WbShareHandler {
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;
    private static final int ERR_FAIL = 2;
    private final Activity mActivity;
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        mRegistered = WbSdk.getAuthInfo() != null;
        return mRegistered;
    }

    /**
     * clientOnly is ignored here. In the Weibo SDK, passing false lets a share fall back to the
     * web share page when no client is installed. This stub always answers with a failure when it
     * finds no client.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        WbAppInfo appInfo = WeiboAppManager.getInstance(mActivity).getWbAppInfo();
        if (!mRegistered || appInfo == null) {
            answer(ERR_FAIL);
            return;
        }
        Intent intent = new Intent(WeiboAppManager.ACTION_WEIBO_ACTIVITY);
        intent.setPackage(appInfo.getPackageName());
        intent.putExtra("_weibo_appKey", WbSdk.getAuthInfo().getAppKey());
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, message.textObject.title);
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
            intent.putExtra("_weibo_actionUrl", message.textObject.actionUrl);
        }
        if (message.imageObject != null) {
            intent.putExtra("_weibo_imageData", message.imageObject.imageData);
        }
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            answer(ERR_FAIL);
        }
    }

    /** Intents without a Weibo error code are not share results and are left alone. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ERR_CODE, -1)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            case ERR_FAIL:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }

    private void answer(int errCode) {
        Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        mActivity.startActivity(intent);
    }
}
