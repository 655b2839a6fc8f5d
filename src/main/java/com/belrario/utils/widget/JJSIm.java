/*
 * Image span that draws its drawable centred on the vertical middle of the font instead of resting
 * on the baseline; width and line height still come from ImageSpan.
 */
package com.belrario.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 题型图标：文字前的图片，竖直方向与该行文字居中对齐
 */
public class JJSIm extends ImageSpan {

    public JJSIm(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so ascent plus descent over two is the font's
        // midpoint; e.g. ascent -40, descent 10 and a 30px icon give y-30, so the icon spans
        // y-30..y.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // Save and restore keep the translation from shifting whatever is drawn after this span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
