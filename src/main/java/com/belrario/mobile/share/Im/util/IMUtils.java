/*
 * Helpers for the IM app installed under the configured JjsOaAppId package: an install check, a
 * minimum-version check and a direct launch of its forward screen. isImSupportShare runs
 * isInstalledJJSOA first, then compares the installed versionName with a fixed minimum through
 * compareVersion. The result constants define the int extra that ImHandler reads back in
 * onActivityResult.
 */
package com.belrario.mobile.share.Im.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.util.Util;

/**
 * 检测经纪人APP是否安装工具类
 */
public class IMUtils {

    public static final String SHARE_RESULT = "SHARE_RESULT";
    public static final int RESULT_COMPLETE = 1;
    /**
     * Equal to the -1 default ImHandler uses when the extra is missing, so a missing result is
     * treated as a cancel.
     */
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_ERROR = -2;

    /**
     * 检测是否安装经纪人APP
     *
     * @param context 上下文
     * @return bool 是否安装
     */
    public static boolean isInstalledJJSOA(Context context) {
        boolean installed = false;
        // Throws rather than returning false, so callers of either check get an exception when the
        // app id was never configured.
        if (Share.getConfiguration().getJjsOaAppId() == null) {
            throw new IllegalArgumentException("没有传入经纪人+APP_ID");
        }
        if (!Util.isAppInstalled(context, Share.getConfiguration().getJjsOaAppId())) {
            // Shows a toast as a side effect, so isImSupportShare also toasts on this path.
            Toast.makeText(context, "未安装经纪人+", Toast.LENGTH_SHORT).show();
        } else {
            installed = true;
        }
        return installed;
    }

    /**
     * 检测经纪人APP 版本是否满足分享
     *
     * @param context 上下文
     * @return bool 是否支持
     */
    public static boolean isImSupportShare(Context context) {
        boolean isSupports = false;
        if (isInstalledJJSOA(context)) {
            PackageManager pManager = context.getPackageManager();
            try {
                PackageInfo pInfo = pManager.getPackageInfo(Share.getConfiguration().getJjsOaAppId(), 0);

                String serverVersionName = pInfo.versionName;
                String localVersionName = "3.9.0.0";

                int flag = compareVersion(serverVersionName, localVersionName);
                if (flag >= 0) {
                    isSupports = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return isSupports;
    }

    /**
     * 按"."分段比较两个版本号
     */
    private static int compareVersion(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        }
        if ((version1 == null && version2 != null)) {
            return -1;
        }
        if (version1 != null && version2 == null) {
            return 1;
        }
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
            // A non-numeric segment falls back to plain string order, which can return any int
            // rather than only -1, 0 or 1; callers only test the sign.
            return version1.compareTo(version2);
        }
        return 0;
    }

    /**
     * Launches the IM forward-contact activity by explicit component with a new-task flag, so a
     * non-activity context can start it; startActivity is used, so no SHARE_RESULT comes back on
     * this path.
     */
    public static void shareToIM(Context mContext, ShareInfo shareInfo) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(Share.getConfiguration().getJjsOaAppId(), "com.belrario.mobileoa.ui.contacts.fragment.ForwardRecentContactActivity");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", shareInfo.getTitle());
            intent.putExtra("content", shareInfo.getSummary());
            intent.putExtra("image", shareInfo.getImageUrl());
            intent.putExtra("url", shareInfo.getTargetUrl());
            intent.putExtra("sourceName", shareInfo.getAppName());
            intent.putExtra("messageComeFrom", 8);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // A launch failure, such as the activity not being found, is reported only by a toast
            // and a stack trace, and the caller gets no signal.
            Toast.makeText(mContext, "调用经纪人+失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
