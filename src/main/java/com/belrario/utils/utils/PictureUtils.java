/*
 * Writes a bitmap to a file path in the given format at quality 100, creating any missing parent
 * folders first, and reports success as a boolean.
 */
package com.belrario.utils.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class PictureUtils {

    /**
     * 把图片按format写入path，成功返回true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream throws and the method returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            // Quality 100 means best quality for JPEG and is ignored by lossless PNG.
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            // Any failure, such as an unwritable path, is logged and gives false.
            e.printStackTrace();
            return false;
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
