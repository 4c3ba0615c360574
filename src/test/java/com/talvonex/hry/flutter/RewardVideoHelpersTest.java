/*
 * Robolectric tests for the reward-video ad wrappers ATRewardVideoUtil, AdUtil and FlutterUtil.
 * Each test calls showAd and compares the callbacks a Recorder collects against an expected order.
 * When Recorder.next points at the wrapper under test, load and close events go back to that
 * wrapper, so its own reactions show up in the recorded list. The tests also check that onDestroy
 * drops the ads a wrapper holds and stops later playback.
 */
package com.talvonex.hry.flutter;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.talvonex.hry.utils.AdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoHelpersTest {
    /**
     * A new test instance is made for each test method, so every test gets its own created,
     * started and resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records the callbacks and passes load and close on to next, when set. */
    static class Recorder implements ATRewardVideoListener {
        final List<String> seen = new ArrayList<>();
        /**
         * While this is null, callbacks are only recorded. Once it is set, load and close are also
         * handed on, so the receiving wrapper can react to its own events.
         */
        ATRewardVideoListener next;

        public void onRewardedVideoAdLoaded() {
            seen.add("loaded");
            if (next != null) next.onRewardedVideoAdLoaded();
        }

        public void onRewardedVideoAdClosed(ATAdInfo info) {
            seen.add("closed");
            if (next != null) next.onRewardedVideoAdClosed(info);
        }

        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            // The placement id is recorded so the assertions can tell which wrapper's ad was
            // played.
            seen.add("start " + info.getPlacementId());
        }

        public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
            seen.add("play failed");
        }

        public void onRewardedVideoAdFailed(AdError error) {}
        public void onRewardedVideoAdPlayEnd(ATAdInfo info) {}
        public void onRewardedVideoAdPlayClicked(ATAdInfo info) {}
        public void onReward(ATAdInfo info) {}
    }

    @Test
    public void videoShowsAReadyAdOrLoadsThenShowsAndReloadsAfterClose() {
        ATRewardVideoUtil util = new ATRewardVideoUtil(activity, "p1", null);
        Recorder recorder = new Recorder();
        // Nothing is forwarded yet, so the first show records only start and close, with no load
        // event.
        util.setListener(recorder).showAd();
        assertEquals(asList("start p1", "closed"), recorder.seen);
        recorder.seen.clear();
        // Load and close now return to the util, which produces the trailing "loaded" seen below,
        // a reload after the close.
        recorder.next = util;
        util.showAd();
        assertEquals(asList("loaded", "start p1", "closed", "loaded"), recorder.seen);
        recorder.seen.clear();
        // After destroy, showAd must produce no callbacks at all.
        util.onDestroy();
        util.showAd();
        assertTrue(recorder.seen.isEmpty());
    }

    @Test
    public void adUtilPlaysItsPlacementToItsListenerUntilDestroyed() {
        Recorder recorder = new Recorder();
        AdUtil ad = new AdUtil(activity, "p2", recorder);
        ad.getmAd().showAd();
        // The one-argument constructor plays its own built-in placement. The listener is attached
        // afterwards with setListener, which returns the ad so showAd can be chained.
        new AdUtil(activity).getmAd().setListener(recorder).showAd();
        // Only the first AdUtil, built with the listener, reports "loaded"; the second goes
        // straight to start and close.
        assertEquals(asList("loaded", "start p2", "closed", "start YOUR_PLACEMENT_ID", "closed"), recorder.seen);
        ad.onDestroy();
        assertNull(ad.getmAd());
    }

    @Test
    public void flutterUtilKeepsTheLastLoadedAdUntilDestroyed() {
        FlutterUtil flutter = new FlutterUtil(activity);
        // Destroying before anything is loaded must not stop later loads from working.
        flutter.onDestroy();
        Recorder recorder = new Recorder();
        // loadAd returns the same FlutterUtil, which allows chained calls.
        assertSame(flutter, flutter.loadAd("p4", recorder));
        flutter.getmAdUtil().getmAd().showAd();
        // A second load, with no listener, replaces the AdUtil that FlutterUtil holds. The test
        // then attaches the recorder to the new ad by hand.
        flutter.loadAd("p5");
        AdUtil ad = flutter.getmAdUtil();
        ad.getmAd().setListener(recorder).showAd();
        assertEquals(asList("loaded", "start p4", "closed", "start p5", "closed"), recorder.seen);
        flutter.onDestroy();
        assertNull(flutter.getmAdUtil());
        // Destroying FlutterUtil also destroys the AdUtil it held, so the reference taken earlier
        // no longer has an ad.
        assertNull(ad.getmAd());
    }
}
