package com.talvonex.hry.utils;

import android.content.Context;

import com.sh.sdk.shareinstall.autologin.bean.AuthViewConfig;

/**
 * The auth page configs of the carrier one-tap login: each shows the operator's protocol with
 * the app's own protocol (name and url) and whether it is already agreed to.
 */
public class OneClickUtil {
    public static AuthViewConfig getCmccConfig(String protocolName, String url, boolean isChecked) {
        return config(protocolName, url, isChecked);
    }

    public static AuthViewConfig getAuthViewDynamicConfig(Context context, String url, boolean isChecked) {
        return config(context.getString(context.getApplicationInfo().labelRes), url, isChecked);
    }

    public static AuthViewConfig getUnicomConfig(String protocolName, String url, boolean isChecked) {
        return config(protocolName, url, isChecked);
    }

    private static AuthViewConfig config(String protocolName, String url, boolean isChecked) {
        return new AuthViewConfig.Builder()
                .setProtocolName(protocolName)
                .setProtocolUrl(url)
                .setPrivacyChecked(isChecked)
                .build();
    }
}
