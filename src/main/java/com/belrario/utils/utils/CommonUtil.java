/*
 * Stateless static helpers: screen size, connectivity checks, hiding the soft keyboard, Base64 and
 * MD5 of UTF-8 text, the app version name, window dimming, number rounding for display, and sizing
 * a ListView to its rows so it can sit inside a scrolling parent.
 */
package com.belrario.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrario.utils.DeviceUtil;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * Shared by enCode and encode32, so both work on the same bytes whatever the device's default
     * charset is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 手机标识码（IMEI），取不到时为null
     */
    public static String getImeiCode(Context context) {
        return DeviceUtil.getImeiCode(context);
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScrollHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScrollWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHight(Context context) {
        // Reads the same display height as getScrollHeight, but takes any Context.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否有可用网络
     */
    public static boolean hasNetWorkConection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否是WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network of type TYPE_WIFI counts, so connected mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 隐藏当前获得焦点的输入框的软键盘
     */
    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (view != null) {
            setIMMhidden(activity, view);
        }
    }

    public static void setIMMhidden(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * UTF-8字节的Base64（不换行）
     */
    public static String enCode(String str) {
        // NO_WRAP keeps the result on one line, e.g. "abc" gives "YWJj".
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * UTF-8字节的MD5，32位小写十六进制
     */
    public static String encode32(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked with 0xff so negative bytes print as two hex digits, e.g. -1
                // becomes "ff". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 本应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string rather than null.
            return "";
        }
    }

    /**
     * 设置窗口透明度（弹出框时调暗背景，1f恢复）
     */
    public static void setAttributes(Context context, float alpha) {
        // The context must be an Activity or the cast throws. An alpha of 0.5f dims the whole
        // window by half, and 1f restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public static void printRequestTime(String label, long start, long end) {
        // Logs the label followed by the elapsed time, e.g. start 1000 and end 1250 log the label
        // followed by "250ms".
        Logger.d("RequestTime", label + (end - start) + "ms");
    }

    /**
     * 数字保留scale位小数，去掉末尾的0（如12.50 -> 12.5，12.0 -> 12）
     */
    public static String transformationNumber(double number, int scale) {
        // String.valueOf avoids the long binary expansion that new BigDecimal(double) would give.
        // For example, 12.345 with scale 2 rounds half up to 12.35, and 12.0 becomes 12.00 and
        // then 12. toPlainString keeps a result like 100 from printing in exponent form after the
        // zeros are stripped.
        return new BigDecimal(String.valueOf(number)).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 按所有子项的高度设置ListView高度（放在ScrollView中时使用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, and measure(0, 0) passes
            // UNSPECIFIED for both sides, so every row reports its natural size.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 100px with a 2px divider give 300
        // + 2*2 = 304. Math.max keeps an empty list at zero dividers.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
