/*
 * Wraps one private SharedPreferences file, chosen by name in the protected constructor, so
 * subclasses can read and write booleans and strings.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以名字区分的SharedPreferences文件的读写
 */
public class BasePrefs {

    private SharedPreferences mPrefs;

    protected BasePrefs(Context context, String prefsName) {
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background, but the in-memory value is visible to getBoolean at
        // once.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
