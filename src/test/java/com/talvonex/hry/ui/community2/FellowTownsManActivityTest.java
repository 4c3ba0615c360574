/*
 * Tests the fellow-townsman search page against the test backend. open() waits for the "base" and
 * "user" requests, and fields on the first user or in the community base data steer each case. The
 * tests cover searching, the result list with following, chat and paging, the empty-result view,
 * and buying searches when none are left, by Alipay and WeChat. They also cover filling the
 * address from ProvinceActivity. Alipay and WeChat results are forced through test hooks, which
 * tearDown resets so no test sees another's payment outcome.
 */
package com.talvonex.hry.ui.community2;

import static com.talvonex.hry.TestSupport.requests;
import static com.talvonex.hry.TestSupport.waitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.ui.ProvinceActivity;
import com.talvonex.hry.ui.connections.ChatActivity;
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
public class FellowTownsManActivityTest {
    private FellowTownsManActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        // Both hooks are cleared after each test, so a forced payment result does not carry over
        // to the next one.
        PayTask.setResultStatusForTest(null);
        WXAPIFactory.setPayResultForTest(null);
    }

    private JSONObject user() {
        return Backend.state().getJSONArray("users").getJSONObject(0);
    }

    private void open() {
        activity = Robolectric.buildActivity(FellowTownsManActivity.class).setup().get();
        // The page is usable only after both the community base data and the user data have
        // loaded.
        waitRequests("base", 1);
        waitRequests("user", 1);
        list = activity.findViewById(R.id.rv_neighbor);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void searchesFollowsChatsAndPages() {
        open();
        // The search-price label shows here because community charging is on in the default data.
        // The second test turns it off and expects the label hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_money).getVisibility());
        assertEquals("湖南省", text(activity.getWindow().getDecorView(), R.id.tv_province));
        assertEquals("阳光花园", text(activity.getWindow().getDecorView(), R.id.tv_address));

        // A search records one "search_frequency" of type "1", hides the search panel and lists
        // three matches.
        activity.findViewById(R.id.iv_search_btn).performClick();
        waitRequests("fellow_towns_man", 1);
        assertEquals("1", TestSupport.lastRequest("search_frequency").get("type"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("老乡", text(first, R.id.tv_relationship));
        assertEquals("阳光花园", text(first, R.id.tv_village));

        // Following sends the member's uid, shows a success toast and sets result code 1000812 on
        // the activity.
        first.findViewById(R.id.iv_follow).performClick();
        waitRequests("fellow_towns_man", 2);
        assertEquals("2001", TestSupport.lastRequest("follow").get("uid"));
        assertEquals("关注成功", TestSupport.toast());
        assertEquals(1000812, shadowOf(activity).getResultCode());
        // Once followed, the same button opens a chat with the room of the followed member.
        list.getChildAt(0).findViewById(R.id.iv_follow).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("room_2001", chat.getStringExtra("room"));

        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Page 2 adds three more members, for six in all.
        activity.onLoadMoreRequested();
        waitRequests("fellow_towns_man", 3);
        assertEquals("2", TestSupport.lastRequest("fellow_towns_man").get("page"));
        assertEquals(6, adapter.getData().size());
        // With the members data removed, this fourth request brings nothing. The next request
        // still asks for page 3, so a load that returns nothing does not move the page number on.
        Object members = Backend.state().remove("members");
        activity.onLoadMoreRequested();
        waitRequests("fellow_towns_man", 4);
        Backend.state().put("members", members);
        activity.onLoadMoreRequested();
        waitRequests("fellow_towns_man", 5);
        assertEquals("3", TestSupport.lastRequest("fellow_towns_man").get("page"));
        activity.onLoadMoreRequested();
        waitRequests("fellow_towns_man", 6);
        // By the sixth request the list holds seven members, and the adapter reports that there is
        // nothing more to load.
        assertEquals(7, adapter.getData().size());
        assertTrue(adapter.isLoadMoreEnd());
    }

    @Test
    public void noResultShowsTheEmptyViewAndItsTipReturns() {
        // With charging off, no search count is recorded. The chosen province returns no members.
        Backend.state().getJSONObject("community").getJSONObject("base").put("community_charge_fwt_open", "0");
        user().put("province", "西藏自治区");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_search_money).getVisibility());
        activity.findViewById(R.id.iv_search_btn).performClick();
        waitRequests("fellow_towns_man", 1);
        assertEquals(0, requests("search_frequency"));
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(0, adapter.getData().size());
        View empty = adapter.getEmptyView();
        // The item count of 1 is the empty view, since the data list is empty.
        assertEquals(1, adapter.getItemCount());
        // The empty view's tip brings back the search panel and hides the result list.
        empty.findViewById(R.id.tv_tip).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void noSearchesLeftAsksForPayment() {
        // With zero type-1 searches left, a search asks for payment types instead: a toast, a
        // popup listing three types, and no member search.
        user().getJSONObject("search_counts").put("1", 0);
        open();
        activity.findViewById(R.id.iv_search_btn).performClick();
        waitRequests("pay_type", 1);
        assertEquals("查询次数不足，请充值！", TestSupport.toast());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(3, ((RecyclerView) popup.findViewById(R.id.rv_payment_type)).getAdapter().getItemCount());
        assertEquals(0, requests("fellow_towns_man"));
    }

    @Test
    public void paidSearchesByAlipayAndWeChat() {
        user().getJSONObject("search_counts").put("1", 0);
        // This status is the one this test pairs with a successful Alipay payment.
        PayTask.setResultStatusForTest("9000");
        open();
        TestSupport.payWith(activity, 0, 1);
        TestSupport.waitFor("the Alipay outcome", () -> "支付成功！".equals(TestSupport.toast()));
        // After an Alipay success the page stays open.
        assertFalse(activity.isFinishing());

        WXAPIFactory.setPayResultForTest(0);
        TestSupport.payWith(activity, 2, 2);
        // The third payment option is sent as payType "3".
        assertEquals("3", TestSupport.lastRequest("pay").get("payType"));
        // The WeChat outcome reaches the page only when WXPayEntryActivity is created from the
        // intent the page started. With result 0 that payment succeeds and the search page
        // finishes.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        assertEquals("支付成功！", TestSupport.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAddressPickedFillsTheTexts() {
        open();
        activity.findViewById(R.id.ll_select_address).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProvinceActivity.class.getName(), pick.getComponent().getClassName());
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
        ((EditText) province.findViewById(R.id.et_province)).setText("广东省");
        ((EditText) province.findViewById(R.id.et_city)).setText("深圳市");
        // Province and city alone are rejected with a toast until the district is also filled in.
        province.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写完整的省市区", TestSupport.toast());
        ((EditText) province.findViewById(R.id.et_district)).setText("南山区");
        province.findViewById(R.id.btn_confirm).performClick();
        assertTrue(province.isFinishing());
        // Confirming a complete address closes the picker and copies city and district into the
        // search page.
        assertEquals("深圳市", text(activity.getWindow().getDecorView(), R.id.tv_city));
        assertEquals("南山区", text(activity.getWindow().getDecorView(), R.id.tv_region));

        activity.findViewById(R.id.iv_search_btn).performClick();
        waitRequests("fellow_towns_man", 1);
        // The search then sends the picked province and region, and the backend returns two
        // members there.
        assertEquals("广东省", TestSupport.lastRequest("fellow_towns_man").get("province"));
        assertEquals("南山区", TestSupport.lastRequest("fellow_towns_man").get("region"));
        assertEquals("广州仔", ((CommunityServiceBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getNickname());
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }
}
