package com.talvonex.hry.utils;

import android.app.Activity;

/**
 * Opens a page by its identifier alone, through JumpMethod's table.
 */
public class Jump2Activity {
    public static void jumpMethod(Activity activity, String SkipUIIdentifier) {
        JumpMethod.jump(activity, "", "", SkipUIIdentifier, "", "", "", "", "", "", "", "", "", "", "", "", "", null, "");
    }
}
