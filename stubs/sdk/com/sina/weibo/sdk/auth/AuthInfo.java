// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.auth.AuthInfo): the app's Weibo key.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String mAppKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        // Drops redirectUrl and scope, which the SDK keeps.
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
