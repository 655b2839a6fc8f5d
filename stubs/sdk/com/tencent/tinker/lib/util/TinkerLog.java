// Stand-in for Tinker (com.tencent.tinker.lib.util.TinkerLog): writes to android.util.Log.
package com.tencent.tinker.lib.util;

import android.util.Log;

/**
 * Always writes through android.util.Log, while Tinker's own class hands logs to a logger that can
 * be replaced.
 */
public class TinkerLog {

    public static void i(String tag, String format, Object... obj) {
        Log.i(tag, format(format, obj));
    }

    public static void w(String tag, String format, Object... obj) {
        Log.w(tag, format(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        Log.e(tag, format(format, obj));
    }

    private static String format(String format, Object... obj) {
        return obj == null || obj.length == 0 ? format : String.format(format, obj);
    }
}
