/*
 * Shares a title, summary, link and optional image to Weibo through the Weibo SDK. init() installs
 * the SDK with the configured app key and redirect URL. onActivityCreated() must then create and
 * register the share handler before share() runs, because share() uses it without a check. The
 * message is built on a worker thread and sent from the main looper. The result arrives as an
 * intent in onActivityNewIntent(), which hands it to the SDK, and the SDK then calls
 * mWbShareCallback.
 */
package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.util.BitmapUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboHandler extends BaseHandler {

    private WbShareHandler shareHandler;
    /**
     * 1024 * 500 = 512,000 bytes, passed as the size argument to BitmapUtil.bmpToByteArray when
     * the shared image is encoded.
     */
    private static final int IMAGE_MAX_SIZE = 1024 * 500;

    public WeiboHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void init() {
        // The fourth argument, the scope, is passed as null.
        AuthInfo mAuthInfo = new AuthInfo(mContext, Share.getConfiguration().getWeiboAppKey(), Share.getConfiguration().getWeiboRedirectURL(), null);
        WbSdk.install(mContext, mAuthInfo);
    }

    @Override
    public void onActivityCreated(Activity activity, OnResultListener listener) {
        super.onActivityCreated(activity, listener);

        // The handler is bound to the activity given here, so it is replaced each time a hosting
        // activity is created.
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

    @Override
    public void release() {
        mActivity = null;
        mOnResultListener = null;
    }

    @Override
    public void share() {
        // The same message is shown as a toast and passed to the result listener's onError.
        if (!isSinaClientInstalled()) {
            Toast.makeText(mContext, "尚未安装微博或当前微博版本不支持分享", Toast.LENGTH_SHORT).show();
            mOnResultListener.onError("尚未安装微博或当前微博版本不支持分享");
        } else {
            // Building the image object may decode a file, a URL or a resource, so it runs off the
            // main thread. Only shareMessage is posted back to the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = getTextObj();
                    weiboMessage.imageObject = getImageObj();

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            shareHandler.shareMessage(weiboMessage, false);
                        }
                    });
                }
            }).start();
        }
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSummaryInfo();
        textObject.title = mShareInfo.getTitle();
        textObject.actionUrl = mShareInfo.getTargetUrl();
        return textObject;
    }

    /**
     * Picks one image source in this order: local file path, then image URL, then resource id. It
     * returns null only when all three are empty or zero, and the message then has no image. If
     * the chosen source decodes to null, an ImageObject without data is returned.
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
            if (!TextUtils.isEmpty(mShareInfo.getImageUrl())) {
                bitmap = BitmapUtil.decodeUrl(mShareInfo.getImageUrl());
            } else {
                if (mShareInfo.getResource() == 0) {
                    return null;
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            mShareInfo.getResource());
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(mShareInfo.getLocalImageUrl());
        }
        if (bitmap != null) {
            byte[] tempArr = BitmapUtil.bmpToByteArray(bitmap, IMAGE_MAX_SIZE, true);
            // A null encoding is replaced by an empty array, so imageData is set whenever a bitmap
            // was decoded.
            if (tempArr == null) {
                tempArr = new byte[0];
            }
            imageObject.imageData = tempArr;
        }
        return imageObject;
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        super.onActivityNewIntent(activity, intent);
        // The SDK reads the share result from the intent and calls one method of mWbShareCallback.
        shareHandler.doResultIntent(intent, mWbShareCallback);
    }

    /**
     * Each outcome goes to the global share listener with platform code 4 and to the result
     * listener, always with empty messages.
     */
    private WbShareCallback mWbShareCallback = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
            Share.getInstance().getOnShareListener().onComplete(4, "");
            mOnResultListener.onComplete("");
        }

        @Override
        public void onWbShareCancel() {
            Share.getInstance().getOnShareListener().onCancel(4, "");
            mOnResultListener.onCancel("");
        }

        @Override
        public void onWbShareFail() {
            Share.getInstance().getOnShareListener().onCancel(4, "");
            mOnResultListener.onError("");
        }
    };

    /**
     * Returns false when the SDK finds no Weibo app info. Otherwise the SDK's isLegal check
     * decides.
     */
    private boolean isSinaClientInstalled() {
        WbAppInfo wbAppInfo = WeiboAppManager.getInstance(mContext).getWbAppInfo();
        if (wbAppInfo == null) {
            return false;
        } else {
            return wbAppInfo.isLegal();
        }
    }
}
