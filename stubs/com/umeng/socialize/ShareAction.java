// Stand-in for the Umeng share SDK (service, not rebuilt). Written for this project from its
// callers. share() reports onStart, then onResult when the platform was installed with
// UMShareAPI.setInstalledPlatformForTest, otherwise onError "<platform> 未安装". The last share is
// kept in lastShared for tests.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** What one share() call carried. */
    public static class Shared {
        public final SHARE_MEDIA platform;
        public final String text;
        public final UMWeb media;

        Shared(SHARE_MEDIA platform, String text, UMWeb media) {
            this.platform = platform;
            this.text = text;
            this.media = media;
        }
    }

    /** The content of the most recent share() call, delivered or not. */
    public static volatile Shared lastShared;

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb media;
    private String text;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public void share() {
        lastShared = new Shared(platform, text, media);
        UMShareListener l = callback;
        if (l == null) {
            return;
        }
        l.onStart(platform);
        if (UMShareAPI.isInstalled(platform)) {
            l.onResult(platform);
        } else {
            l.onError(platform, new Throwable(platform + " 未安装"));
        }
    }
}
