/*
 * Delegates opening the soft keyboard to KeyBoardUtil, which focuses the field first. There is no
 * close method here.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * 软键盘（同KeyBoardUtil）
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        KeyBoardUtil.openKeybord(editText, context);
    }
}
