/*
 * Tests the same-birthday search page against the test backend. open() waits for the "base" and
 * "user" requests, and the first user's birthday and search counts set the starting state. The
 * tests cover picking a date and searching with it, the prompt when no birthday is set, and buying
 * type-2 searches by balance and by WeChat. The forced WeChat result is cleared after each test.
 */
package com.talvonex.hry.ui.community2;

import static com.talvonex.hry.TestSupport.lastRequest;
import static com.talvonex.hry.TestSupport.requests;
import static com.talvonex.hry.TestSupport.waitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvonex.hry.R;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SameBirthdayQueryActivityTest {
    private SameBirthdayQueryActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private JSONObject user() {
        return Backend.state().getJSONArray("users").getJSONObject(0);
    }

    private void open() {
        activity = Robolectric.buildActivity(SameBirthdayQueryActivity.class).setup().get();
        waitRequests("base", 1);
        waitRequests("user", 1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePickedDayFindsMembersBornOnIt() {
        // Three type-2 searches are left, so the search goes ahead without asking for payment.
        user().getJSONObject("search_counts").put("2", 3);
        open();
        // The year and month shown come from the user's stored birthday.
        assertEquals("1990", text(R.id.tv_year));
        assertEquals("05", text(R.id.tv_month));
        activity.findViewById(R.id.ll_select_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 10 is November and is shown as "11".
        picker.updateDate(1993, 10, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set listener run before the texts are read.
        TestSupport.idle();
        assertEquals("1993年11月08日", text(R.id.tv_birthday));
        assertEquals("08日", text(R.id.tv_day));

        activity.findViewById(R.id.iv_search_btn).performClick();
        waitRequests("same_birthday", 1);
        // A search records type "2" and sends month and day zero-padded, as "11" and "08".
        assertEquals("2", lastRequest("search_frequency").get("type"));
        assertEquals("11", lastRequest("same_birthday").get("month"));
        assertEquals("08", lastRequest("same_birthday").get("day"));
        RecyclerView list = activity.findViewById(R.id.rv_neighbor);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("同天生日", ((TextView) list.getChildAt(0).findViewById(R.id.tv_relationship)).getText().toString());
    }

    @Test
    public void noBirthdayAsksForOne() {
        // With an empty birthday the search stops at a prompt, and no search count is recorded.
        user().put("birthday", "");
        open();
        activity.findViewById(R.id.iv_search_btn).performClick();
        assertEquals("请先输入生日日期哦~", TestSupport.toast());
        assertEquals(0, requests("search_frequency"));
    }

    @After
    public void tearDown() {
        WXAPIFactory.setPayResultForTest(null);
    }

    @Test
    public void payingForSearchesByBalanceAndWeChat() {
        open();
        // The second payment option pays from the balance: payType "2" for query type "2". It
        // succeeds at once and leaves five type-2 searches.
        TestSupport.payWith(activity, 1, 1);
        assertEquals("2", lastRequest("pay").get("payType"));
        assertEquals("2", lastRequest("pay").get("queryType"));
        assertEquals("支付成功！", TestSupport.toast());
        assertEquals(5, user().getJSONObject("search_counts").getIntValue("2"));

        user().getJSONObject("search_counts").put("2", 0);
        // Without a forced WeChat result, the return through WXPayEntryActivity does not count as
        // a success, and the page stays open.
        TestSupport.payWith(activity, 2, 2);
        assertEquals("3", lastRequest("pay").get("payType"));
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        assertFalse(activity.isFinishing());
        // With result 0 the next WeChat payment succeeds, shows the success toast and finishes the
        // page.
        WXAPIFactory.setPayResultForTest(0);
        TestSupport.payWith(activity, 2, 3);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        assertEquals("支付成功！", TestSupport.toast());
        assertTrue(activity.isFinishing());
    }
}
