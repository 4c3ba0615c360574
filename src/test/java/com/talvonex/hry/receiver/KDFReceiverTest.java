/*
 * Tests that a KDF broadcast carrying a share action opens a share sheet on the current Flutter
 * page. Each setUp clears the receiver's registered flag, prepares the test backend and opens a
 * MyBoostFlutterActivity. Because of LazyApplication, the application is created after that, so it
 * registers its receiver again, as in a fresh process. In the sheet, the first four targets share
 * the invite link through ShareAction and the fifth copies it. Broadcasts with no usable share
 * param are ignored.
 */
package com.talvonex.hry.receiver;

import static com.talvonex.hry.TestSupport.*;
import static com.umeng.socialize.bean.SHARE_MEDIA.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.flutter.MyBoostFlutterActivity;
import com.talvonex.hry.push.MyApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KDFReceiverTest {
    /**
     * The payload that triggers a share of the "card" link.
     */
    private static final String SHARE = "{\"action\":\"share\",\"param\":\"card\"}";
    private ActivityController<MyBoostFlutterActivity> controller;
    private Activity current;

    @Before
    public void setUp() {
        // The application is made after this: as in a new process, it registers its receiver.
        KDFReceiver.isRegistered = false;
        backend();
        Intent intent = MyBoostFlutterActivity.withNewEngine().url("pub_fadan_index").params(new HashMap<>())
                .build(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MyBoostFlutterActivity.class, intent).setup();
        current = controller.get();
    }

    @After
    public void closePage() {
        // Each page is torn down so no later test sees an activity left over from this one.
        controller.pause().stop().destroy();
    }

    private static void send(String data) {
        // The payload goes in the "data" extra. idle() lets the receiver run on the main looper
        // before the caller checks anything.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MyApplication.ACTION_KDF).putExtra("data", data));
        idle();
    }

    private static RecyclerView sheet() {
        // The sheet may appear only after async work finishes, so this waits until a dialog is
        // showing before reading its list.
        waitFor("share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.rec);
    }

    private static void tap(RecyclerView targets, int position) {
        // Idling lets the RecyclerView lay out its rows, so getChildAt finds the row at this
        // position.
        idle();
        targets.getChildAt(position).findViewById(R.id.ll).performClick();
    }

    @Test
    public void shareBroadcastOpensTheSheetWhoseTargetsShareOrCopyTheLink() {
        send(SHARE);
        RecyclerView targets = sheet();
        // The dialog's base context must be the page that was open, so the sheet attaches to the
        // current activity.
        assertSame(current, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        String link = Backend.start() + "dis/credit_card?code=HRY1001";
        // Sheet positions 0 to 3 map to these platforms in this order. Position 4 copies the link
        // instead.
        SHARE_MEDIA[] platforms = {WEIXIN_CIRCLE, WEIXIN, QQ, SINA};
        for (int i = 0; i < platforms.length; i++) {
            tap(targets, i);
            assertEquals(platforms[i], ShareAction.lastShared.platform);
            assertEquals(link, ShareAction.lastShared.media.getUrl());
        }
        UMWeb web = ShareAction.lastShared.media;
        assertEquals("小明邀请你办信用卡", web.getTitle());
        assertEquals("极速审批，新户办卡享好礼", web.getDescription());
        tap(targets, 4);
        ClipboardManager clipboard = current.getSystemService(ClipboardManager.class);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到剪切板", toast());

        ShadowDialog.getLatestDialog().dismiss();
        // A second share opens the sheet at once. The request count staying at 1 shows the link
        // fetched the first time is reused.
        send(SHARE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitRequests("credit_card", 1);
        assertEquals(1, requests("credit_card"));
    }

    @Test
    public void broadcastsWithoutAShareParamDoNothing() {
        // A null payload, text that is not JSON, and a share with no param must each be ignored,
        // with no request and no dialog.
        send(null);
        send("not json");
        send("{\"action\":\"share\"}");
        waitRequests("credit_card", 0);
        assertNull(ShadowDialog.getLatestDialog());
        send(SHARE);
        sheet();
        // Exactly one request proves the three ignored broadcasts made none.
        assertEquals(1, requests("credit_card"));
    }
}
