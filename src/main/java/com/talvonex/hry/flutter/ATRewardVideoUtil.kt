/*
 * Wraps an AnyThink rewarded video ad for one placement and starts loading it as soon as the
 * object is built. showAd plays the ad when it is ready; otherwise it sets needShow and loads, and
 * the load callback then calls showAd again. The class only acts as its own listener when no
 * listener is passed, and setListener replaces it. Its other callbacks log events, and closing an
 * ad loads the next one.
 */
package com.talvonex.hry.flutter

import android.app.Activity
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

import java.lang.ref.WeakReference

class ATRewardVideoUtil(
    private val activity: Activity,
    private val placementId: String? = "your_placement_id",
    private val listener: ATRewardVideoListener?
) : ATRewardVideoListener {

    /**
     * showAd gets the activity through this reference, so once onDestroy clears it, showAd neither
     * shows nor loads.
     */
    private val activityRef = WeakReference(activity)
    private val mAd: ATRewardVideoAd = ATRewardVideoAd(activity, placementId)

    /**
     * Set when showAd finds no ready ad and cleared when show is called, so one request leads to
     * one deferred show.
     */
    private var needShow = false

    init {
        // A passed listener replaces this object's callbacks, so the deferred show and the reload
        // after close do not happen.
        mAd.setAdListener(listener ?: this)
        loadCache()
    }

    fun setListener(listener: ATRewardVideoListener):ATRewardVideoUtil {
        mAd.setAdListener(listener)
        return this
    }

    fun showAd():ATRewardVideoUtil {
        activityRef.get()?.run {
            if (mAd.isAdReady) {
                needShow = false
                this@ATRewardVideoUtil.mAd.show(this@run)
            } else {
                needShow = true
                mAd.load()
            }
        }
        return this
    }

    fun loadCache() {
        mAd.load()
    }

    fun onDestroy() {
        activityRef.clear()
    }

    override fun onRewardedVideoAdLoaded() {
        // Completes a show that was requested before the ad was ready.
        if (needShow) showAd()
        Log.v("onRewarded","onRewardedVideoAdLoaded")
    }
    override fun onRewardedVideoAdFailed(error: AdError?) {
        Log.v("onRewarded","onRewardedVideoAdFailed$error")
    }
    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
        Log.v("onRewarded","onRewardedVideoAdPlayStart$adInfo")
    }
    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
        Log.v("onRewarded","onRewardedVideoAdPlayEnd$adInfo")
    }
    override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
        Log.v("onRewarded","onRewardedVideoAdPlayFailed$error")
    }
    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
        Log.v("onRewarded","onRewardedVideoAdClosed$adInfo")
        // Loads the next ad as soon as one closes, so a later showAd can find it ready.
        mAd.load()
    }
    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        Log.v("onRewarded","onRewardedVideoAdPlayClicked$adInfo")
    }
    override fun onReward(adInfo: ATAdInfo?) {
        Log.v("onRewarded","onReward$adInfo")
    }
}
