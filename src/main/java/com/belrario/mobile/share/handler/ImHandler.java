/*
 * Shares a ShareInfo to the IM app. share checks install and version, validates title and app
 * name, then starts the IM share activity for a result. The answer returns through
 * onActivityResult and is mapped from its SHARE_RESULT extra onto mUiListener. mUiListener
 * forwards each outcome to both the global Share listener, tagged 8, and the per-activity
 * OnResultListener.
 */
package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrario.mobile.share.Im.ImUiListener;
import com.belrario.mobile.share.Im.util.IMUtils;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;

/**
 * 处理分享给IM处理器
 */
public class ImHandler extends BaseHandler {

    public ImHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void share() {
        // Every failure path goes through mUiListener, which dereferences mOnResultListener, so
        // onActivityCreated must have run before share.
        if (!IMUtils.isImSupportShare(mContext)) {
            Toast.makeText(mContext, "尚未安装经纪人+,或者经纪人+版本太低", Toast.LENGTH_SHORT).show();
            mUiListener.onError("尚未安装经纪人+,或者经纪人+版本太低");
        } else if (fixData()) {
            shareToIM();
        }
    }

    /**
     * Checks stop at the first problem, in the order null info, empty title, empty app name, and
     * report it by toast and error callback; true is returned only when all of them pass.
     */
    private boolean fixData() {
        boolean result = false;
        if (mShareInfo == null) {
            Toast.makeText(mContext, "数据体为null", Toast.LENGTH_SHORT).show();
            mUiListener.onError("数据体为null");
        } else if (TextUtils.isEmpty(mShareInfo.getTitle())) {
            //判空
            Toast.makeText(mContext, "title为空", Toast.LENGTH_SHORT).show();
            mUiListener.onError("title为空");
        } else if (TextUtils.isEmpty(mShareInfo.getAppName())) {
            Toast.makeText(mContext, "AppName为空", Toast.LENGTH_SHORT).show();
            mUiListener.onError("AppName为空");
        } else {
            result = true;
        }
        return result;
    }

    public void shareToIM() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.belrario.shareActivity");
            // Implicit action restricted to the configured package; unlike IMUtils.shareToIM this
            // needs mActivity, because a result is expected, and the request code is not checked
            // on return.
            intent.setPackage(Share.getConfiguration().getJjsOaAppId());
            intent.putExtra("title", mShareInfo.getTitle());
            intent.putExtra("content", mShareInfo.getSummary());
            intent.putExtra("image", mShareInfo.getImageUrl());
            intent.putExtra("url", mShareInfo.getTargetUrl());
            intent.putExtra("sourceName", mShareInfo.getAppName());
            intent.putExtra("messageComeFrom", 8);
            mActivity.startActivityForResult(intent, 997);
        } catch (Exception e) {
            mUiListener.onError("调用经纪人+失败" + e.getMessage());
            Toast.makeText(mContext, "调用经纪人+失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 自定义的回调监听器
     */
    protected final ImUiListener mUiListener = new ImUiListener() {
        @Override
        public void onCancel() {
            Share.getInstance().getOnShareListener().onCancel(8, "");
            mOnResultListener.onCancel("");
        }

        @Override
        public void onComplete(Object response) {
            // response is the ShareInfo passed from onActivityResult, so its toString text goes to
            // the global listener while the per-activity listener gets an empty string.
            Share.getInstance().getOnShareListener().onComplete(8, response.toString());
            mOnResultListener.onComplete("");
        }

        @Override
        public void onError(String errorDescription) {
            Share.getInstance().getOnShareListener().onError(8, errorDescription);
            mOnResultListener.onError(errorDescription);
        }
    };


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener onResultListener) {
        super.onActivityResult(activity, requestCode, resultCode, data, onResultListener);
        // The default -1 equals RESULT_CANCEL, so a null intent or a missing extra is reported as
        // a cancel; any other unknown value reports nothing.
        int result = -1;
        if (data != null) {
            result = data.getIntExtra(IMUtils.SHARE_RESULT, -1);
        }
        switch (result) {
            case IMUtils.RESULT_COMPLETE:
                mUiListener.onComplete(mShareInfo);
                break;
            case IMUtils.RESULT_CANCEL:
                mUiListener.onCancel();
                break;
            case IMUtils.RESULT_ERROR:
                mUiListener.onError("分享错误");
                break;
            default:
                break;
        }
        // The hosting activity is finished on every outcome, including unknown results.
        mActivity.finish();
    }
}
