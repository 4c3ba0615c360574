/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.talvonex.hry.utils;

import android.util.Log;

public class L {
    private static final String TAG = "hry";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
