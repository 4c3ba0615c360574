/*
 * Builds an intent from system properties and creates the chosen activity under Robolectric. It
 * waits until every request the activity made has been answered and the main looper is idle. It
 * then prints the view tree of the window and of each shown dialog, followed by the latest toast.
 */
package com.talvonex.hry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The README's start command (run only when named: -Dtest=AppStart). Starts the backend
 * stand-in, launches the app (MyApplication, then MainActivity or the activity that hry.screen
 * names, with the string extras of hry.extras "k=v;k=v") and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.backend();
        System.out.println("backend: " + System.getProperty("hry.domain"));
        // Class.forName throws if hry.screen names no class, and asSubclass below throws if the
        // class is not an Activity.
        Class<?> screen = Class.forName(System.getProperty("hry.screen", MainActivity.class.getName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // An empty property splits into one empty string, which is skipped. Pairs with no '=' or
        // starting with '=' are skipped too, and "id = 7" becomes extra id with value 7.
        for (String pair : System.getProperty("hry.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        // setup runs create, start, resume and visible, so the screen's first requests are already
        // queued when the wait below starts.
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        TestSupport.waitAnswers();
        // Runs whatever handling the answers posted to the main looper, so the printed views show
        // the answered data.
        TestSupport.idle();
        System.out.println("== " + screen.getName() + " (requests: " + Backend.requests().size() + ")");
        print(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
        }
        if (TestSupport.toast() != null) {
            System.out.println("== toast: " + TestSupport.toast());
        }
    }

    /**
     * Prints one line per view: its class, its resource id name, a gone or invisible marker and
     * any non-empty text. It then recurses into children two spaces deeper.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made at run time has no name
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children of a gone group are not printed, since none of them can be seen.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
