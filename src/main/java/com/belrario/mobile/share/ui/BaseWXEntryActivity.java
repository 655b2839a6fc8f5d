/*
 * Receives replies from the WeChat SDK. handleIntent parses the incoming intent and calls onReq or
 * onResp, and each of these closes the screen right away. A reply's error code goes out as a
 * broadcast limited to this app's package.
 */
package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrario.mobile.share.Share;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：把微信返回的结果码广播给等待中的WxAssistActivity
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to a null app id when Share.init has not been called.
        mWxApi = WXAPIFactory.createWXAPI(this, Share.getConfiguration() == null ? null : Share.getConfiguration().getWeixinAppId(), false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when this screen is reused.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Intent intent = new Intent(WxAssistActivity.ACTION_WX_RESP);
        intent.setPackage(getPackageName());
        intent.putExtra(WxAssistActivity.EXTRA_WX_RESULT, baseResp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
