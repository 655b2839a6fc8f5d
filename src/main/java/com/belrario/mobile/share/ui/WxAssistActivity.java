/*
 * Share-host activity that waits for a broadcast carrying a result code, reports it to the Share
 * singleton's listener and then closes. The receiver is registered in onCreate and unregistered in
 * onDestroy. onResume also closes the screen on any resume after the first, so coming back to it
 * without a broadcast still ends it.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;

/**
 * 微信回调中间Activity
 */

public class WxAssistActivity extends BaseAssistActivity {
    public static final String ACTION_WX_RESP = "com.belrario.mobile.share.action.wx";
    public static final String EXTRA_WX_RESULT = "wxResult";

    /**
     * True until the first onResume, which happens at launch.
     */
    private boolean isFirst = true;

    public static void start(Activity act, ShareInfo shareInfo, int shareType) {
        final Intent intent = new Intent(act, WxAssistActivity.class);
        intent.putExtra(KEY_SHARE_INFO, shareInfo);
        intent.putExtra(KEY_SHARE_TYPE, shareType);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }

    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra yields -1, which falls to the default error branch.
                final int code = intent.getIntExtra(EXTRA_WX_RESULT, -1);
                // 微信返回的错误码
                switch (code) {
                    // 0 reports completion, -2 cancellation, and -4, -5 or any other code an
                    // error; each branch notifies the global listener first and then finishes
                    // through the matching callback.
                    case 0:
                        Share.getInstance().getOnShareListener().onComplete(mShareType, "");
                        onComplete("");
                        break;
                    case -4:
                        Share.getInstance().getOnShareListener().onError(mShareType, "");
                        onError("发送被拒绝");
                        break;
                    case -2:
                        Share.getInstance().getOnShareListener().onCancel(mShareType, "");
                        onCancel("");
                        break;
                    case -5:
                        Share.getInstance().getOnShareListener().onError(mShareType, "");
                        onError("不支持错误");
                        break;
                    default:
                        Share.getInstance().getOnShareListener().onError(mShareType, "");
                        onError("发送返回");
                        break;
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has already started the share.
        try {
            final IntentFilter filter = new IntentFilter(ACTION_WX_RESP);
            registerReceiver(mResultReceiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the launch resume only sets isFirst to false; the next resume finishes.
        if (!isFirst) {
            finish();
        }
        isFirst = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example after registration failed.
            unregisterReceiver(mResultReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
