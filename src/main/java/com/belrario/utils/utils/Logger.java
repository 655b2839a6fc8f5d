/*
 * Thin static wrappers that pass the tag and message straight to android.util.Log at debug and
 * info level.
 */
package com.belrario.utils.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
