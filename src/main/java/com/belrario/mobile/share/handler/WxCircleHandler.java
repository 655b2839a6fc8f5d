/*
 * WeChat handler for the timeline scene that reports itself to listeners with platform code 2; all
 * sharing logic comes from WxBaseHandler.
 */
package com.belrario.mobile.share.handler;

import android.content.Context;

import com.belrario.mobile.share.model.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxCircleHandler extends WxBaseHandler {

    public WxCircleHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    int setType() {
        return 2;
    }

    @Override
    int setSceneType() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
