/*
 * Reads and writes small persistent values in one private SharedPreferences file. These are the
 * patch code that JJsPatchManager compares against the server, and three booleans: whether a
 * question list was written the first time, whether it was written the second time, and whether a
 * second write is needed. Every setter uses commit(), which writes synchronously, and the success
 * flag it returns is ignored.
 */
package com.belrario.optionalexam.bugfix;

import android.content.Context;
import android.content.SharedPreferences;

public class PatchPreferences {

    public static final String USERINFO_FILE = "patchVer";
    public static final String PATCHCODE = "patchcode";
    public static final String ISWRITEINOLD = "iswriteinold";
    public static final String ISWRITEINNEW = "iswriteinnew";
    public static final String ISAGAIN = "isagain";

    /**
     * 保存最新补丁版本号
     */
    public static void setPatchcode(Context context, int versonID) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        sp.edit().putInt(PATCHCODE, versonID).commit();
    }

    /**
     * 获取最新补丁版本号
     */
    public static int getPatchCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        // Returns 0 before any patch has been saved, so a server patch code of 0 is treated as
        // already installed and is never downloaded.
        return sp.getInt(PATCHCODE, 0);
    }

    /**
     * 保存第一次存入 题目列表
     */
    public static void iswriteinold(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        sp.edit().putBoolean(ISWRITEINOLD, flag).commit();
    }

    /**
     * 获取第一次存入 题目列表
     */
    public static boolean getwriteinold(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        // All three flags default to false when never set, so a fresh install reads as not yet
        // written and as needing no second write.
        return sp.getBoolean(ISWRITEINOLD, false);
    }

    /**
     * 第二次存入 题目列表
     */
    public static void iswriteinnew(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        sp.edit().putBoolean(ISWRITEINNEW, flag).commit();
    }

    /**
     * 获取是否需要进行第二次存入
     */
    public static boolean getAgain(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean(ISAGAIN, false);
    }

    /**
     * 设置是否需要进行第二次存入
     */
    public static void isAgain(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        sp.edit().putBoolean(ISAGAIN, flag).commit();
    }

    /**
     * 获取 第二次更新数据
     */
    public static boolean getwriteinnew(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean(ISWRITEINNEW, false);
    }
}
