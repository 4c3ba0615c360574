/*
 * Tests the agency promotion page against the test backend. open() writes the first user's
 * agent_status before the activity is built, so the page starts in that state, then waits for the
 * first "extension" request. The tests check the bound texts and lists, the apply flow for the
 * "apply" and "fail" statuses, and the empty or unloaded data cases. Request counts build up
 * across every activity opened within one test, which is why the later waits expect higher
 * numbers.
 */
package com.talvonex.hry.ui.agencyfee;

import static com.talvonex.hry.TestSupport.lastRequest;
import static com.talvonex.hry.TestSupport.waitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.talvonex.hry.R;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.ui.connections.v2.ConnectionsDataDetailsActivity;
import com.talvonex.hry.ui.connections.v2.ConnectionsHomeActivity;
import com.talvonex.hry.ui.search.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AgencyFeeMainActivityTest {
    private AgencyFeeMainActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private void open(String status) {
        // The status is set before the activity is built because the page reads it from its first
        // "extension" response.
        Backend.state().getJSONArray("users").getJSONObject(0).put("agent_status", status);
        activity = Robolectric.buildActivity(AgencyFeeMainActivity.class).setup().get();
        waitRequests("extension", 1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsThePageAndApplies() {
        open("apply");
        assertEquals("代理推广", text(R.id.tv_title));
        assertEquals(0xffffffff, ((TextView) activity.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("升级条件", text(R.id.tv_order_tip));
        assertEquals("立即申请", text(R.id.tv_bottom_btn));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_status).getVisibility());
        RecyclerView extension = activity.findViewById(R.id.rv_extension);
        // With the default promotion list the grid has three columns. The empty-list test below
        // expects one.
        assertEquals(3, ((GridLayoutManager) extension.getLayoutManager()).getSpanCount());
        RecyclerView order = activity.findViewById(R.id.rv_extension_order);
        View firstRow = order.getChildAt(0);
        // The first order row shows progress as "done/target", and its bar uses the same numbers:
        // 3 out of a max of 10.
        assertEquals("3/10", ((TextView) firstRow.findViewById(R.id.tv_jd_tip)).getText().toString());
        ProgressBar bar = firstRow.findViewById(R.id.rb_order);
        assertEquals(10, bar.getMax());
        assertEquals(3, bar.getProgress());

        // Applying sends one "apply" request and reloads the page, which is the second "extension"
        // request. The button then shows the under-review state with its status icon.
        activity.findViewById(R.id.ll_bottom).performClick();
        waitRequests("extension", 2);
        assertEquals("1", TestSupport.requests("apply") + "");
        assertEquals("审核中", text(R.id.tv_bottom_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_status).getVisibility());

        // While under review, a tap only shows a toast and sends no further "apply".
        activity.findViewById(R.id.ll_bottom).performClick();
        assertEquals("正在申请中，请耐心等待哦~", TestSupport.toast());
        assertEquals(1, TestSupport.requests("apply"));
    }

    @Test
    public void aFailedApplicationOffersTheReapplyPopup() {
        open("fail");
        // With a failed status, the bottom button opens the re-apply popup instead of applying
        // directly.
        activity.findViewById(R.id.ll_bottom).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("申请未通过", ((TextView) popup.findViewById(R.id.tv_fail_title)).getText().toString());
        // Cancel only closes the popup, and no application is sent.
        popup.findViewById(R.id.iv_btn_cancel).performClick();
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.ll_bottom).performClick();
        popup = ShadowDialog.getLatestDialog();
        // The popup's apply button closes it, sends the application and reloads the page into the
        // under-review state.
        popup.findViewById(R.id.iv_btn_apply).performClick();
        assertFalse(popup.isShowing());
        waitRequests("extension", 2);
        assertNotNull(lastRequest("apply"));
        assertEquals("审核中", text(R.id.tv_bottom_btn));
    }

    @Test
    public void anEmptyListOrAPageNotLoadedLeavesTheButtonSafe() {
        // An empty recommendation list still binds, and the grid falls back to one column.
        Backend.state().getJSONObject("agency_fee").getJSONObject("page").put("tj_list", new JSONArray());
        open("apply");
        assertEquals(1, ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.rv_extension)).getLayoutManager()).getSpanCount());
        assertEquals("立即申请", text(R.id.tv_bottom_btn));
        // Without the agency_fee data the page has nothing to apply for. The second activity's
        // request is the second "extension" in this test, and tapping the button must send no
        // "apply".
        Backend.state().remove("agency_fee");
        activity = Robolectric.buildActivity(AgencyFeeMainActivity.class).setup().get();
        waitRequests("extension", 2);
        activity.findViewById(R.id.ll_bottom).performClick();
        assertEquals(0, TestSupport.requests("apply"));
    }

    @Test
    public void rowsOpenTheirPages() {
        open("success");
        RecyclerView extension = activity.findViewById(R.id.rv_extension);
        // The first promotion cell opens the details page with data type "zt" and its title. The
        // third cell opens the connections home page.
        extension.getChildAt(0).findViewById(R.id.ll_all).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectionsDataDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("zt", details.getStringExtra("data_type"));
        assertEquals("直推人数", details.getStringExtra("title"));
        extension.getChildAt(2).findViewById(R.id.ll_all).performClick();
        assertEquals(ConnectionsHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView order = activity.findViewById(R.id.rv_extension_order);
        // The second order row's button opens the search page for the "buy_taobao" type.
        order.getChildAt(1).findViewById(R.id.iv_btn).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("buy_taobao", search.getStringExtra("type"));
    }
}
