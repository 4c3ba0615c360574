/*
 * Checks that Robolectric runs the app under MyApplication. It also checks that MainActivity, once
 * set up, holds a FlutterFragment in fl_container whose container URL is PageRouter's home page
 * URL.
 */
package com.talvonex.hry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.talvonex.hry.flutter.PageRouter;
import com.talvonex.hry.push.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startShowsTheHomePage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterFragment home = (FlutterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(PageRouter.FLUTTER_FRAGMENT_PAGE_URL, home.getContainerUrl());
        // The fragment's view is a TextView showing the same URL, so its text can be compared
        // directly.
        assertEquals(PageRouter.FLUTTER_FRAGMENT_PAGE_URL, ((TextView) home.getView()).getText().toString());
    }
}
