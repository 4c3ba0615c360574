/*
 * Checks the two NativeProgressBarUtil helpers on a horizontal ProgressBar by reading its progress
 * drawable: layer() finds a layer by id in the LayerDrawable, and color() unwraps a ClipDrawable
 * to reach the GradientDrawable whose colour it reads. setProgressBar is checked for fill colour,
 * clip level and fill side, and setProgress for max, progress, colours, corner radius and that
 * styling one bar leaves another untouched.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.talvonex.hry.ui.PersonalMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeProgressBarUtilTest {
    private final Activity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
    private final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);

    private Drawable layer(int id) {
        return ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(id);
    }

    private int color(int id) {
        Drawable d = layer(id);
        d = d instanceof ClipDrawable ? ((ClipDrawable) d).getDrawable() : d;
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    @Test
    public void setProgressBarFillsFromTheChosenSide() {
        for (boolean leftToRight : new boolean[]{true, false}) {
            NativeProgressBarUtil.setProgressBar(bar, 8f, 0xffe0e0e0, 0xffe53935, leftToRight, 30);
            assertEquals(0xffe53935, color(android.R.id.progress));
            // The bar's max is 100 by default, so progress 30 gives a clip level of 30/100 of
            // 10000, which is 3000.
            assertEquals(3000, layer(android.R.id.progress).getLevel());
            Object state = ReflectionHelpers.getField(layer(android.R.id.progress), "mState");
            // The fill side is the ClipDrawable's gravity, read reflectively from its state: LEFT
            // when filling left to right, else RIGHT.
            assertEquals(leftToRight ? Gravity.LEFT : Gravity.RIGHT, (int) ReflectionHelpers.getField(state, "mGravity"));
        }
    }

    @Test
    public void setProgressColoursAndSetsMaxFirst() {
        // ProgressBar clamps progress to its max, and 150 exceeds the default max of 100, so
        // reading back 150 shows the max of 200 was set first.
        NativeProgressBarUtil.setProgress(activity, bar, 10, 0xff00ff00, 0xff0000ff, 150, 200);
        assertEquals(200, bar.getMax());
        assertEquals(150, bar.getProgress());
        assertEquals(0xff00ff00, color(android.R.id.background));
        assertEquals(0xff0000ff, color(android.R.id.progress));
        assertEquals(10f, ((GradientDrawable) layer(android.R.id.background)).getCornerRadius(), 0f);
        // Styling a second bar must leave the first bar's colours as they were, so the two bars do
        // not share drawables.
        ProgressBar other = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        NativeProgressBarUtil.setProgress(activity, other, 4, 0xff111111, 0xff222222, 1, 2);
        assertEquals(0xff00ff00, color(android.R.id.background));
        assertEquals(0xff0000ff, color(android.R.id.progress));
    }
}
