package com.talvonex.hry.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The login token stored in preferences; "" when nobody is logged in.
 */
public class Token {
    public static String getToken(Context context) {
        return SPUtils.getPrefString(context, "token", "");
    }

    /**
     * Reads the token again from the application's preferences, for callers without a context.
     */
    public static String getNewToken() {
        return getToken(Utils.getApp());
    }
}
