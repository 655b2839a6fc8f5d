/*
 * Hosts a share started by another Activity. onCreate reads the share info and type from the
 * extras, takes the current handler from the Share singleton, registers itself as both host
 * activity and result listener, and starts the share. Later intents go to that same handler, and
 * each result callback just closes the screen.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.handler.BaseHandler;
import com.belrario.mobile.share.handler.OnResultListener;
import com.belrario.mobile.share.model.ShareInfo;

/**
 * 第三方平台回调基类Activity
 */

public class BaseAssistActivity extends Activity implements OnResultListener {
    protected static final String KEY_SHARE_INFO = "shareInfo";
    protected static final String KEY_SHARE_TYPE = "shareType";

    protected ShareInfo mShareInfo;
    protected int mShareType;
    protected BaseHandler mBaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the handler is started, so mShareInfo and mShareType are already
        // set when it runs.
        getIntentInfo();
        mBaseHandler = Share.getInstance().getCurrentHandler();
        mBaseHandler.onActivityCreated(this, this);
        mBaseHandler.share();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBaseHandler.onActivityNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaseHandler != null) {
            mBaseHandler.release();
        }
    }

    protected void release() {
        if (mBaseHandler != null) {
            mBaseHandler.release();
        }
    }

    public void getIntentInfo() {
        final Intent intent = getIntent();
        mShareInfo = intent.getParcelableExtra(KEY_SHARE_INFO);
        // A missing extra gives 0, which matches none of the SocializeType codes.
        mShareType = intent.getIntExtra(KEY_SHARE_TYPE, 0);
    }

    /**
     * All three callbacks ignore msg and finish the activity.
     */
    @Override
    public void onCancel(String msg) {
        finish();
    }

    @Override
    public void onComplete(String msg) {
        finish();
    }

    @Override
    public void onError(String msg) {
        finish();
    }
}
