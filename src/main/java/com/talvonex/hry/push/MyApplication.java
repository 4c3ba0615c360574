/*
 * Sets up process-wide services when the application starts, in a fixed order: the log adapter,
 * utilcode with this application, Flutter initialisation, then the device id, which goes into the
 * shared static DxConstant.DEVICE_VALUE. A lifecycle callback records each activity as it resumes
 * in MyActivityManager, so other code can reach the latest foreground activity. The KDF broadcast
 * receiver is then registered on the application, guarded by its static isRegistered flag.
 * getFlutterProxy is a separate static helper that reads the standard Java proxy system
 * properties.
 */
package com.talvonex.hry.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.sdklibrary.presenter.util.MyActivityManager;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talvonex.hry.enty.DxConstant;
import com.talvonex.hry.flutter.FlutterInitializer;
import com.talvonex.hry.receiver.KDFReceiver;
import com.talvonex.hry.utils.GetOAIDUtil;

/**
 * Starts the app's services: logging, utilcode, FlutterBoost, the device id and the KDF share
 * broadcast receiver; keeps the resumed activity for the receiver.
 */
public class MyApplication extends Application {
    /** The broadcast KDFReceiver answers: its "data" extra holds {"action":"share","param":...}. */
    public static final String ACTION_KDF = "com.talvonex.hry.action.KDF";

    @Override
    public void onCreate() {
        super.onCreate();
        // Added first so that Logger calls made by the later steps have somewhere to print.
        Logger.addLogAdapter(new AndroidLogAdapter());
        Utils.init(this);
        FlutterInitializer.init(this);
        DxConstant.DEVICE_VALUE = GetOAIDUtil.getOAID(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates the current activity; the other callbacks leave it as it
                // was, so it holds the most recently resumed activity.
                MyActivityManager.getActivityManager().setCurrentActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Registration is skipped when KDFReceiver.isRegistered is already true, and the flag is
        // set right after, so this path registers at most one receiver.
        if (!KDFReceiver.isRegistered) {
            IntentFilter filter = new IntentFilter(ACTION_KDF);
            // The RECEIVER_EXPORTED constant exists only from API 33, so older releases use the
            // form without flags. On newer releases this flag lets broadcasts from other apps
            // reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(new KDFReceiver(), filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(new KDFReceiver(), filter);
            }
            KDFReceiver.isRegistered = true;
        }
    }

    /**
     * The device's HTTP proxy as host:port, for Flutter's HTTP client; "" when there is none.
     */
    public static String getFlutterProxy() {
        // A missing or empty host means no proxy, and the method returns "" without reading the
        // port.
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String port = System.getProperty("http.proxyPort");
        // A missing port falls back to 80: host "gw" with no port gives "gw:80", and with port
        // "8888" gives "gw:8888".
        return host + ":" + (TextUtils.isEmpty(port) ? "80" : port);
    }
}
