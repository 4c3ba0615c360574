/*
 * Drives the Flutter page's onClickCall, onClick and openNativePage calls for logins,
 * configuration, shares, reward videos and payments. It checks the answers, stored preferences,
 * EventBus events, dialogs, toasts and backend requests. Each test opens pub_fadan_index on a
 * reset backend and registers this test on the default EventBus, so on(Object) records events
 * posted after that. reset undoes the registration, destroys the page and clears every SDK test
 * setting the tests use, so one test's signed-in account or pay result cannot reach the next.
 */
package com.talvonex.hry.flutter;

import static com.talvonex.hry.TestSupport.*;
import static com.umeng.socialize.bean.SHARE_MEDIA.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alipay.sdk.app.PayTask;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.talvonex.hry.R;
import com.talvonex.hry.TestSupport.Answer;
import com.talvonex.hry.event.*;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.LoginPhoneActivity;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MyBoostFlutterActivityTest {
    private ActivityController<MyBoostFlutterActivity> controller;
    private MyBoostFlutterActivity page;
    /**
     * Every event posted while this test is registered, in order; tests clear it or index into it.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void openPage() {
        backend();
        Intent intent = MyBoostFlutterActivity.withNewEngine().url("pub_fadan_index").params(new HashMap<>())
                .build(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MyBoostFlutterActivity.class, intent).setup();
        page = controller.get();
        // Registered after setup, so events posted while the page starts are not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void reset() {
        // Unregistered before destroying, so events posted while the page closes are not recorded.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        UMShareAPI.setInstalledPlatformForTest(QQ, null);
        UMShareAPI.setInstalledPlatformForTest(WEIXIN, null);
        AlibcLogin.setSignedInAccountForTest(null, null, null);
        AutoLoginManager.setCarrierForTest(null, null, null);
        ShareInstall.setInstallParamsForTest(null);
        PayTask.setResultStatusForTest(null);
        WXAPIFactory.setPayResultForTest(null);
    }

    /**
     * Subscribing to Object receives every posted event type, since EventBus by default delivers
     * to subscribers of any supertype.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    /**
     * Sends onClickCall, then idles the main looper so work posted by the handler runs. It returns
     * the answered value cast to a map, which is null when nothing was answered with a value.
     */
    private Map<String, Object> click(String type, String action, Object id, Map<String, Object> data) {
        Answer answer = call("onClickCall", map("type", type, "action", action, "id", id, "data", data));
        idle();
        return answer.map();
    }

    private Map<String, Object> login(String action, Map<String, Object> data) {
        return click("login", action, null, data);
    }

    /**
     * A null data argument skips the data check.
     */
    private static void assertAnswer(String success, String msg, Object data, Map<String, Object> answer) {
        assertEquals(success, answer.get("success"));
        assertEquals(msg, answer.get("msg"));
        if (data != null) {
            assertEquals(data, answer.get("data"));
        }
    }

    private String pref(String key) {
        return SPUtils.getPrefString(page, key, null);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles before the tap so the list has rows to click, and after it so the click's work runs.
     * The tap goes to the ll_share view inside the row.
     */
    private static void tap(RecyclerView list, int position) {
        idle();
        list.getChildAt(position).findViewById(R.id.ll_share).performClick();
        idle();
    }

    /**
     * Each platform answers its SDK profile under new keys. For example, QQ's province 广东 and city
     * 深圳 are joined into user_address 广东深圳.
     */
    @Test
    public void signedInPlatformsAnswerTheirProfiles() {
        UMShareAPI.setInstalledPlatformForTest(QQ, map("openid", "q1", "name", "强", "gender", "男",
                "province", "广东", "city", "深圳", "profile_image_url", "q.png"));
        assertAnswer("1", "QQ登录成功", map("openid", "q1", "nickname", "强", "user_sex", "男",
                "user_address", "广东深圳", "figureurl_qq_2", "q.png"), login("qq", null));
        UMShareAPI.setInstalledPlatformForTest(WEIXIN, map("openid", "w1", "screen_name", "微", "iconurl", "w.png", "unionid", "u1"));
        assertAnswer("1", "微信登录成功", map("openid", "w1", "weixin_screen_name", "微", "weixin_avatar_hd", "w.png",
                "unionid", "u1"), login("wechat", null));
        AlibcLogin.setSignedInAccountForTest("tb1", "淘", "t.png");
        assertAnswer("1", "淘宝登录成功", map("taobaoid", "tb1", "user_nick_name_taobao", "淘", "taobao_avatar_hd", "t.png"),
                login("taobao", null));
        AutoLoginManager.setCarrierForTest("CM", "ctk", "138****0000");
        assertAnswer("1", "瞬验登录成功", map("operatorType", "CM", "token", "ctk", "secureMobile", "138****0000"),
                login("oneLogin", map("url", "u", "str", "a", "str1", "b")));
        // The latest dialog is no longer shown once the logins have answered.
        assertFalse(dialog().isShowing());
    }

    /**
     * With no platform installed or signed in and no carrier set, each login answers success 0
     * with its own failure message.
     */
    @Test
    public void withoutTheAppsOrACarrierLoginFails() {
        assertAnswer("0", "QQ 未安装", null, login("qq", null));
        assertAnswer("0", "淘宝登录失败", null, login("taobao", null));
        assertAnswer("0", "初始化三网SDK失败无运营商网络", null, login("oneLogin", map("url", "u")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Four login actions, each with a phone number, store the token, user id, nickname and tid.
     * They also store a share URL of Urls.shake_url + nickname + "&tid=" + tid (e.g. ...n1&tid=t1)
     * and set the token as the Umeng and JPush alias. Only otherSuccess and user_login answer.
     * otherSuccess stores no head_img. oneLoginSuccess posts one event where the others post two,
     * and the last event is a LoginEvent in every case.
     */
    @Test
    public void aLoginWithAPhoneStoresTheSessionAndSetsThePushAliases() {
        String[][] cases = {{"otherSuccess", "登录成功"}, {"user_login", ""}, {"phone_login", null}, {"oneLoginSuccess", null}};
        for (int i = 0; i < cases.length; i++) {
            events.clear();
            Map<String, Object> answer = login(cases[i][0], map("token", "tk" + i, "id", "u" + i, "nickname", "n" + i,
                    "tid", "t" + i, "phone", "138", "head_img", "h" + i));
            if (cases[i][1] == null) {
                assertNull(answer);
            } else {
                assertAnswer("1", cases[i][1], null, answer);
            }
            String[] stored = {pref("token"), pref("user_id"), pref("nickname"), pref("tid"), pref("share_url"),
                    PushAgent.getInstance(page).getAlias("token"), JPushInterface.getAlias()};
            assertArrayEquals(new String[]{"tk" + i, "u" + i, "n" + i, "t" + i, Urls.shake_url + "n" + i + "&tid=t" + i,
                    "tk" + i, "tk" + i}, stored);
            assertEquals(i == 0 ? null : "h" + i, pref("user_img"));
            assertEquals(i == 3 ? 1 : 2, events.size());
            assertTrue(events.get(events.size() - 1) instanceof LoginEvent);
        }
    }

    /**
     * An empty or missing phone opens LoginPhoneActivity carrying the token in quickLogin mode
     * instead of storing the session. otherSuccess starts it for a result from the page, and
     * user_login starts it from the application. Neither stores the token or posts an event.
     */
    @Test
    public void withoutAPhoneTheLoginOpensThePhoneBinding() {
        assertAnswer("0", "需要绑定手机号", null, login("otherSuccess", map("token", "tk9", "id", "u9", "phone", "")));
        Intent bind = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("tk9", bind.getStringExtra("token"));
        assertEquals("quickLogin", bind.getStringExtra("loginType"));
        assertAnswer("0", "", null, login("user_login", map("token", "tk8", "id", "u8")));
        bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tk8", bind.getStringExtra("token"));
        assertNull(pref("token"));
        assertTrue(events.isEmpty());
    }

    /**
     * getSdkMessage answers the phone back together with either tgid or invite=1.
     */
    private void assertSdkMessage(String key, String value) {
        assertAnswer("1", "", map("phone", "138", key, value), login("getSdkMessage", map("phone", "138")));
    }

    /**
     * Traced in turn: with no flags the answer carries an empty tgid. With not_has_extend_onoff 1
     * it asks for an invite. Once install params hold a tgid, it passes T9. Setting
     * has_extend_onoff 1 makes it ask for an invite again.
     */
    @Test
    public void sdkMessageAsksForAnInviteOrPassesTheTgid() {
        assertSdkMessage("tgid", "");
        SPUtils.setPrefString(page, "not_has_extend_onoff", "1");
        assertSdkMessage("invite", "1");
        ShareInstall.setInstallParamsForTest("{\"tgid\":\"T9\"}");
        assertSdkMessage("tgid", "T9");
        SPUtils.setPrefString(page, "has_extend_onoff", "1");
        assertSdkMessage("invite", "1");
    }

    /**
     * Starting from stored yytype y0, APP_adzoneId z0 and isReturn 1, setBase stores WeChatAppID
     * wx1. The empty yytype keeps y0, APP_adzoneId stays z0, hhr_center becomes 2, goods_flstyle
     * 0, isReturn 0 and vip_name empty. privacy_onoff 0 clears is_show_privacy in the config
     * preferences, and a later call without privacy_onoff sets it true.
     */
    @Test
    public void setBaseStoresTheConfigWithItsDefaults() {
        SPUtils.setPrefString(page, "yytype", "y0");
        SPUtils.setPrefString(page, "APP_adzoneId", "z0");
        SPUtils.setPrefString(page, "isReturn", "1");
        login("setBase", map("WeChatAppID", "wx1", "yytype", "", "privacy_onoff", "0"));
        String[] stored = {pref("WeChatAppID"), pref("yytype"), pref("APP_adzoneId"), pref("hhr_center"),
                pref("goods_flstyle"), pref("isReturn"), pref("vip_name")};
        assertArrayEquals(new String[]{"wx1", "y0", "z0", "2", "0", "0", ""}, stored);
        SharedPreferences prefs = page.getSharedPreferences("config", 0);
        assertFalse(prefs.getBoolean("is_show_privacy", true));
        login("setBase", map("hhr_center", "1", "goods_flstyle", "3"));
        assertEquals("1", pref("hhr_center"));
        assertEquals("3", pref("goods_flstyle"));
        assertTrue(prefs.getBoolean("is_show_privacy", false));
    }

    /**
     * The loading dialog stays up during the share and is dismissed once the page resumes. With
     * WeChat not installed the share still reaches ShareAction, and a toast reports it.
     */
    @Test
    public void weChatShareSharesTheUrlUnderTheLoadingDialog() {
        call("openNativePage", map("method", "openWeChatShare", "params", map("url", "http://s/1")));
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        assertEquals(WEIXIN, ShareAction.lastShared.platform);
        assertEquals("http://s/1", ShareAction.lastShared.media.getUrl());
        assertEquals("微信 未安装", toast());
        controller.pause().resume();
        assertFalse(loading.isShowing());
    }

    /**
     * Opens the share popup with a base64 image. It waits, up to the ten seconds waitFor allows,
     * until the icons request has been made and the dialog holds its target list.
     */
    private RecyclerView sharePop(String imageType) {
        call("openNativePage", map("method", "openSharePop", "params", map("content", "好物", "type", "1",
                "imageType", imageType, "image", "data:image/png;base64,AQID", "url", "http://g/1", "title", "标题")));
        waitFor("share targets", () -> requests("icons") == 1 && dialog() != null
                && dialog().findViewById(R.id.rv_share_type) != null);
        return dialog().findViewById(R.id.rv_share_type);
    }

    /**
     * Tapping row 0 shares a WeChat web link with the title, the content as description and the
     * decoded bytes {1, 2, 3} as thumbnail. The tap closes the popup and logs add_log with index
     * 4. Tapping row 5 copies the content to the clipboard.
     */
    @Test
    public void sharePopSharesTheLinkWithTheDecodedImageOrCopiesTheContent() {
        UMShareAPI.setInstalledPlatformForTest(WEIXIN, new HashMap<>());
        RecyclerView targets = sharePop("base64");
        tap(targets, 0);
        ShareAction.Shared shared = ShareAction.lastShared;
        assertEquals(WEIXIN, shared.platform);
        assertEquals("http://g/1", shared.media.getUrl());
        assertEquals("标题", shared.media.getTitle());
        assertEquals("好物", shared.media.getDescription());
        assertArrayEquals(new byte[]{1, 2, 3}, shared.media.getThumb().getBytes());
        assertFalse(dialog().isShowing());
        waitRequests("add_log", 1);
        assertEquals("4", lastRequest("add_log").get("index"));
        tap(targets, 5);
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        assertEquals("好物", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Without an imageType, rows 0 to 4 share the plain text to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
     * and SINA in that order. None is installed, so each tap shows a toast and closes the popup.
     */
    @Test
    public void withoutAnImageTypeEachTargetSharesTheText() {
        RecyclerView targets = sharePop("");
        SHARE_MEDIA[] platforms = {WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA};
        for (int i = 0; i < platforms.length; i++) {
            tap(targets, i);
            assertEquals(platforms[i], ShareAction.lastShared.platform);
            assertEquals("好物", ShareAction.lastShared.text);
            assertEquals(platforms[i] + " 未安装", toast());
            assertFalse(dialog().isShowing());
        }
        // Waiting for zero requests returns at once but still waits for every pending answer, so a
        // late add_log would be counted below.
        waitRequests("add_log", 0);
        assertEquals(0, requests("add_log"));
    }

    /**
     * The video plays for placement b9 taken from data.adId, and task id t1 is logged with add_log
     * index 5. onClick without data also logs, here with id t2.
     */
    @Test
    public void rewardVideoOfTheGivenPlacementLogsTheTaskAndAnswersWhenClosed() {
        assertAnswer("1", "成功", null, click("action", "click_reward_video", "t1", map("adId", "b9")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("PlayStart:ATAdInfo{placementId=b9}")));
        waitRequests("add_log", 1);
        assertEquals("5", lastRequest("add_log").get("index"));
        assertEquals("t1", lastRequest("add_log").get("id"));
        call("onClick", map("type", "action", "action", "click_reward_video", "id", "t2"));
        waitRequests("add_log", 2);
        assertEquals("t2", lastRequest("add_log").get("id"));
    }

    /**
     * A missing or empty task id shows the same error, as a toast or as the answer, and no add_log
     * is sent.
     */
    @Test
    public void withoutATaskIdNoVideoPlays() {
        call("onClick", map("type", "action", "action", "click_reward_video"));
        assertEquals("任务id获取失败， 请重试", toast());
        assertAnswer("0", "任务id获取失败， 请重试", null, click("action", "click_reward_video", "", null));
        waitRequests("add_log", 0);
        assertEquals(0, requests("add_log"));
    }

    /**
     * The call accepts a bare string and a map with code alike. With no result status the answer
     * is cancelled, and with 9000 it is paid; each answer comes later, so it is awaited.
     */
    @Test
    public void alipayAnswersTheBillingOutcome() {
        Answer unpaid = call("openAlipay", "order=1");
        waitFor("alipay answer", () -> unpaid.answered);
        assertAnswer("0", "取消支付", null, unpaid.map());
        PayTask.setResultStatusForTest("9000");
        Answer paid = call("openAlipay", map("code", "order=2"));
        waitFor("alipay answer", () -> paid.answered);
        assertAnswer("1", "支付成功", null, paid.map());
    }

    /**
     * Sends the pay call, then creates WXPayEntryActivity from the intent the page started, which
     * posts the WXPayEvent that completes the answer.
     */
    private Answer wechatPay(String prepayId) {
        Answer answer = call("openWechatpay", map("appid", "wx1", "partnerid", "p1", "prepayid", prepayId,
                "package", "Sign=WXPay", "noncestr", "n1", "timestamp", 1700000000, "sign", "S1"));
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(page).getNextStartedActivity()).create();
        return answer;
    }

    /**
     * The numeric timestamp reaches PayReq as the string 1700000000. With no pay result set the
     * entry reports code -2 and the answer is cancelled, while with 0 it is paid.
     */
    @Test
    public void wechatPaySendsThePayReqAndAnswersWhenItsEntryReportsPaid() {
        Answer unpaid = wechatPay("pp1");
        PayReq req = WXAPIFactory.lastRequest;
        String[] sent = {req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign};
        assertArrayEquals(new String[]{"wx1", "p1", "pp1", "Sign=WXPay", "n1", "1700000000", "S1"}, sent);
        assertEquals(-2, ((WXPayEvent) events.get(0)).getRespCode());
        assertAnswer("0", "取消支付", null, unpaid.map());
        WXAPIFactory.setPayResultForTest(0);
        assertAnswer("1", "支付成功", null, wechatPay("pp2").map());
    }

    /**
     * Type action_video with a meal id sends double_gx with act meal and the same id.
     */
    @Test
    public void mealRewardVideoDoublesTheMealOnTheBackend() {
        assertAnswer("1", "成功", null, click("action_video", "click_reward_video", "meal_7", map("id", "meal_7")));
        waitRequests("double_gx", 1);
        assertEquals("meal_7", lastRequest("double_gx").get("id"));
        assertEquals("meal", lastRequest("double_gx").get("act"));
    }
}
