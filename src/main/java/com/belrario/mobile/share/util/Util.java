/*
 * Two static helpers for sharing. One tells whether a package is installed by asking
 * PackageManager for it. The other writes image bytes to a single cache file and returns that
 * file's path.
 */
package com.belrario.mobile.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享用的工具方法
 */
public class Util {

    /**
     * 是否安装了包名为packageName的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package has that name, so
            // reaching the next line means the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 把图片数据写入外部缓存目录下的文件，返回文件路径；失败返回null
     */
    public static String getFilePath(Context context, byte[] data) {
        if (data == null) {
            return null;
        }
        // The external cache is preferred; when it is unavailable (null), the app's internal cache
        // is used instead.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Every call writes to the same name, so a new share overwrites the previous image.
        File file = new File(dir, "share_image.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
