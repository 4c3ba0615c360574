// Stand-in for the sdklibrary MyActivityManager (not served): a small working replacement written for this project; only the members the app calls.
package com.android.sdklibrary.presenter.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Remembers the current (foreground) activity without keeping it alive. */
public class MyActivityManager {

    private static final MyActivityManager INSTANCE = new MyActivityManager();

    private WeakReference<Activity> current;

    private MyActivityManager() {
    }

    public static MyActivityManager getActivityManager() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return current == null ? null : current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
