/*
 * Finds and creates cache directories: getStoragePath picks a storage root, getSDPath adds a fixed
 * folder under it, and getCachePath uses the app's internal cache directory instead. Both
 * directory getters keep their first result in static fields and return it on later calls without
 * checking that it still exists. deleteTempIconPath deletes one file and logs whether it existed.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class CacheUtil {

	private static String SDCachePath;
	private static String imgCachePath;

	/**
	 * 获取路径
	 *
	 * @param context
	 */
	public static String getStoragePath(Context context) {
		String path = "";
		// When external storage is mounted, its directory is used directly; otherwise the volume
		// list is searched for a readable path.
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
					// listFiles returns null for paths that are not readable directories, so the
					// first volume that can be listed is chosen.
					if (file != null && file.listFiles() != null) {
						return file.getAbsolutePath();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when reflection fails or no volume can be listed, and falls back to the
			// external storage directory anyway.
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}

	public static String getSDPath(Context context) {
		if (SDCachePath == null) {
			SDCachePath = getStoragePath(context) + File.separator + "jjsoptionalexam";
			Logger.i("cache path",SDCachePath);
			if (!new File(SDCachePath).exists()) {
				// mkdir creates only the last level, so the storage root must already exist.
				new File(SDCachePath).mkdir();
			}
		}
		return SDCachePath;
	}

	/**
	 * 使用应用内部缓存目录存储
	 *
	 * @param context
	 * @return
	 */
	public static String getCachePath(Context context) {
		if (imgCachePath == null) {
			imgCachePath = context.getCacheDir() + File.separator + "jjsoptionalexam";
            Logger.i("cache path",imgCachePath);
			if (!new File(imgCachePath).exists()) {
				new File(imgCachePath).mkdir();
			}
		}
		return imgCachePath;
	}

	// 删除临时拍摄图片
	public static void deleteTempIconPath(String path) {
		File userIconPathTemp = new File(path);
		if (userIconPathTemp != null && userIconPathTemp.exists()) {
			userIconPathTemp.delete();
			Logger.i("tmp", "删除成功");
		} else {
			Logger.i("tmp", "文件不存在");
		}
	}

}
