// Stand-in for AndFix (com.alipay.euler.andfix.patch.PatchManager). It cannot rewrite methods, so it
// keeps the .apatch files of filesDir/apatch and records which of them were loaded.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PatchManager {
    private static final String TAG = "PatchManager";
    private static final String SUFFIX = ".apatch";
    private final Context mContext;
    private final File mPatchDir;
    private final List<File> mPatches = new ArrayList<>();
    private final Set<String> mLoaded = new LinkedHashSet<>();

    public PatchManager(Context context) {
        mContext = context;
        mPatchDir = new File(context.getFilesDir(), "apatch");
    }

    /** A new app version drops the old patches; the same version takes up the patch files found. */
    public void init(String appVersion) {
        if (!mPatchDir.isDirectory() && !mPatchDir.mkdirs()) {
            Log.e(TAG, "patch dir not created: " + mPatchDir);
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
        File[] files = mPatchDir.listFiles();
        if (!appVersion.equalsIgnoreCase(sp.getString("version", null))) {
            for (File file : files) {
                file.delete();
            }
            sp.edit().putString("version", appVersion).apply();
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(SUFFIX)) {
                mPatches.add(file);
            }
        }
    }

    public void loadPatch() {
        for (File patch : mPatches) {
            load(patch);
        }
    }

    /** Loads the patch of that file name or path, when it is one of the patches taken up. */
    public void loadPatch(String patchName, ClassLoader classLoader) {
        // The class loader is ignored, unlike AndFix, which loads the patch's classes through it.
        for (File patch : mPatches) {
            if (patch.getName().equals(patchName) || patch.getPath().equals(patchName)) {
                load(patch);
            }
        }
    }

    private void load(File patch) {
        if (mLoaded.add(patch.getPath())) {
            Log.i(TAG, "patch loaded: " + patch.getPath());
        }
    }
}
