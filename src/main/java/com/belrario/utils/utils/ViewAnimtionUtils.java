/*
 * Builds 300 ms fade and vertical slide animations. fillAfter decides whether the view keeps the
 * end state once the animation finishes.
 */
package com.belrario.utils.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹层的渐显渐隐与上下滑动动画
 */
public class ViewAnimtionUtils {

    /**
     * In milliseconds and shared by both kinds, so a fade and a slide started together finish
     * together.
     */
    private static final int DURATION = 300;

    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha, boolean fillAfter) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(DURATION);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /**
     * @param fromYDelta 起点，以自身高度为单位（1.0f即整块在下方）
     * @param toYDelta   终点，同上
     */
    public static Animation createTranslationAnimation(float fromYDelta, float toYDelta, boolean fillAfter) {
        // X stays at 0, and Y moves by fractions of the view's own height. For example, 1f to 0f
        // slides the view up from just below its place into position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(DURATION);
        animation.setFillAfter(fillAfter);
        return animation;
    }
}
