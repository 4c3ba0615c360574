/*
 * Checks GetOAIDUtil.getOAID under Robolectric: at the default SDK it is expected to give the
 * Secure ANDROID_ID that setUp stores, and it gives an empty string below SDK 29 or when reading
 * the content resolver throws.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GetOAIDUtilTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @Test
    public void givesTheSdkOaid() {
        assertEquals("a1b2c3d4", GetOAIDUtil.getOAID(app));
    }

    @Test
    public void emptyBelow29OrOnFailure() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static seen by later tests, so the finally block restores the real value
        // even when the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("", GetOAIDUtil.getOAID(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The wrapper throws from getContentResolver so the read fails.
        assertEquals("", GetOAIDUtil.getOAID(new ContextWrapper(app) {
            @Override
            public ContentResolver getContentResolver() {
                throw new IllegalStateException();
            }
        }));
    }
}
