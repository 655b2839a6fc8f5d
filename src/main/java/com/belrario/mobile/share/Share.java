/*
 * Runs one share at a time. share picks a handler for the platform code, calls its init, and then
 * opens the helper screen for that platform family. The singleton keeps the current handler and
 * listener for later lookup through its getters, so a new share replaces both. The static
 * configuration stays null until init is called with a ShareConfig.
 */
package com.belrario.mobile.share;

import android.app.Activity;

import com.belrario.mobile.share.handler.BaseHandler;
import com.belrario.mobile.share.handler.ImHandler;
import com.belrario.mobile.share.handler.QqHandler;
import com.belrario.mobile.share.handler.QzoneHandler;
import com.belrario.mobile.share.handler.WeiboHandler;
import com.belrario.mobile.share.handler.WxCircleHandler;
import com.belrario.mobile.share.handler.WxFriendsHandler;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.model.SocializeType;
import com.belrario.mobile.share.ui.ImAssistActivity;
import com.belrario.mobile.share.ui.QqAssistActivity;
import com.belrario.mobile.share.ui.WeiboAssistActivity;
import com.belrario.mobile.share.ui.WxAssistActivity;

/**
 * 分享入口：按平台类型选出处理器，再启动对应的回调Activity完成分享
 */
public class Share {
    private static Share instance;
    private static ShareConfig mShareConfig;

    private BaseHandler mCurrentHandler;
    private OnShareListener mOnShareListener;

    public static Share getInstance() {
        if (instance == null) {
            instance = new Share();
        }
        return instance;
    }

    public static ShareConfig getConfiguration() {
        return mShareConfig;
    }

    public void init(ShareConfig shareConfig) {
        mShareConfig = shareConfig;
    }

    public void share(Activity activity, int shareType, ShareInfo shareInfo, OnShareListener onShareListener) {
        // Stored before the type check, so an unknown code still replaces the previous listener
        // and then returns without any callback.
        mOnShareListener = onShareListener;
        switch (shareType) {
            case SocializeType.WEIXIN_FRIENDS:
                mCurrentHandler = new WxFriendsHandler(activity, shareInfo);
                break;
            case SocializeType.WEIXIN_CIRCLE:
                mCurrentHandler = new WxCircleHandler(activity, shareInfo);
                break;
            case SocializeType.QQ:
                mCurrentHandler = new QqHandler(activity, shareInfo);
                break;
            case SocializeType.QZONE:
                mCurrentHandler = new QzoneHandler(activity, shareInfo);
                break;
            case SocializeType.WEIBO:
                mCurrentHandler = new WeiboHandler(activity, shareInfo);
                break;
            case SocializeType.LEIM:
                mCurrentHandler = new ImHandler(activity, shareInfo);
                break;
            // For unknown codes no handler is made and no screen opens.
            default:
                return;
        }
        // The handler is prepared before any helper screen starts.
        mCurrentHandler.init();
        // Friends and circle use one helper screen, as do QQ and QZONE; shareType is passed to
        // that screen along with the content.
        switch (shareType) {
            case SocializeType.WEIXIN_FRIENDS:
            case SocializeType.WEIXIN_CIRCLE:
                WxAssistActivity.start(activity, shareInfo, shareType);
                break;
            case SocializeType.QQ:
            case SocializeType.QZONE:
                QqAssistActivity.start(activity, shareInfo, shareType);
                break;
            case SocializeType.WEIBO:
                WeiboAssistActivity.start(activity, shareInfo, shareType);
                break;
            // Reached only by LEIM, since every other code either matched above or returned in the
            // first switch.
            default:
                ImAssistActivity.start(activity, shareInfo, shareType);
                break;
        }
    }

    public OnShareListener getOnShareListener() {
        return mOnShareListener;
    }

    public BaseHandler getCurrentHandler() {
        return mCurrentHandler;
    }
}
