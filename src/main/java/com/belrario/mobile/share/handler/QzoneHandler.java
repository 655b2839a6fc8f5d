/*
 * Shares a ShareInfo to Qzone through the Tencent SDK inherited from QBaseHandler. After the QQ
 * version check, share builds a web-share bundle with title, summary, link and an image list, then
 * calls shareToQzone. Outcomes reach mUiListener via onActivityResult and go to the global Share
 * listener, tagged 4, and to the per-activity OnResultListener.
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

import java.util.ArrayList;

public class QzoneHandler extends QBaseHandler {
    /**
     * Callbacks use mOnResultListener, which stays null until onActivityCreated or
     * onActivityResult sets it.
     */
    protected final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onCancel() {
            Share.getInstance().getOnShareListener().onCancel(4, "");
            mOnResultListener.onCancel("");
        }

        @Override
        public void onComplete(Object response) {
            Share.getInstance().getOnShareListener().onComplete(4, response.toString());
            mOnResultListener.onComplete("");
        }

        @Override
        public void onError(UiError e) {
            Share.getInstance().getOnShareListener().onError(4, e.errorMessage);
            mOnResultListener.onError(e.errorMessage);
        }
    };

    public QzoneHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void share() {
        if (!isMobileQQSupportShare(mContext)) {
            Toast.makeText(mContext, "尚未安装QQ或当前QQ版本不支持分享", Toast.LENGTH_SHORT).show();
            // Fails if onActivityCreated has not yet supplied the listener.
            mOnResultListener.onError("尚未安装QQ或当前QQ版本不支持分享");
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", mShareInfo.getTitle());
            params.putString("summary", getSummaryInfo());
            params.putString("targetUrl", mShareInfo.getTargetUrl());
            params.putString("appName", mShareInfo.getAppName());
            params.putString("site", mShareInfo.getSite());

            // Same precedence as QqHandler.shareWeb, but the chosen path goes into a list: local
            // path, else remote URL, else the resource written to a file.
            ArrayList<String> imageUrls = new ArrayList<String>();
            if (TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
                if (!TextUtils.isEmpty(mShareInfo.getImageUrl())) {
                    imageUrls.add(mShareInfo.getImageUrl());
                } else if (mShareInfo.getResource() != 0) {
                    byte[] images = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), mShareInfo.getResource()), true);
                    String filePath = Util.getFilePath(mContext, images);
                    if (filePath != null) {
                        imageUrls.add(filePath);
                    }
                }
            } else {
                imageUrls.add(mShareInfo.getLocalImageUrl());
            }

            // The list is sent even when empty: no local path, no URL and resource id 0 give an
            // empty imageUrl list.
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(mActivity, params, mUiListener);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener onResultListener) {
        super.onActivityResult(activity, requestCode, resultCode, data, onResultListener);
        // Runs after super so the refreshed listener is in place when the SDK calls mUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
    }
}
