/*
 * Share-host activity that adds only a launcher; all handling comes from BaseAssistActivity.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;

import com.belrario.mobile.share.model.ShareInfo;

/**
 * 微博回调中间Activity
 */

public class WeiboAssistActivity extends BaseAssistActivity {
    /**
     * Puts share info and type into the intent and starts it without animation.
     */
    public static void start(Activity act, ShareInfo shareInfo, int shareType) {
        final Intent intent = new Intent(act, WeiboAssistActivity.class);
        intent.putExtra(KEY_SHARE_INFO, shareInfo);
        intent.putExtra(KEY_SHARE_TYPE, shareType);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }
}
