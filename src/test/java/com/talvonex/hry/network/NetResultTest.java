/*
 * Tests for NetResult.isSuccess, which decides whether a server reply passed, and for how MQuery
 * reports a failed request. A reply passes only when "success" is "1". A failed reply toasts its
 * msg, and a body that cannot be parsed toasts a parse error. The second test posts to an
 * unreachable address and checks that the loading dialog closes and the Volley error reaches the
 * callback.
 */
package com.talvonex.hry.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.ui.PersonalMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetResultTest {
    @Test
    public void onlySuccessOnePassesAndTheMessageIsShown() {
        Activity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
        // This reply has success "1", so it passes.
        assertTrue(NetResult.isSuccess(activity, true, "{\"success\":\"1\",\"msg\":\"ok\"}", null));
        // Any other success value fails, and the server's msg is shown as a toast.
        assertFalse(NetResult.isSuccess(activity, true, "{\"success\":\"0\",\"msg\":\"余额不足\"}", null));
        assertEquals("余额不足", TestSupport.toast());
        // A body that is not JSON fails with the parse-error toast.
        assertFalse(NetResult.isSuccess(activity, true, "<html>", null));
        assertEquals("数据解析错误", TestSupport.toast());
    }

    @Test
    public void aServerThatIsDownGivesTheVolleyError() {
        Activity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
        // One-element arrays let the callback lambda hand its results back to the test.
        VolleyError[] error = new VolleyError[1];
        // This starts as true, so the later assertFalse proves the callback really set it.
        boolean[] passed = {true};
        new MQuery(activity).request().setFlag("down").showDialog(true)
                .byPost("http://127.0.0.1:1/", (success, result, volleyError, flag) -> {
                    error[0] = volleyError;
                    passed[0] = NetResult.isSuccess(activity, success, result, volleyError);
                });
        // showDialog(true) puts a loading dialog on screen before the request ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The request finishes on another thread, so the test polls until the callback has stored
        // an error.
        TestSupport.waitFor("the error", () -> error[0] != null);
        assertFalse(loading.isShowing());
        assertFalse(passed[0]);
        assertNotNull(TestSupport.toast());
        // The toast for a Volley error starts with the network-error prefix.
        assertTrue(TestSupport.toast().startsWith("网络错误"));
    }
}
