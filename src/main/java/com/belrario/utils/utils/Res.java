/*
 * Keeps one application Context in a static instance so code without a Context can read string
 * resources. init must run first, because getInstance returns null until then.
 */
package com.belrario.utils.utils;

import android.content.Context;

/**
 * 取资源文字的单例；应用启动时先调用init
 */
public class Res {

    private static Res mRes;
    private Context mContext;

    private Res(Context context) {
        // Stores the application context, so the static instance never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 由Application.onCreate调用一次
     */
    public static void init(Context context) {
        mRes = new Res(context);
    }

    public static Res getInstance() {
        return mRes;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }
}
