/*
 * Shares a ShareInfo to QQ through the Tencent SDK. After the QQ version check, content type 0
 * sends a web page with title, summary, link and one image, and type 1 sends a local image only.
 * mUiListener is handed to shareToQQ and to Tencent.onActivityResultData. Each outcome goes to the
 * global Share listener, tagged 3, and to the per-activity OnResultListener.
 */
package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.util.BitmapUtil;
import com.belrario.mobile.share.util.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqHandler extends QBaseHandler {

    public QqHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void share() {
        if (!isMobileQQSupportShare(mContext)) {
            Toast.makeText(mContext, "尚未安装QQ或当前QQ版本不支持分享", Toast.LENGTH_SHORT).show();
            // mOnResultListener must already be set by onActivityCreated, or this call fails.
            mOnResultListener.onError("尚未安装QQ或当前QQ版本不支持分享");
        } else {
            switch (mShareInfo.getContentType()) {
                case 0:
                    shareWeb();
                    break;
                case 1:
                    shareImage();
                    break;
                // Other content types do nothing and fire no callback.
                default:
                    break;
            }
        }
    }

    private void shareWeb() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareInfo.getTitle());
        params.putString("summary", getSummaryInfo());
        params.putString("targetUrl", mShareInfo.getTargetUrl());
        params.putString("appName", mShareInfo.getAppName());
        params.putString("site", mShareInfo.getSite());
        // Image precedence is local path, then remote URL, then the drawable resource written to a
        // file; if none applies, or the file path comes back null, the imageUrl key is left out.
        if (TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
            if (!TextUtils.isEmpty(mShareInfo.getImageUrl())) {
                params.putString("imageUrl", mShareInfo.getImageUrl());
            } else if (mShareInfo.getResource() != 0) {
                byte[] images = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), mShareInfo.getResource()), true);
                String filePath = Util.getFilePath(mContext, images);
                if (filePath != null) {
                    params.putString("imageUrl", filePath);
                }
            }
        } else {
            params.putString("imageUrl", mShareInfo.getLocalImageUrl());
        }

        mTencent.shareToQQ(mActivity, params, mUiListener);

    }

    private void shareImage() {
        // Without a local image path the method returns silently and no callback fires.
        if (!TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", mShareInfo.getLocalImageUrl());
            params.putString("appName", mShareInfo.getAppName());
            params.putInt("req_type", 5);

            params.putInt("cflag", 2);

            mTencent.shareToQQ(mActivity, params, mUiListener);
        }
    }

    protected final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onCancel() {
            Share.getInstance().getOnShareListener().onCancel(3, "");
            mOnResultListener.onCancel("");
        }

        @Override
        public void onComplete(Object response) {
            // Only the global listener receives the SDK response text; the per-activity listener
            // gets an empty string.
            Share.getInstance().getOnShareListener().onComplete(3, response.toString());
            mOnResultListener.onComplete("");
        }

        @Override
        public void onError(UiError e) {
            Share.getInstance().getOnShareListener().onError(3, e.errorMessage);
            mOnResultListener.onError(e.errorMessage);
        }
    };


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener onResultListener) {
        // super runs first so mActivity and mOnResultListener are updated before the SDK
        // dispatches to mUiListener, which uses mOnResultListener.
        super.onActivityResult(activity, requestCode, resultCode, data, onResultListener);
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
    }
}
