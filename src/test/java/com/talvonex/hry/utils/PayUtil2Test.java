/*
 * Checks PayUtil2's pay paths with a Robolectric PersonalMsgActivity: Alipay through PayTask's
 * test result status, WeChat through the request captured on WXAPIFactory, balance and coin
 * payment with an optional confirm dialog, and payment of an order created by Backend. The
 * listener writes each callback into outcomes as text such as "paid yue o1" or "failed qkb", and
 * the tests compare that list or wait on it.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.PersonalMsgActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayUtil2Test {
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    private final PayUtil2.OnPayBackListener listener = new PayUtil2.OnPayBackListener() {
        @Override
        public void paySuccess(String payType, String orderId) {
            outcomes.add("paid " + payType + " " + orderId);
        }

        @Override
        public void payFail(String payType) {
            outcomes.add("failed " + payType);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // PayTask's result status is static, so it is cleared after each test to keep one test's
        // 9000 from reaching the next.
        PayTask.setResultStatusForTest(null);
    }

    @Test
    public void alipayAndWeChat() {
        new PayUtil2(activity, listener).payNow(JSONObject.parseObject("{\"code\":\"order\"}"), "zfb", false);
        // No result status is set yet, so the first Alipay payment is expected to fail.
        TestSupport.waitFor("alipay", () -> outcomes.contains("failed zfb"));
        PayTask.setResultStatusForTest("9000");
        // With status 9000 the payment succeeds; the expected text ends in a space, so the order
        // id passed to paySuccess is empty here.
        new PayUtil2(activity, listener, "orderStr").payNow(JSONObject.parseObject("{\"orderStr\":\"o\"}"), "zfb", false);
        TestSupport.waitFor("alipay paid", () -> outcomes.contains("paid zfb "));

        new PayUtil2(activity, listener).payNow(JSONObject.parseObject("{\"prepayid\":\"wx1\",\"appid\":\"a\"}"), "wx", false);
        assertEquals("wx1", WXAPIFactory.lastRequest.prepayId);
    }

    @Test
    public void balanceAndCoinsAskFirst() {
        PayUtil2 pay = new PayUtil2(activity, listener);
        // With the last argument true a dialog asks first: its positive button pays o1 by balance,
        // the negative button makes the coin payment fail, and with false the coin payment of o3
        // goes through at once.
        pay.payNow(JSONObject.parseObject("{\"orderId\":\"o1\"}"), "yue", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        pay.payNow(JSONObject.parseObject("{\"orderId\":\"o2\"}"), "qkb", true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        pay.payNow(JSONObject.parseObject("{\"orderId\":\"o3\"}"), "qkb", false);
        assertEquals(List.of("paid yue o1", "failed qkb", "paid qkb o3"), outcomes);
    }

    @Test
    public void payNowAsksTheBackendFirst() {
        Map<String, String> params = new HashMap<>();
        params.put("payType", "2");
        params.put("queryType", "1");
        // Backend's searchPay treats payType 2 as balance: it checks and deducts the balance, adds
        // the search pack to the counts and names the order CS, then the user id, then a six-digit
        // sequence, so the expected prefix CS1001 covers the user id part.
        new PayUtil2(activity, listener).payNow(params, "yue", Urls.COMMUNITY_SEARCH_PAY, false);
        TestSupport.waitFor("the balance payment", () -> !outcomes.isEmpty());
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("paid yue CS1001"));
    }
}
