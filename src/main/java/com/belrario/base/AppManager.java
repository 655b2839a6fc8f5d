/*
 * Keeps every screen created through BaseActivity in one static stack. BaseActivity.onCreate adds
 * to it and onDestroy removes from it through finishActivity, while finishAllActivity and AppExit
 * finish whatever is still listed and then empty the stack.
 */
package com.belrario.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens, so that logout and exit can close them all.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Iterates a copy, so removals from the stack made through finishActivity while screens
        // close cannot disturb the loop; isFinishing skips screens that are already closing.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Closes every screen; isBackground keeps the process alive.
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
    }
}
