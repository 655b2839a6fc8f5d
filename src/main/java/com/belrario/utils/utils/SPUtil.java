/*
 * Static reads and writes of booleans and strings in one private SharedPreferences file shared by
 * every caller. The file is fetched again from the given Context on each call.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储，所有键都在文件"sp_util"里
 */
public class SPUtil {

    private static final String FILE_NAME = "sp_util";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves in the background, and a read right after it already sees the new value.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有该键时返回""
     */
    public static String getString(Context context, String key) {
        // A missing key and a stored empty string both give "", so callers cannot tell them apart.
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
