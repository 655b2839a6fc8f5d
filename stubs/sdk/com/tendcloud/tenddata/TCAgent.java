// Stand-in for TalkingData (com.tendcloud.tenddata.TCAgent): page visits are timed and logged only.
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";
    private static final Map<String, Long> sPageStarts = new HashMap<>();

    /**
     * The context argument is ignored in this stub.
     */
    public static synchronized void onPageStart(Context context, String pageName) {
        sPageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = sPageStarts.remove(pageName);
        if (start != null) {
            Log.d(TAG, pageName + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
