/*
 * Exercises the Kotlin ExtensionUtil companion functions on a Robolectric PersonalMsgActivity: bar
 * sizes, the activity title, window and system UI flags for the status bar, the soft keyboard, and
 * activity starts with shared element transitions from an activity and from a fragment. The
 * started helper pulls the next recorded start from the shadow activity, checks its action and
 * shared element names, and hands back its request code.
 */
package com.talvonex.hry.utils;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.PersonalMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class ExtensionUtilTest {
    private static final ExtensionUtil.Companion U = ExtensionUtil.Companion;
    private final Activity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();

    @Test
    public void barSizes() {
        assertEquals(24, U.getStatusBarSize(activity));
        assertEquals(48, U.getNavgationBarSize(activity));
        assertEquals(56, U.getActionBarSize(activity));
    }

    @Test
    public void titleIsTheManifestLabel() {
        // The title view and getActivityTitle both give the manifest label even after setTitle,
        // while a plain Activity with no label falls back to its current title.
        assertEquals("个人信息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.setTitle("别的");
        assertEquals("个人信息", U.getActivityTitle(activity));
        Activity unlisted = Robolectric.buildActivity(Activity.class).setup().get();
        unlisted.setTitle("无标签");
        assertEquals("无标签", U.getActivityTitle(unlisted));
    }

    @Test
    public void fitStatusBarFlags() {
        Window w = activity.getWindow();
        U.fitStatusBar(activity, true, true, true);
        // Masking with FLAG_FORCE_NOT_FULLSCREEN as well makes the check also demand that bit be
        // clear: the result must equal exactly the four flags.
        int on = FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION | FLAG_FULLSCREEN | FLAG_LAYOUT_INSET_DECOR;
        assertEquals(on, w.getAttributes().flags & (on | FLAG_FORCE_NOT_FULLSCREEN));
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(ui, w.getDecorView().getSystemUiVisibility() & ui);
        // With every switch off, of the two translucent flags and FORCE_NOT_FULLSCREEN only the
        // last may remain set.
        U.fitStatusBar(activity, false, false, false);
        on = FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION | FLAG_FORCE_NOT_FULLSCREEN;
        assertEquals(FLAG_FORCE_NOT_FULLSCREEN, w.getAttributes().flags & on);
    }

    @Test
    public void togglesTheKeyboard() {
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        U.toggleKeyBroad(activity, true);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        U.toggleKeyBroad(activity, false);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Reads the options bundle the start was recorded with; the shared element names sit on the
     * scene transition info object under that key, are read by reflection and print as a list such
     * as [title].
     */
    private static int started(Activity a, String action, String names) {
        IntentForResult s = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, s.intent.getAction());
        Object info = s.options.get("android:activity.sceneTransitionInfo");
        assertEquals(names, ReflectionHelpers.getField(info, "mSharedElementNames").toString());
        return s.requestCode;
    }

    @Test
    public void sharedElementStarts() {
        View title = activity.findViewById(R.id.tv_title);
        U.startActivityShareElement(activity, new Intent("a"), new Pair[]{new Pair<>(title, "title")});
        started(activity, "a", "[title]");
        // An empty Pair array still records a transition, with no names, and request code 7 is
        // passed through.
        U.startActivityShareElementForResult(activity, new Intent("b"), 7, new Pair[0]);
        assertEquals(7, started(activity, "b", "[]"));
        // Starts made from the fragment in fl_container are recorded on its host MainActivity, so
        // started() reads them from main.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        U.startActivityShareElement(page, new Intent("c"), new Pair[]{new Pair<>(page.getView(), "page")});
        started(main, "c", "[page]");
        U.startActivityShareElementForResult(page, new Intent("d"), 7, new Pair[]{new Pair<>(title, "t")});
        started(main, "d", "[t]");
    }
}
