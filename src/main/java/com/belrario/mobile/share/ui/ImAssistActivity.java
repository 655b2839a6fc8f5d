/*
 * Share-host activity that also forwards every activity result to the current handler, with this
 * activity as listener.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;

import com.belrario.mobile.share.model.ShareInfo;

/**
 * leIM回调ImAssistActivity
 */

public class ImAssistActivity extends BaseAssistActivity {
    /**
     * Launches with the share info and type as extras and no transition animation.
     */
    public static void start(Activity act, ShareInfo shareInfo, int shareType) {
        final Intent intent = new Intent(act, ImAssistActivity.class);
        intent.putExtra(KEY_SHARE_INFO, shareInfo);
        intent.putExtra(KEY_SHARE_TYPE, shareType);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because this is passed as listener, a result reported by the handler finishes the
        // activity.
        mBaseHandler.onActivityResult(this, requestCode, resultCode, data, this);
    }
}
