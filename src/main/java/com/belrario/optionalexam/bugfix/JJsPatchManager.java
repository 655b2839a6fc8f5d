/*
 * Decides whether a newer hot-fix patch exists and, if so, downloads and applies it. The caller
 * passes the server's patch description, either as JSON text or as a parsed Patch. Its patch code
 * is compared with the one stored by PatchPreferences, and a mismatch with a non-empty URL starts
 * a POST download into filesDir/apatch. Only when the file arrives is the new code saved and
 * BugFixManager asked to load it.
 */
package com.belrario.optionalexam.bugfix;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.JLog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class JJsPatchManager {

    public static final String APATCH = "apatch";
    public File mPatchDir;
    private Context mContext;

    public JJsPatchManager(Context context) {
        mContext = context;
        mPatchDir = new File(mContext.getFilesDir(), APATCH);
    }

    /**
     * 通过接口查询旧的补丁是否有更新
     **/
    public void hasLoadApatch(String datas, final Context context) {
        Patch patchBean = JSON.parseObject(datas, Patch.class);
        final int loacaPatchCoed = PatchPreferences.getPatchCode(mContext);
        // Example: a stored code of 3 and a server code of 4 start a download. Once it succeeds, 4
        // is stored, so the next call with 4 does nothing. A failed download leaves 3 in place, so
        // the next check retries.
        if (patchBean != null && loacaPatchCoed != patchBean.getPatchCode() && !TextUtils.isEmpty(patchBean.getPatchUrl())) {
            downLoadApatch(patchBean, context);
        }

    }

    public void hasLoadApatch(Patch patchBean, final Context context) {
        final int loacaPatchCoed = PatchPreferences.getPatchCode(mContext);
        if (patchBean != null && loacaPatchCoed != patchBean.getPatchCode()) {
            if (!TextUtils.isEmpty(patchBean.getPatchUrl()))
                downLoadApatch(patchBean, context);
            JLog.i("-----------------","去下载。。。。");
        }else {
            JLog.i("-----------------","已下载。。。。");
        }
    }

    private void downLoadApatch(final Patch patchBean, final Context context) {
        String apatch = "1.4.5";
        String patchs = apatch.replace(".", "");
        OkHttpUtils
                .post()
                .url(patchBean.getPatchUrl())
                .build()
                .execute(new FileCallBack(mPatchDir.getPath(), patchs + ".apatch") {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        JLog.i("-----------------","下载失败----->结束");
                    }

                    @Override
                    public void onResponse(File response) {
                        JLog.i("-----------------","下载完成，重启执行补丁----->结束");
                        // Saving the code only here keeps a failed download from marking the patch
                        // as installed.
                        PatchPreferences.setPatchcode(mContext,patchBean.getPatchCode());
                        BugFixManager bugFixManager=new BugFixManager(context);
                        bugFixManager.loadApatch();
                    }

                    @Override
                    public void inProgress(float progress) {
                        JLog.i("-----------------","下载中----->"+progress+"%");
                    }
                });
    }


}
