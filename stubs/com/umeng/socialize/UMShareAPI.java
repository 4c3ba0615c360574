// Stand-in for the Umeng share SDK (service, not rebuilt). Written for this project from its
// callers. No platform app is installed by default, so sign-in reports "<platform> 未安装"; a test
// can install a signed-in platform with setInstalledPlatformForTest (ShareAction uses it too).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> installed = new ConcurrentHashMap<>();

    private UMShareConfig config;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        Map<String, String> profile = media == null ? null : installed.get(media);
        if (listener == null) {
            return;
        }
        if (profile == null) {
            listener.onError(media, 0, new Throwable(media + " 未安装"));
            return;
        }
        listener.onStart(media);
        listener.onComplete(media, 2, new HashMap<>(profile));
    }

    static boolean isInstalled(SHARE_MEDIA media) {
        return media != null && installed.containsKey(media);
    }

    /**
     * Test only: makes media installed and signed in with this profile (null profile: not
     * installed again).
     */
    public static void setInstalledPlatformForTest(SHARE_MEDIA media, Map<String, String> profile) {
        if (profile == null) {
            installed.remove(media);
        } else {
            installed.put(media, new HashMap<>(profile));
        }
    }
}
