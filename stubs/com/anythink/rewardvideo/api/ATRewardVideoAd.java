// Stand-in for the AnyThink reward-video SDK (ads service, not rebuilt). Written for this project
// from its callers. load() makes an ad ready at once and reports it; show() plays it through
// start, end, reward and close synchronously, or reports a play failure when none is ready.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        ATRewardVideoListener l = listener;
        if (!ready) {
            if (l != null) {
                l.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready for " + placementId), info);
            }
            return;
        }
        ready = false;
        if (l != null) {
            l.onRewardedVideoAdPlayStart(info);
            l.onRewardedVideoAdPlayEnd(info);
            l.onReward(info);
            l.onRewardedVideoAdClosed(info);
        }
    }
}
