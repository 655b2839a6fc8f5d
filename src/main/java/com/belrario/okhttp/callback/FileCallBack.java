/*
 * Streams a response body into destFileName under destFileDir, creating the directory when it is
 * absent, and posts the fraction written so far to inProgress on the main looper. RequestCall
 * calls parseNetworkResponse on okhttp's thread for successful responses and then posts the
 * returned File to onResponse.
 */
package com.belrario.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName, reporting progress on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        // contentLength is -1 when the length is unknown, and the total > 0 test below then posts
        // no progress at all.
        long total = response.body().contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // Copied into a final local for each chunk, so each post reports its own
                    // value: with total 5000 and reads of 2048, 2048 and 904 bytes, the posts
                    // carry 0.4096, 0.8192 and 1.0.
                    final float progress = sum * 1.0f / total;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
