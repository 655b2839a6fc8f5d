/*
 * Resolves storage directories, optionally per user: getStoragePath picks a storage root,
 * getSDPath appends a fixed folder and an optional user folder, and getCachePath falls back to the
 * app's internal cache directory when that folder could not be created. getSDPath recomputes and
 * recreates its path on every call and overwrites the shared static fields each time.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class StorageUtil {

	private static String SDCachePath;
	private static String imgCachePath;

	/**
	 * 获取路径
	 *
	 * @param context
	 */
	public static String getStoragePath(Context context) {
		String path = "";
		// A mounted external volume wins. Otherwise the first volume path whose listFiles is
		// non-null is returned, and the external directory is the final fallback.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			StorageManager storageManager = (StorageManager) (context
					.getApplicationContext().getSystemService(Context.STORAGE_SERVICE));
			try {
				Class<?> volumes = StorageManager.class;
				Method method = volumes.getMethod("getVolumePaths");
				method.setAccessible(true);
				Object invoke = method.invoke(storageManager);
				for (int i = 0; i < ((String[]) invoke).length; i++) {
					File file = new File(((String[]) invoke)[i]);
					if (file != null && file.listFiles() != null) {
						return file.getAbsolutePath();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}

	public static String getSDPath(Context context) {
		SDCachePath = getStoragePath(context) + File.separator + "optionalexam";
		Logger.i("cache path",SDCachePath);
		if (!new File(SDCachePath).exists()) {
			// mkdir needs the storage root to exist, while the user-specific overload uses mkdirs
			// to create the nested user folder too.
			new File(SDCachePath).mkdir();
		}
		return SDCachePath;
	}

	public static String getSDPath(Context context,String userid) {
		SDCachePath = getStoragePath(context) + File.separator + "optionalexam"  + File.separator + userid;
		Logger.i("cache path",SDCachePath);
		if (!new File(SDCachePath).exists()) {
			new File(SDCachePath).mkdirs();
		}
		return SDCachePath;
	}

	/**
	 * 有SD卡就是用SD卡存储，没有就是用内存存储
	 *
	 * @param context
	 * @return
	 */
	public static String getCachePath(Context context) {
		String path = StorageUtil.getSDPath(context);

		File file = new File(path);
		// Whether the folder exists after the creation attempt decides the fallback, so a root
		// that could not be written to switches to the internal cache.
		if(!file.exists()){
			imgCachePath = context.getCacheDir() + File.separator + "optionalexam";
			Logger.i("cache path",imgCachePath);
			if (!new File(imgCachePath).exists()) {
				new File(imgCachePath).mkdir();
			}

			path = imgCachePath;
		}

		return path;
	}
	public static String getCachePath(Context context,String userid) {
		String path = StorageUtil.getSDPath(context,userid);

		File file = new File(path);
		if(!file.exists()){
			imgCachePath = context.getCacheDir() + File.separator + "jjsoptionalexam" + File.separator + userid;
			Logger.i("cache path",imgCachePath);
			if (!new File(imgCachePath).exists()) {
				new File(imgCachePath).mkdirs();
			}

			path = imgCachePath;
		}

		return path;
	}

}
