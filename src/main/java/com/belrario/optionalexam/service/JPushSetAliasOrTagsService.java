/*
 * Hands the "alias" extra to JPushInterface.setAlias when a start intent carries the alias type,
 * logs the library's reply, and stops the service for that request only once the reply arrives;
 * every other intent stops it at once.
 */
package com.belrario.optionalexam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Sets the push alias: extras "type" (1001 = alias, given as an int by the login screens and as a
 * String by LoginOut) and "alias" (the empNo, or "" on logout).
 */
public class JPushSetAliasOrTagsService extends Service {
    private static final String MSG_SET_ALIAS = "1001";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // String.valueOf makes an Integer 1001 and a String "1001" match alike; a missing type
        // becomes "null" and falls to the else branch.
        if (intent != null && intent.getExtras() != null
                && MSG_SET_ALIAS.equals(String.valueOf(intent.getExtras().get("type")))) {
            JPushInterface.setAlias(this, intent.getStringExtra("alias"), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("JPushSetAliasOrTags", "alias " + alias + " -> " + responseCode);
                    // stopSelf(startId) stops the service only if no newer start has come in
                    // since, so overlapping requests keep it running until the last callback.
                    stopSelf(startId);
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
