/*
 * Picks the drawable for one graded option and makes the ImageView visible.
 */
package com.belrario.optionalexam;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Marks a graded option: the right or wrong icon for the question type, shown in place of the option letter.
 */
public class CommonHelper {

    /**
     * @param questionType 1 单选, 2 多选, 3 判断
     * @param correct      true for a right option, false for a wrong pick
     */
    public static void setImg(Context context, ImageView imageView, int questionType, boolean correct) {
        int res;
        // A wrong pick gets the error icon whatever the question type. A right option gets the
        // square check for type 2 and the round check for every other type: 1, 3 or anything else.
        if (!correct) {
            res = R.mipmap.error;
        } else if (questionType == 2) {
            res = R.mipmap.check_ok;
        } else {
            res = R.mipmap.circular_check_ok;
        }
        imageView.setImageDrawable(context.getResources().getDrawable(res));
        imageView.setVisibility(View.VISIBLE);
    }
}
