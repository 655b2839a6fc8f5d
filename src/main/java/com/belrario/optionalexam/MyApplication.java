/*
 * Sets up process-wide state in onCreate: a static instance, a Handler and the id of the thread
 * onCreate runs on (the main thread), the image loader, and a receiver for the employee-state
 * broadcast. Also caches one greenDAO session per training city, opened on first request. Builds
 * Universal Image Loader options that show one default picture while loading, for an empty URI and
 * on failure, with memory and disk caching.
 */
package com.belrario.optionalexam;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Process;

import com.belrario.optionalexam.db.DaoMaster;
import com.belrario.optionalexam.db.DaoSession;
import com.belrario.optionalexam.manager.CheckUserStateManager;
import com.belrario.utils.utils.Res;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    /**
     * Package of the company's companion app (quick login, 乐聊 sharing).
     */
    public static final String JJR_APP_ID = "com.belrario.jjr";

    /**
     * Null until onCreate runs; getInstance returns it as is.
     */
    private static MyApplication instance;
    private static Handler handler;
    private static int mainThreadId;
    /**
     * The question-bank database of each training city, opened once.
     */
    private final Map<String, DaoSession> daoSessions = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created in onCreate on the main thread, so it posts to the main looper.
        handler = new Handler();
        mainThreadId = Process.myTid();
        Res.init(this);
        // Universal Image Loader must be initialised before any image is displayed, which is why
        // this happens at startup.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // IndexActivity asks for the employee-state check with this broadcast.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast builds a new manager with the context that received it.
                new CheckUserStateManager(context).getUserState();
            }
        }, new IntentFilter("com.belrario.optionalexam.CHECKUSERSTATE"));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The greenDAO session of the training city's own database ("exercise_" + trainCityId).
     */
    public synchronized DaoSession getDaoSession(Context context, String trainCityId) {
        // synchronized guards the HashMap, so two threads asking for the same city share one
        // session. Example: trainCityId 12 opens the database exercise_12 once; later calls return
        // the cached session and do not use the context they pass.
        DaoSession daoSession = daoSessions.get(trainCityId);
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "exercise_" + trainCityId, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
            daoSessions.put(trainCityId, daoSession);
        }
        return daoSession;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static DisplayImageOptions getCarouselDefaultImgOption() {
        return imageOptions(R.mipmap.default_carousel, 0);
    }

    public static DisplayImageOptions getCarouselDefaultImgOption(int radius) {
        return imageOptions(R.mipmap.default_carousel, radius);
    }

    public static DisplayImageOptions getHeadDefaultImgOption() {
        return imageOptions(R.mipmap.dafault_head, 0);
    }

    private static DisplayImageOptions imageOptions(int defaultRes, int radius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true);
        // Only a positive radius rounds the corners; 0, which the no-argument carousel and head
        // options pass, leaves the picture unrounded.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }
}
