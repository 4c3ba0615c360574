/*
 * Builds a ShareAction on the held activity that sends a web link to the chosen platform. The only
 * feedback it gives is on a failure.
 */
package com.talvonex.hry.utils;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link to one platform.
 */
public class ShareUtils {
    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void shareMethod(SHARE_MEDIA media, String url) {
        // The url is wrapped as a UMWeb, so it is shared as web media rather than as plain text.
        new ShareAction(activity).setPlatform(media)
                .withMedia(new UMWeb(url))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Only an error produces output: its message is logged and shown to the
                        // user through T.showMessage. Start, success and cancel are ignored.
                        Logger.wtf(t.getMessage());
                        T.showMessage(activity, t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .share();
    }
}
