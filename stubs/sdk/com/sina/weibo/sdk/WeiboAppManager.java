// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.WeiboAppManager): finds an installed Weibo
// client that takes SDK share requests.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sina.weibo.sdk.auth.WbAppInfo;

import java.util.List;

public class WeiboAppManager {
    public static final String ACTION_WEIBO_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    private static WeiboAppManager sInstance;
    private final Context mContext;

    private WeiboAppManager(Context context) {
        mContext = context;
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiboAppManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Null when no installed app answers the Weibo share action. */
    public WbAppInfo getWbAppInfo() {
        List<ResolveInfo> found = mContext.getPackageManager()
                .queryIntentActivities(new Intent(ACTION_WEIBO_ACTIVITY), 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        // Returns the first match unchecked, unlike the SDK, which also verifies the client's
        // signature.
        return new WbAppInfo(found.get(0).activityInfo.packageName);
    }
}
