/*
 * Wraps a reward-video helper for one activity. Each constructor stores the activity and builds an
 * ATRewardVideoUtil with a placement id and an optional listener, and callers reach the helper
 * through getmAd.
 */
package com.talvonex.hry.utils;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.talvonex.hry.flutter.ATRewardVideoUtil;

public class AdUtil
{
    private Activity mActivity;
    private ATRewardVideoUtil mAd;

    public AdUtil(Activity activity)
    {
        this.mActivity = activity;
        // The one-argument constructor uses a fixed placement id and registers no listener.
        init("YOUR_PLACEMENT_ID");
    }

    public AdUtil(Activity activity, String adId)
    {
        this.mActivity = activity;
        init(adId);
    }

    private void init(String adId) {
        mAd = new ATRewardVideoUtil(mActivity, adId, null);
    }

    public AdUtil(Activity activity, String adId, ATRewardVideoListener videoListener)
    {
        this.mActivity = activity;
        init(adId, videoListener);
    }

    private void init(String adId, ATRewardVideoListener videoListener) {
        mAd = new ATRewardVideoUtil(mActivity, adId, videoListener);
    }

    public void onDestroy()
    {
        // Only the reference is dropped, so getmAd returns null after this call.
        mAd = null;
    }

    public ATRewardVideoUtil getmAd()
    {
        return mAd;
    }
}
