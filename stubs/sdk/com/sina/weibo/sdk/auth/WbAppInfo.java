// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.auth.WbAppInfo): the Weibo client found.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class WbAppInfo {
    private final String mPackageName;

    public WbAppInfo(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public boolean isLegal() {
        return !TextUtils.isEmpty(mPackageName);
    }
}
