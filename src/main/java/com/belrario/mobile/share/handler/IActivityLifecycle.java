/*
 * Hooks a hosting Activity forwards to a handler so it receives the Activity, new intents,
 * activity results and the listener used for reporting.
 */
package com.belrario.mobile.share.handler;

import android.app.Activity;
import android.content.Intent;

public interface IActivityLifecycle {
    void onActivityCreated(Activity activity, OnResultListener onResultListener);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener onResultListener);
}
