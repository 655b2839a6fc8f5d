// Stand-in for TinkerPatch (com.tinkerpatch.sdk.TinkerPatch). There is no patch server, so no patch
// is ever fetched and a config request fails.
package com.tinkerpatch.sdk;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

public class TinkerPatch {
    private static final String TAG = "TinkerPatch";
    private static TinkerPatch sInstance;

    public static synchronized TinkerPatch with() {
        if (sInstance == null) {
            sInstance = new TinkerPatch();
        }
        return sInstance;
    }

    /**
     * The immediately flag is ignored, because no server is asked either way.
     */
    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        TinkerLog.i(TAG, "no patch server, no patch update fetched");
        return this;
    }

    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        callback.onFail(new Exception("no patch server"));
        return this;
    }
}
