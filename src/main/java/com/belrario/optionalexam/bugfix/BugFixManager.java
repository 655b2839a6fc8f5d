/*
 * Applies a downloaded hot-fix patch file to the running app through PatchManager. loadApatch
 * builds a manager, initialises it with the version string and reloads the patches it already
 * holds, then loads the saved file. It and JJsPatchManager both turn "1.4.5" into "145" by
 * dropping the dots, giving filesDir/apatch/145.apatch, so the two must stay in step.
 */
package com.belrario.optionalexam.bugfix;

import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;

public class BugFixManager {
    private Context mContext;
    private PatchManager mPatchManager;

    public BugFixManager(Context ctx) {
        mContext = ctx;
    }

    public void loadApatch() {
        try {
            File mPatchDir = new File(mContext.getFilesDir(), "apatch");
            mPatchManager = new PatchManager(mContext);
            mPatchManager.init("1.4.5");
            mPatchManager.loadPatch();

            String apatch = "1.4.5";
            String patchs = apatch.replace(".", "");

            mPatchManager.loadPatch(mPatchDir.getPath() + "/" + patchs + ".apatch", mContext.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
