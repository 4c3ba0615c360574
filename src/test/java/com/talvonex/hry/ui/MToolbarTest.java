/*
 * Tests MToolbar's custom attributes at xhdpi density, where 1dp is 2px. mtBgAlpha sets the
 * background alpha as a fraction of 255, truncated. mtStatusBar adds 48px to the declared top
 * padding, and fitStatusBar adds or removes that amount.
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;

import com.talvonex.hry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MToolbarTest {
    private final PersonalMsgActivity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();

    private static AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/shape_progressbar_bg")
                .addAttribute(android.R.attr.paddingTop, "10px");
    }

    @Test
    public void readsItsAttributesAndFitsTheStatusBar() {
        MToolbar bar = new MToolbar(activity, attrs().addAttribute(R.attr.mtBgAlpha, "0.5")
                .addAttribute(R.attr.mtStatusBar, "true").build());
        // 0.5 × 255 = 127.5, which truncates to 127.
        assertEquals(127, bar.getBackground().getAlpha());
        // The declared 10px, plus the 48px the status-bar fit adds here.
        assertEquals(10 + 48, bar.getPaddingTop());
        bar.setBackGroundAlpha(0.2f);
        // 0.2 × 255 = 51.
        assertEquals(51, bar.getBackground().getAlpha());
        assertEquals(0.2f, bar.getBackGroundAlpha(), 0f);
        bar.fitStatusBar(true);
        // Fitting again while already fitted must not add the extra padding twice.
        assertEquals(10 + 48, bar.getPaddingTop());
        bar.fitStatusBar(false);
        assertEquals(10, bar.getPaddingTop());
        bar.setElevationDp(4);
        // 4dp at xhdpi (2px per dp) gives 8px of elevation.
        assertEquals(8f, bar.getElevation(), 0f);
    }

    @Test
    public void defaultsAreOpaqueAndUnpadded() {
        MToolbar bar = new MToolbar(activity, attrs().build());
        // With no mtBgAlpha the background stays fully opaque (255), and with no mtStatusBar only
        // the declared padding remains.
        assertEquals(255, bar.getBackground().getAlpha());
        assertEquals(10, bar.getPaddingTop());
    }
}
