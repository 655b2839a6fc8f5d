/*
 * Turns bitmaps into bytes and loads them from a URL or a file for sharing. The size-bounded
 * encoder and the getScale-based file decoder keep images within given limits.
 */
package com.belrario.mobile.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享图片的处理
 */
public class BitmapUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so this gives a lossless result of whatever size.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * JPEG压缩，质量逐步降低直到不超过maxBytes；压到最低仍超出时返回null
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxBytes, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] result = null;
        // Tries qualities 100, 90 down to 10, so there are ten encodes at most and quality 0 is
        // never tried. The stream is reset each time so that sizes are not added up.
        for (int quality = 100; quality > 0; quality -= 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            if (output.size() <= maxBytes) {
                result = output.toByteArray();
                break;
            }
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }

    /**
     * 下载网络图片，失败返回null
     */
    public static Bitmap decodeUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait up to ten seconds before throwing, and the catch turns
            // that into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 按不超过maxWidth×maxHeight的尺寸解码本地图片
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        double scale = getScale(maxWidth, maxHeight, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // Worked case: 4000×3000 with limits of 1000×1000 gives scale 4 and sample size 4;
        // 1200×900 gives 1.2, which is rounded up to 2.
        options.inSampleSize = Math.max(1, (int) Math.ceil(scale));
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 宽高各除以这个比例后不超过maxWidth×maxHeight；本来就不超过时为1
     */
    public static double getScale(int maxWidth, int maxHeight, int width, int height) {
        // Division is done in double, so 1200/1000 stays 1.2 instead of truncating to 1.
        double scale = Math.max((double) width / maxWidth, (double) height / maxHeight);
        return scale > 1 ? scale : 1;
    }
}
