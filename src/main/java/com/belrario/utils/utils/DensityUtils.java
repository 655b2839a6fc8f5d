/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel by adding 0.5
 * before truncating, e.g. 3dp at density 1.5 gives 5. dip2px does the same conversion.
 */
package com.belrario.utils.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }
}
