package com.talvonex.hry.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Tells the Umeng statistics who is signed in.
 */
public class UmSignUtil {
    public static void UmLoginSign(Context context, String account) {
        MobclickAgent.onProfileSignIn(account);
    }
}
