/*
 * Passes info messages straight to Log.i with the given tag.
 */
package com.belrario.utils;

import android.util.Log;

/**
 * 日志
 */
public class JLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
