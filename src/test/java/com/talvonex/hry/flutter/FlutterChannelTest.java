/*
 * Each test opens a MyBoostFlutterActivity for pub_fadan_index on a freshly reset backend and
 * sends method calls on the plug-in channel through TestSupport.call. It then checks which
 * activity the page started or what the call answered. Started intents are read one at a time from
 * the page's shadow, so each call is followed by exactly as many next() reads as intents it should
 * start. The page is destroyed after each test unless the test already did so.
 */
package com.talvonex.hry.flutter;

import static com.talvonex.hry.TestSupport.call;
import static com.talvonex.hry.TestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommPlugin;
import com.idlefish.flutterboost.FlutterBoost;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.UrlConstant;
import com.talvonex.hry.ui.LoginPhoneActivity;
import com.talvonex.hry.ui.PersonalMsgActivity;
import com.talvonex.hry.ui.blockcoin.v3.BlockBindActivity;
import com.talvonex.hry.ui.connections.v2.ConnectionsHomeActivity;
import com.talvonex.hry.ui.goods.GoodsDetailActivity;
import com.talvonex.hry.ui.search.SearchResultActivity;
import com.talvonex.hry.ui.setting.BindAlipayActivity;
import com.talvonex.hry.utils.SPUtils;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in channel driven as the Dart side would, through the real MyApplication, the
 * FlutterBoost stand-in and MyBoostFlutterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {
    /**
     * Kept so tests and closePage can drive the page's lifecycle.
     */
    private ActivityController<MyBoostFlutterActivity> controller;
    private MyBoostFlutterActivity page;

    @Before
    public void openPage() {
        // backend() runs before the page is built, so backend data and request counts start fresh
        // for this test.
        TestSupport.backend();
        Map<String, Object> params = new HashMap<>();
        params.put("a", "1");
        Intent intent = MyBoostFlutterActivity.withNewEngine().url("pub_fadan_index").params(params)
                .build(org.robolectric.RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MyBoostFlutterActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void closePage() {
        // Skips a page the test already destroyed, so its lifecycle is not driven a second time.
        if (!page.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns and removes the oldest started intent not read yet, or null when the page started
     * nothing more.
     */
    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Reaches the plug-in three ways. The first is through the engine FlutterBoost started. The
     * second is through a separate messenger registered with registerWith. The third is after the
     * page is gone, where the call answers error no_activity.
     */
    @Test
    public void registrationOnStartAndThroughTheRegistrar() {
        assertTrue(FlutterBoost.instance().engineProvider().getPlugins().has(HairuyiFlutterCommPlugin.class));
        SPUtils.setPrefString(page, "token", "tk1001");
        assertEquals("tk1001", call("getToken", null).value);

        // A new DartExecutor has its own handlers, so this answer shows that registerWith alone
        // makes the plug-in reply.
        DartExecutor messenger = new DartExecutor();
        HairuyiFlutterCommPlugin.registerWith(() -> messenger);
        TestSupport.Answer answer = new TestSupport.Answer();
        messenger.send("hairuyi_flutter_comm", new MethodCall("getToken", null), answer);
        assertEquals("tk1001", answer.value);

        // With its only page destroyed the plug-in has no activity, so the call answers error code
        // no_activity instead of a token.
        controller.pause().stop().destroy();
        TestSupport.Answer afterDestroy = call("getToken", null);
        assertEquals("no_activity", afterDestroy.errorCode);
    }

    /**
     * getSetting answers a map whose domain equals UrlConstant.getUrl() and whose proxyUrl is
     * empty. device_value is only checked to be present.
     */
    @Test
    public void settingsForFlutter() {
        Map<String, Object> setting = call("getSetting", null).map();
        assertEquals("51", setting.get("version"));
        assertEquals("UTDID", setting.get("device_type"));
        assertEquals(UrlConstant.getUrl(), setting.get("domain"));
        assertEquals("", setting.get("proxyUrl"));
        assertTrue(setting.containsKey("device_value"));
    }

    @Test
    public void openPageAndInvokeMethodGoThroughJumpMethod() {
        // pub_new_index maps to MainActivity with index home.
        call("openPage", map("SkipUIIdentifier", "pub_new_index"));
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("index"));

        // pub_fadan_group opens another Flutter page whose url extra is the identifier, not the
        // url passed in the map.
        call("openPage", map("SkipUIIdentifier", "pub_fadan_group", "url", "u"));
        Intent flutter = next();
        assertEquals(MyBoostFlutterActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("pub_fadan_group", flutter.getStringExtra("url"));

        // Without SkipUIIdentifier nothing starts, and next() returns null.
        call("openPage", map("url", "no identifier"));
        assertNull(next());

        // searchGoods opens SearchResultActivity with the keyword.
        call("searchGoods", map("SkipUIIdentifier", "buy_taobao", "keyword", "手机"));
        Intent search = next();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("手机", search.getStringExtra("keyword"));
        // An unknown method starts nothing, yet it is still answered, with no value.
        TestSupport.Answer other = call("other", map("keyword", "手机"));
        assertNull(next());
        assertTrue(other.answered);
        assertNull(other.value);
    }

    /**
     * onClick and onClickCall with action pub_haibao both open a page whose url is pub_haibao. The
     * two registration identifiers open LoginPhoneActivity with loginType register or reset.
     */
    @Test
    public void posterAndRegistrationPagesOpen() {
        call("onClick", map("type", "action", "action", "pub_haibao"));
        assertEquals("pub_haibao", next().getStringExtra("url"));
        call("onClickCall", map("type", "action", "action", "pub_haibao"));
        assertEquals("pub_haibao", next().getStringExtra("url"));
        String[][] pages = {{"pub_register", "reg_btn_img", "register"}, {"pub_register_reset", "forget_btn_img", "reset"}};
        for (String[] identifier : pages) {
            call("openPage", map("SkipUIIdentifier", identifier[0], "data", map(identifier[1], "b.png")));
            Intent login = next();
            assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(identifier[2], login.getStringExtra("loginType"));
        }
    }

    /**
     * Opens a second page with the same intent. A call goes to the newest page still open, which
     * finishes. Once that page is destroyed, the next call falls back to the first page.
     */
    @Test
    public void callsGoToTheNewestPageStillOpen() {
        ActivityController<MyBoostFlutterActivity> newer = Robolectric.buildActivity(MyBoostFlutterActivity.class,
                page.getIntent()).setup();
        call("onClickCall", map("type", "action", "action", "pub_new_index"));
        assertTrue(newer.get().isFinishing());
        assertFalse(page.isFinishing());
        newer.pause().stop().destroy();
        call("onClickCall", map("type", "action", "action", "pub_new_index"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aHandlerThatThrowsAnswersAnError() {
        // openWeChatShare without params makes the handler throw, and the call is answered with
        // error code error rather than left unanswered.
        assertEquals("error", call("openNativePage", map("method", "openWeChatShare")).errorCode);
    }

    /**
     * With jd and pdd both set to 1 the chosen platform is pdd. With only wph set to 0 no flag
     * counts, and the platform is default.
     */
    @Test
    public void goodsDetailPicksThePlatformFlag() {
        call("openGoodsDetail", map("fnuo_id", "g1", "jd", "1", "pdd", "1"));
        Intent pdd = next();
        assertEquals(GoodsDetailActivity.class.getName(), pdd.getComponent().getClassName());
        assertEquals("pdd", pdd.getStringExtra("platform"));
        assertEquals("g1", pdd.getStringExtra("fnuo_id"));
        call("openGoodsDetail", map("fnuo_id", "g2", "wph", "0"));
        assertEquals("default", next().getStringExtra("platform"));
    }

    /**
     * Each openNativePage method maps to one activity. openVerifyByAlipay also sets is_ali_pay
     * true, and a call with no method starts nothing.
     */
    @Test
    public void nativePagesByMethod() {
        String[][] pages = {{"openSettingAlipay", BindAlipayActivity.class.getName()},
                {"openVerifyByAlipay", BlockBindActivity.class.getName()},
                {"openContacts", ConnectionsHomeActivity.class.getName()},
                {"openModifyPayPassword", PersonalMsgActivity.class.getName()}};
        for (String[] method : pages) {
            call("openNativePage", map("method", method[0]));
            Intent intent = next();
            assertEquals(method[1], intent.getComponent().getClassName());
        }
        call("openNativePage", map("method", "openVerifyByAlipay"));
        assertTrue(next().getBooleanExtra("is_ali_pay", false));
        call("openNativePage", new HashMap<>());
        assertNull(next());
    }

    /**
     * onClick opens home and leaves the page open, while onClickCall opens MainActivity and
     * finishes the calling page.
     */
    @Test
    public void clicksOpenTheHomePage() {
        call("onClick", map("type", "action", "action", "pub_new_index"));
        assertEquals("home", next().getStringExtra("index"));
        assertFalse(page.isFinishing());
        call("onClickCall", map("type", "action", "action", "pub_new_index"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * Asks FlutterBoost's platform to open pub_fadan_mem with id 7. The page starts it for a
     * result with request code 0, and the opened page's URL carries the params as a query.
     */
    @Test
    public void nativeContainerRequestOpensAFlutterPage() {
        FlutterBoost.instance().platform().openContainer(page, "pub_fadan_mem", map("id", "7"), 5, null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        ActivityController<MyBoostFlutterActivity> opened = Robolectric.buildActivity(MyBoostFlutterActivity.class,
                started.intent).setup();
        assertEquals("pub_fadan_mem?id=7", opened.get().getContainerUrl());
        assertEquals("7", opened.get().getContainerUrlParams().get("id"));
        opened.pause().stop().destroy();
    }
}
