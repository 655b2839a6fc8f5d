/*
 * Builds one Spannable for a question and sets it on the TextView: an icon span for the type, a
 * space, the HTML-parsed text and a small id suffix in the describe colour. Type 2 gets the
 * multiselect icon, 3 the judge icon and anything else the single-selection icon. ImageLoader
 * fetches each picture in the HTML through the ImageGetter. Each picture starts as a placeholder,
 * and once it has loaded the TextView's text is set again so the line is laid out with the
 * picture's real height.
 */
package com.belrario.optionalexam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.utils.widget.JJSIm;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;

/**
 * Shows a question: the type icon (单选/多选/判断), the text with its pictures (HTML img tags become ImageSpans whose
 * source is the picture URL, loaded in the background) and the question id as "（ID:00042）".
 */
public class ImageTextUtil {

    public static void setImageText(final Context context, final TextView textView, String text, Long id, int questionType) {
        int icon;
        switch (questionType) {
            case 2:
                icon = R.mipmap.multiselect;
                break;
            case 3:
                icon = R.mipmap.judge;
                break;
            default:
                icon = R.mipmap.single_selection;
                break;
        }
        final int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // A LevelListDrawable lets the same span switch from the level-0 placeholder to
                // the level-1 bitmap without replacing the span.
                final LevelListDrawable drawable = new LevelListDrawable();
                drawable.addLevel(0, 0, new ColorDrawable(Color.parseColor("#F2F2F2")));
                // Pictures use half the screen width. On a 1080px screen the 4:3 placeholder is
                // 540 by 405, which reserves space before the picture arrives.
                drawable.setBounds(0, 0, width, width * 3 / 4);
                ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), loadedImage));
                        drawable.setLevel(1);
                        // Keeps the picture's aspect ratio at the fixed width: an 800 by 600
                        // bitmap at width 540 becomes 540 by 405. The max with 1 prevents a
                        // division by zero for a zero-width bitmap.
                        drawable.setBounds(0, 0, width, width * loadedImage.getHeight() / Math.max(loadedImage.getWidth(), 1));
                        // Setting the same text again forces a new layout, since changing the
                        // drawable's bounds alone does not resize its line.
                        textView.setText(textView.getText());
                    }
                });
                return drawable;
            }
        };
        SpannableString iconText = new SpannableString("icon");
        // The four letters "icon" only carry the span, which covers indices 0 to 4 and draws the
        // type image in their place.
        iconText.setSpan(new JJSIm(context, icon), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The id is padded to five digits: 42 becomes 00042 and a null id 00000. Longer ids print
        // in full.
        String idText = "（ID:" + new DecimalFormat("00000").format(id == null ? 0 : id) + "）";
        SpannableString idSpan = new SpannableString(idText);
        idSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_describe)), 0, idText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, idText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Newlines become br tags because Html.fromHtml turns plain line breaks into spaces. Null
        // text is treated as empty.
        builder.append(iconText).append(" ")
                .append(Html.fromHtml(text == null ? "" : text.replace("\n", "<br/>"), imageGetter, null))
                .append(idSpan);
        textView.setText(builder);
    }
}
