/*
 * Checks the invite code change popup, reached through Jump2Activity and through
 * ChangeInviteCodeUtil, against the local Backend server. A PersonalMsgActivity hosts the popup,
 * and the test instance itself subscribes on the default EventBus to count UpdateBlockDeal events,
 * which are expected only after a change succeeds. Backend keeps the changed code in its state, so
 * the test reads it back from there.
 */
package com.talvonex.hry.utils;

import static com.talvonex.hry.TestSupport.waitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.event.UpdateBlockDeal;
import com.talvonex.hry.ui.PersonalMsgActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChangeInviteCodeUtilTest {
    private Activity activity;
    private int updates;

    /**
     * Counts posted events; setUp registers and tearDown unregisters because the default EventBus
     * outlives each test instance.
     */
    @Subscribe
    public void onUpdate(UpdateBlockDeal event) {
        updates++;
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void changesTheCodeThroughThePopup() {
        Jump2Activity.jumpMethod(activity, JumpMethod.CHANGE_INVITE_CODE);
        waitRequests("pop", 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("修改邀请码", ((TextView) popup.findViewById(R.id.sb_title)).getText().toString());
        assertEquals(0xff666666, ((TextView) popup.findViewById(R.id.tv_cancel)).getCurrentTextColor());
        popup.findViewById(R.id.tv_change).performClick();
        assertEquals("请输入要修改的邀请码~", TestSupport.toast());
        assertTrue(popup.isShowing());

        ((EditText) popup.findViewById(R.id.et_code)).setText(" VIP888 ");
        // The padded input is expected to arrive trimmed; Backend compares it without case against
        // the other users and answers that the code is taken, and the popup has already closed
        // before that answer.
        popup.findViewById(R.id.tv_change).performClick();
        assertFalse(popup.isShowing());
        waitRequests("change", 1);
        assertEquals("VIP888", TestSupport.lastRequest("change").get("code"));
        assertEquals("该邀请码已被占用", TestSupport.toast());
        assertEquals(0, updates);

        // Backend.user falls back to the first user when no token matches, so the change lands on
        // users[0]; a success also sets invite_changed to 1 and is the only case here that posts
        // an update event.
        Jump2Activity.jumpMethod(activity, JumpMethod.CHANGE_INVITE_CODE);
        waitRequests("pop", 2);
        popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_code)).setText("NEW2026 ");
        popup.findViewById(R.id.tv_change).performClick();
        waitRequests("change", 2);
        assertEquals("邀请码修改成功", TestSupport.toast());
        assertEquals("NEW2026", Backend.state().getJSONArray("users").getJSONObject(0).getString("invite_code"));
        assertEquals(1, updates);
    }

    @Test
    public void aCodeChangedOnceOnlyShowsTheTip() {
        // Token tk1002 selects that user in Backend; the test expects it to have invite_changed 1,
        // so the pop answer carries is_show_tip 1 and the tip text, and ShowPop only toasts the
        // tip and shows no dialog.
        SPUtils.setPrefString(activity, "token", "tk1002");
        new ChangeInviteCodeUtil(activity).ShowPop();
        waitRequests("pop", 1);
        assertEquals("邀请码只能修改一次哦~", TestSupport.toast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
