/*
 * Checks MobileInfoUtil's IMEI, IMSI and summary text against values set on Robolectric's
 * ShadowTelephonyManager; a missing id or a missing phone-state permission is expected to yield an
 * empty string rather than null or an exception.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MobileInfoUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager phone =
            shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

    @Test
    public void readsThePhoneIds() {
        phone.setDeviceId("861234567890123");
        phone.setSubscriberId("460001234567890");
        assertEquals("861234567890123", MobileInfoUtil.getIMEI(context));
        assertEquals("460001234567890", MobileInfoUtil.getIMSI(context));
        String message = MobileInfoUtil.getPhoneMessage(context);
        // Only the first two lines are fixed, subscriber id and then device id, each ending in a
        // newline; the full message is the failure text.
        assertTrue(message, message.startsWith("getSubscriberId: 460001234567890\ngetDeviceId: 861234567890123\n"));
    }

    @Test
    public void noIdOrNoPermissionGivesEmpty() {
        phone.setDeviceId(null);
        phone.setSubscriberId(null);
        assertEquals("", MobileInfoUtil.getIMEI(context));
        assertEquals("", MobileInfoUtil.getIMSI(context));
        // With the permission off the shadow throws SecurityException on these reads, and the util
        // is expected to turn that into empty strings.
        phone.setReadPhoneStatePermission(false);
        assertEquals("", MobileInfoUtil.getIMEI(context));
        assertEquals("", MobileInfoUtil.getIMSI(context));
        assertEquals("", MobileInfoUtil.getPhoneMessage(context));
    }
}
