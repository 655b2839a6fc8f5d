/*
 * Collects status bar settings through chained calls on a fresh instance from with, and applies
 * them only when init runs, so init must come last and after setContentView. Each part is gated on
 * the platform level: the color from Lollipop and the icon shade from Marshmallow.
 */
package com.belrario.immersion;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：设置状态栏颜色、字体深浅，以及内容布局是否给状态栏留出空间
 */
public class ImmersionBar {

    private Activity mActivity;
    private boolean mDarkFont;
    private boolean mFitsSystemWindows;
    private int mStatusBarColor = android.R.color.transparent;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 状态栏字体是否为深色（6.0及以上有效）
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * @param colorRes 颜色资源id
     */
    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = colorRes;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and the bar-background flag added because
            // setStatusBarColor has no effect otherwise.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // mStatusBarColor is a color resource id and is resolved here; it defaults to
            // transparent.
            window.setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the flag when darkFont is false restores light icons even if an earlier
                // call had set it.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // Only the first child of the content frame, which is the root of the set layout, gets
        // fitsSystemWindows; with no layout set, nothing changes.
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (root != null) {
            root.setFitsSystemWindows(mFitsSystemWindows);
        }
    }
}
