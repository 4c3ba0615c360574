// Stand-in for the Umeng analytics SDK (analytics service, not rebuilt). Written for this project
// from its callers. onProfileSignIn records the signed-in account (getSignedInProfile).
package com.umeng.analytics;

public final class MobclickAgent {
    private static volatile String signedInProfile;

    private MobclickAgent() {
    }

    public static void onProfileSignIn(String id) {
        signedInProfile = id;
    }

    public static String getSignedInProfile() {
        return signedInProfile;
    }
}
