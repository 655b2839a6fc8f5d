/*
 * Gives a BasePrefs store named by PREFS_NAME, and get builds a fresh instance on each call.
 */
package com.belrario.utils.utils;

import android.content.Context;

public class AppPrefs extends BasePrefs {


	private static final String PREFS_NAME = "AppPrefs";
	
	public static final String IS_SHOUW_UPADTA="is_shouw_upadta";

	private AppPrefs(Context context) {
		super(context, PREFS_NAME);
	}

	public static AppPrefs get(Context context) {
		return new AppPrefs(context);
	}

}
