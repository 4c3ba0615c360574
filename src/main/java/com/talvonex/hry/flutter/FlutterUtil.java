/*
 * Holds an activity and the AdUtil made for it. Each loadAd call builds a new AdUtil for the given
 * ad id; the listener form returns this for chaining. onDestroy releases the AdUtil and clears
 * both fields.
 */
package com.talvonex.hry.flutter;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.talvonex.hry.utils.AdUtil;

class FlutterUtil {
    private Activity mActivity;


    private AdUtil mAdUtil;

    public AdUtil getmAdUtil() {
        return mAdUtil;
    }

    private String miaodouTaskId;


    public FlutterUtil(Activity activity) {
        this.mActivity = activity;
    }

    void loadAd(String ad_id) {
        mAdUtil = new AdUtil(mActivity, ad_id);
    }

    FlutterUtil loadAd(String ad_id, ATRewardVideoListener listener) {
        mAdUtil = new AdUtil(mActivity, ad_id, listener);
        return this;
    }

    public void onDestroy() {
        if (mAdUtil != null) {
            mAdUtil.onDestroy();
        }
        mAdUtil = null;
        miaodouTaskId = null;
    }

}
