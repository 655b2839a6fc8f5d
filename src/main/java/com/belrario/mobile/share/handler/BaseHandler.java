/*
 * No-op base for share handlers: subclasses override init, share and release, while the lifecycle
 * callbacks record the current Activity and result listener that subclasses rely on.
 */
package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrario.mobile.share.model.ShareInfo;

public class BaseHandler implements IBaseHandler {
    protected Context mContext;
    protected Activity mActivity;
    protected ShareInfo mShareInfo;
    protected OnResultListener mOnResultListener;

    public BaseHandler(Context context, ShareInfo shareInfo) {
        // Only the application context is kept; anything needing an Activity must wait until
        // onActivityCreated or onActivityResult has set mActivity.
        mContext = context.getApplicationContext();
        mShareInfo = shareInfo;
    }

    @Override
    public void init() {

    }

    @Override
    public void share() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityCreated(Activity activity, OnResultListener onResultListener) {
        mActivity = activity;
        mOnResultListener = onResultListener;
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener onResultListener) {
        mActivity = activity;
        mOnResultListener = onResultListener;
    }

    protected String getSummaryInfo() {
        // Without a summary, title and target URL are joined with no separator: title "Flat" and
        // url "u" give "Flatu". A null part becomes the text "null".
        return TextUtils.isEmpty(mShareInfo.getSummary()) ? mShareInfo.getTitle() + mShareInfo.getTargetUrl() : mShareInfo.getSummary();
    }

    public OnResultListener getOnResultListener() {
        return mOnResultListener;
    }
}
