/*
 * WeChat handler for the chat session scene that reports itself to listeners with platform code 1;
 * all sharing logic comes from WxBaseHandler.
 */
package com.belrario.mobile.share.handler;

import android.content.Context;

import com.belrario.mobile.share.model.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxFriendsHandler extends WxBaseHandler {

    public WxFriendsHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    int setType() {
        return 1;
    }

    @Override
    int setSceneType() {
        return SendMessageToWX.Req.WXSceneSession ;
    }
}
