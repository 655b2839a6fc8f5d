/*
 * Shared base for the QQ and Qzone handlers. init creates the Tencent SDK instance they share
 * through, and release drops the activity and listener. isMobileQQSupportShare checks that the QQ
 * app is installed at or above a minimum version.
 */
package com.belrario.mobile.share.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.tencent.tauth.Tencent;

public class QBaseHandler extends BaseHandler {
    protected Tencent mTencent;

    public QBaseHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void init() {
        // mTencent stays null until this runs, so init must precede share in subclasses.
        mTencent = Tencent.createInstance(Share.getConfiguration().getAppId(), mContext);
    }

    @Override
    public void release() {
        // mTencent is not cleared; only the activity-bound references are dropped.
        mActivity = null;
        mOnResultListener = null;
    }

    protected boolean isMobileQQSupportShare(Context context) {
        boolean supported = false;
        PackageManager pManager = context.getPackageManager();
        try {
            PackageInfo pInfo = pManager.getPackageInfo("com.tencent.mobileqq", 0);
            String serverVersionName = pInfo.versionName;
            // Minimum QQ version: "4.0.5" gives 4=4, then 0-1=-1, so it is unsupported; "4.1" ties
            // with equal lengths, so it is supported.
            String localVersionName = "4.1";

            int flag = compareVersion(serverVersionName, localVersionName);
            if (flag >= 0) {
                supported = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // QQ not being installed leaves supported false without any toast.
        return supported;
    }

    /**
     * 按"."分段比较两个版本号
     */
    private int compareVersion(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        }
        if ((version1 == null && version2 != null)) {
            return -1;
        }
        if (version1 != null && version2 == null) {
            return 1;
        }
        // Same segment-by-segment comparison as IMUtils.compareVersion: it returns -1, 0 or 1
        // unless a non-numeric segment forces string order.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        try {
            while (idx < minLength
                    && (diff = Integer.parseInt(versionArr1[idx])
                    - Integer.parseInt(versionArr2[idx])) == 0) {
                idx++;
            }
            diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }
        } catch (NumberFormatException e) {
            return version1.compareTo(version2);
        }
        return 0;
    }
}
