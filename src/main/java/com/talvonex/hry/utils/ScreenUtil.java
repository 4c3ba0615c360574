/*
 * Returns the current display height in pixels, taken from the resources' display metrics.
 */
package com.talvonex.hry.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
