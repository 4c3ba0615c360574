/*
 * Every call opens the same private preferences file by name and reads or writes one key in it.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session, kept in one preferences file.
 */
public class SPUtils {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background. A read right after still
        // sees the new value, because the in-memory copy is updated first.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
