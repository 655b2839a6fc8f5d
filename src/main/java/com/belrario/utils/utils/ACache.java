/*
 * Reads a cached string from a file named by the key's hashCode inside a given directory, decoding
 * the whole file as UTF-8.
 */
package com.belrario.utils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 文件缓存：键key的值是文本文件 <dir>/<key.hashCode()>（UTF-8）
 */
public class ACache {

    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    /**
     * 没有缓存或读取失败时返回null
     */
    public String getAsString(String key) {
        // Two keys with the same hashCode share one file.
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the file in 1024-byte chunks until read returns -1 at end of file.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null if the file could not be opened, so close is skipped in that case.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
