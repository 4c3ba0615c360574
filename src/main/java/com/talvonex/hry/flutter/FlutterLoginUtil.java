/*
 * Bridges login and setup requests from the Flutter side to native SDKs and reports each outcome
 * back through the HairuyiFlutterCommHandler as a success or failed result. Taobao login goes
 * through AlibcLogin, QQ and WeChat through UMShareAPI and the shared umAuthListener, and carrier
 * one-tap login through AutoLoginManager in the order init, pre-fetch number, then getPhone().
 * After the server accepts a login, OtherLoginSuccess, UserLogin, PhoneLogin and OneLoginSuccess
 * store the user's fields with SPUtils, register push aliases and load a hidden WebView via
 * setAlias(). setBase copies the server's app configuration into preferences. All methods share
 * mContext, which must be the hosting activity because it is cast to Activity and
 * MyBoostFlutterActivity, and onDestroy() clears that shared state.
 */
package com.talvonex.hry.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.event.LoginEvent;
import com.talvonex.hry.event.UpdateVideo;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.LoginPhoneActivity;
import com.talvonex.hry.utils.L;
import com.talvonex.hry.utils.OneClickUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.UmSignUtil;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommHandler;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommNativeResult;
import com.orhanobut.logger.Logger;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The context passed in is cast to Activity and to MyBoostFlutterActivity by several methods, so
 * it must be that activity and not an application context.
 */
public class FlutterLoginUtil {

    /**
     * Used for preferences, dialogs, intents and SDK calls, and cast to Activity in LoginQq,
     * LoginWeiXin, getPhone and OtherLoginSuccess. Cleared to null by onDestroy().
     */
    private Context mContext;
    /**
     * Receives every result sent back to Flutter. Some paths check it for null and only log, while
     * others call it directly. The setter lets the owner point later results at a different
     * handler.
     */
    private HairuyiFlutterCommHandler mHairuyiFlutterCommHandler;

    public HairuyiFlutterCommHandler getmHairuyiFlutterCommHandler() {
        return mHairuyiFlutterCommHandler;
    }

    /**
     * Swaps the handler that later callbacks will use; callbacks already pending read the field
     * when they fire, so they also report to the new handler.
     */
    public void setmHairuyiFlutterCommHandler(HairuyiFlutterCommHandler mHairuyiFlutterCommHandler) {
        this.mHairuyiFlutterCommHandler = mHairuyiFlutterCommHandler;
    }

    /**
     * isNeedAuthOnGetUserInfo(true) makes getPlatformInfo in LoginQq and LoginWeiXin go through
     * the platform's authorization step when fetching the user's profile.
     */
    public FlutterLoginUtil(Context context, HairuyiFlutterCommHandler handler) {
        mHairuyiFlutterCommHandler = handler;
        mContext = context;
        mShareAPI = UMShareAPI.get(context);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
    }

    /**
     * Drops the context, SDK, handler and phone Handler references. It must be the last call on
     * this instance, because every login and setup method reads mContext or the handler
     * afterwards.
     */
    void onDestroy() {
        mShareAPI = null;
        mContext = null;
        mHairuyiFlutterCommHandler = null;
        mPhoneHandler = null;
    }


    /**
     * Obtained in the constructor from UMShareAPI.get(context); only the QQ and WeChat logins use
     * it.
     */
    private UMShareAPI mShareAPI;
    /** The hidden WebView that loads the DIS page after a login. */
    private WebView mDisWebView;

    /*-------------------------------淘宝登录-----------------------------------*/

    public void LoginTaoBao() {
        // If a Taobao session already exists, its openId, nick and avatarUrl are sent at once
        // under the keys taobaoid, user_nick_name_taobao and taobao_avatar_hd. Otherwise showLogin
        // opens the Taobao login UI, and its callback sends the same three fields on success.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Declared final so the anonymous callback below can fill the same map once showLogin
        // succeeds.
        final Map<String, Object> requestParams = new HashMap<>();
        if (alibcLogin.isLogin()) {
            requestParams.put("taobaoid", alibcLogin.getSession().openId);
            requestParams.put("user_nick_name_taobao", alibcLogin.getSession().nick);
            requestParams.put("taobao_avatar_hd", alibcLogin.getSession().avatarUrl);
            // With no handler set, the result is only logged and the Flutter side receives no
            // reply for this call.
            if (mHairuyiFlutterCommHandler != null) {
                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("淘宝登录成功", requestParams));
            } else {
                Logger.wtf("LoginTaoBao: mHairuyiFlutterCommHandler尚未初始化");
            }
        } else {
            // The session is read again inside onSuccess because it exists only after the user
            // finishes this login UI. The int and two strings passed to onSuccess are not used.
            alibcLogin.showLogin(new AlibcLoginCallback() {

                @Override
                public void onSuccess(int i, String s, String s1) {
                    requestParams.put("taobaoid", alibcLogin.getSession().openId);
                    requestParams.put("user_nick_name_taobao", alibcLogin.getSession().nick);
                    requestParams.put("taobao_avatar_hd", alibcLogin.getSession().avatarUrl);
                    if (mHairuyiFlutterCommHandler != null) {
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("淘宝登录成功", requestParams));
                    } else {
                        Logger.wtf("LoginTaoBao: mHairuyiFlutterCommHandler尚未初始化");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The SDK's code and message are only logged; Flutter receives the fixed text
                    // "淘宝登录失败" without them.
                    Logger.wtf(code + "-" + msg);
                    if (mHairuyiFlutterCommHandler != null) {
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("淘宝登录失败"));
                    } else {
                        Logger.wtf("LoginTaoBao: mHairuyiFlutterCommHandler尚未初始化");
                    }
                }
            });
        }
    }

    /*--------------------------------QQ登录----------------------------------*/

    public void LoginQq() {
        // Starts QQ authorization plus the profile fetch. The result arrives asynchronously in
        // umAuthListener, which tells QQ from WeChat by the SHARE_MEDIA value.
        mShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.QQ, umAuthListener);
    }

    /*--------------------------------微信登录----------------------------------*/

    public void LoginWeiXin() {
        // Same flow as LoginQq but with SHARE_MEDIA.WEIXIN, so umAuthListener takes its WeChat
        // branch.
        mShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * One listener serves both QQ and WeChat. onComplete builds a platform-specific map from the
     * profile data, while onError and onCancel send a failed result.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            L.i("Authorize succeed");
            // A null profile map is reported as a plain login failure and nothing else is read.
            if (map == null) {
                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("登录失败"));
            } else {
                Log.d("auth callbacl", "getting data");
                StringBuilder stringBuilder = new StringBuilder();
                String string;

                String city = null, openId = null, nickName = null, sex = null, figureUrlQq20 = null, provName = null, headImgUrl = null, screenName = null, unionid = null, province = null;
                // Each key's value is copied into the local with the matching name. Keys not
                // listed are only logged, and keys that never appear leave their local as null.
                for (String key : map.keySet()) {
                    string = map.get(key).toString();
                    stringBuilder.append(key + "=" + string + "\r\n");
                    Logger.wtf(key + "=" + string);
                    if (key.equals("openid")) {
                        openId = map.get(key).toString();
                    }
                    if (key.equals("name")) {
                        nickName = map.get(key).toString();
                    }
                    if (key.equals("gender")) {
                        sex = map.get(key).toString();
                    }
                    if (key.equals("city")) {
                        city = map.get(key).toString();
                    }
                    if (key.equals("province")) {
                        province = map.get(key).toString();
                    }
                    // This runs on every pass, so after the loop it holds the last province and
                    // city seen. For example, province "Guangdong" and city "Shenzhen" give
                    // "GuangdongShenzhen". A missing city gives "Guangdongnull", because Java
                    // string concatenation turns null into "null".
                    provName = province + city;
                    if (key.equals("profile_image_url")) {
                        figureUrlQq20 = map.get(key).toString();
                    }
                    if (key.equals("iconurl")) {
                        headImgUrl = map.get(key).toString();
                    }
                    if (key.equals("screen_name")) {
                        screenName = map.get(key).toString();
                    }
                    if (key.equals("unionid")) {
                        unionid = map.get(key).toString();
                    }

                }
                // The QQ reply uses openid, nickname, user_sex, user_address and figureurl_qq_2,
                // which are filled from the openid, name, gender, province+city and
                // profile_image_url keys.
                if (SHARE_MEDIA.QQ.equals(share_media)) {
                    final Map<String, Object> quickLoginParams = new HashMap<>();
                    quickLoginParams.put("openid", openId);
                    quickLoginParams.put("nickname", nickName);
                    quickLoginParams.put("user_sex", sex);
                    quickLoginParams.put("user_address", provName);
                    quickLoginParams.put("figureurl_qq_2", figureUrlQq20);
                    if (mHairuyiFlutterCommHandler != null) {
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("QQ登录成功", quickLoginParams));
                    } else {
                        Logger.wtf("onComplete: qq---->mHairuyiFlutterCommHandler尚未初始化");
                    }
                } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                    // The WeChat reply uses openid, weixin_screen_name (from screen_name),
                    // weixin_avatar_hd (from iconurl) and unionid. Any other SHARE_MEDIA value
                    // reaches neither branch, so no reply is sent.
                    final Map<String, Object> quickLoginParams = new HashMap<>();
                    quickLoginParams.put("openid", openId);
                    quickLoginParams.put("weixin_screen_name", screenName);
                    quickLoginParams.put("weixin_avatar_hd", headImgUrl);
                    quickLoginParams.put("unionid", unionid);
                    if (mHairuyiFlutterCommHandler != null) {
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("微信登录成功", quickLoginParams));
                    } else {
                        Logger.wtf("onComplete: weixin---->mHairuyiFlutterCommHandler尚未初始化");
                    }
                    Logger.wtf(openId + screenName + headImgUrl + unionid);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            L.i("Authorize fail");
            Logger.wtf("invoke2");
            Logger.wtf(throwable.getMessage());
            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            L.i("Authorize cancel");
            if (mHairuyiFlutterCommHandler != null) {
                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("取消登录"));
            } else {
                Logger.wtf("onCancel:mHairuyiFlutterCommHandler尚未初始化");
            }
        }
    };

    /**--------------------------------------------运营商一件登录------------------------------------------------*/

    private Handler mPhoneHandler;

    /**
     * Carrier one-tap login runs in this order: init the SDK, pre-fetch the number, then
     * getPhone() shows the operator auth page. The loading dialog is shown here and dismissed on
     * either pre-fetch outcome or a failed init.
     */
    public void OneLogin(Map<String, Object> arguments) {
        // new Handler() binds to the looper of the calling thread. The pre-fetch success callback
        // posts getPhone() here, so OneLogin must run on a thread with a Looper, normally the main
        // thread.
        mPhoneHandler = new Handler();
        ((MyBoostFlutterActivity) mContext).showLoadingDialog();
        // The argument map is turned into a fastjson JSONObject by serialising and re-parsing it,
        // so the fields can be read with getString. The fields read are url, str1 (for the
        // getCmccConfig config) and str (for the getUnicomConfig config).
        JSONObject oneLoginObj = JSONObject.parseObject(JSON.toJSONString(arguments));
        // The stored flag counts as checked only when it equals "1". The default "0" means an
        // unset preference counts as unchecked, and the result is passed to all three auth
        // configs.
        boolean isCheckedProtocol = SPUtils.getPrefString(mContext, "check_login_protocol", "0").equals("1");
        String oneLoginUrl = oneLoginObj.getString("url");
        // Each of the three configs gets the same url and protocol flag. The pre-fetch starts only
        // in onInitSuccess, so the steps cannot overlap.
        AutoLoginManager.getInstance()
                .initAvoidPwd(mContext
                        , OneClickUtil.getCmccConfig(oneLoginObj.getString("str1"), oneLoginUrl, isCheckedProtocol)
                        , OneClickUtil.getAuthViewDynamicConfig(mContext, oneLoginUrl, isCheckedProtocol)
                        , OneClickUtil.getUnicomConfig(oneLoginObj.getString("str"), oneLoginUrl, isCheckedProtocol)
                        , new AvoidPwdLoginInitListener() {
                            @Override
                            public void onInitSuccess() {
                                Logger.wtf("初始化三网SDK成功");
                                // Fetching the number in advance is required before
                                // doAvoidPwdLogin in getPhone(). Both outcomes dismiss the loading
                                // dialog shown by OneLogin.
                                AutoLoginManager.getInstance().preAvoidPwdLogin(new PreGetNumberListener() {
                                    @Override
                                    public void onPreGetNumberSuccess(String phoneNumber) {
                                        Logger.wtf("预取号信息：" + phoneNumber);
                                        ((MyBoostFlutterActivity) mContext).dismissLoadingDialog();
                                        // getPhone() is posted rather than called directly so it
                                        // runs on mPhoneHandler's thread instead of the SDK's
                                        // callback thread.
                                        mPhoneHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                getPhone();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onPreGetNumberError(String errorMsg) {
                                        Logger.wtf("预取号失败：" + errorMsg);
                                        ((MyBoostFlutterActivity) mContext).dismissLoadingDialog();

                                        // The toast is wrapped in runOnUiThread so it shows on the
                                        // main thread, whichever thread the SDK calls back on. The
                                        // failed result below is sent without waiting for it.
                                        ViewUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                T.showMessage(mContext, "预取号失败" + errorMsg);
                                            }
                                        });
                                        // The failure text sent to Flutter is "预取号失败" followed by
                                        // the SDK's error message.
                                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("预取号失败" + errorMsg));
                                    }
                                });
                            }

                            @Override
                            public void onInitError(String errorMsg) {
                                Logger.wtf("初始化三网SDK失败" + errorMsg);
                                ((MyBoostFlutterActivity) mContext).dismissLoadingDialog();
                                // An init failure ends the flow: the dialog is closed, and no
                                // pre-fetch or auth page follows.
                                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("初始化三网SDK失败" + errorMsg));
                            }
                        });
    }

    /**
     * 一键登录，获取运营商授权码
     */
    private void getPhone() {
        // Opens the operator's authorization page on the activity. Exactly one of the token
        // callbacks sends a result to Flutter, and both close the operator page before doing so.
        Logger.wtf("开始获取手机号码,一键登录");
        AutoLoginManager.getInstance().doAvoidPwdLogin((Activity) mContext, new AvoidPwdLoginListener() {
            @Override
            public void onGetLoginTokenSuccess(String operatorType, final String token, String secureMobile) {
                Logger.wtf("operatorType>>" + operatorType + ">>secureMobile>>" + secureMobile);
                // On success Flutter receives the operator type, the one-time login token and the
                // masked number from the SDK, all under their SDK names.
                final Map<String, Object> map = new HashMap<>();
                map.put("operatorType", operatorType);
                map.put("token", token);
                map.put("secureMobile", secureMobile);
                // The operator page is closed before the result is sent, so the Flutter side takes
                // over with the page already gone.
                AutoLoginManager.getInstance().closeOperatorActivity();
                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("瞬验登录成功", map));
            }

            @Override
            public void onGetLoginTokenFaild(String operatorType, String errorMsg, String errorCode) {
                Logger.wtf("运营商类型：" + operatorType);
                Logger.wtf("code：" + errorCode);
                Logger.wtf("获取授权码失败：" + errorMsg);
                AutoLoginManager.getInstance().closeOperatorActivity();
                // Only the error message reaches Flutter; the operator type and error code are
                // just logged.
                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("获取授权码失败" + errorMsg));
            }

            @Override
            public void onOtherWayLogin() {
                // Choosing another login method only logs. No result is sent to the handler here.
                Logger.wtf("点击其他登录方式");
            }
        });
    }


    /**
     * 其他登录页面之后的动作，
     */

    public void OtherLoginSuccess(Map<String, Object> arguments) {
        // Called after a social or one-tap login has returned user data. A user with a phone is
        // stored as logged in, and a user without one is sent to bind a phone.
        JSONObject obj = JSONObject.parseObject(JSON.toJSONString(arguments));

        Logger.wtf(obj.toJSONString());
        String account;

        // The analytics account is the phone when present and non-empty, otherwise the id. For
        // example, {"phone":"", "id":"42"} signs in account "42".
        if (obj.containsKey("phone") && !TextUtils.isEmpty(obj.getString("phone"))) {
            account = obj.getString("phone");
        } else {
            account = obj.getString("id");
        }
        UmSignUtil.UmLoginSign(mContext, account);

        // A missing or empty phone opens LoginPhoneActivity with the token and loginType
        // "quickLogin" for result code 1. Flutter is told "需要绑定手机号" as a failure, and nothing is
        // stored in preferences on this path.
        if (obj.getString("phone") == null || obj.getString("phone").equals("")) {
            // 跳转绑定手机号页面
            Intent intent = new Intent(mContext, LoginPhoneActivity.class);
            intent.putExtra("token", obj.getString("token"));
            intent.putExtra("loginType", "quickLogin");
            ((Activity) mContext).startActivityForResult(intent, 1);
            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("需要绑定手机号"));
        } else {
            // The UpdateVideo event is posted before the preferences are written. Subscribers that
            // read the token right away may therefore still see the previous value.
            EventBus.getDefault().post(new UpdateVideo());
            SPUtils.setPrefString(mContext, "token", obj.getString("token"));
            SPUtils.setPrefBoolean(mContext, "is_first_jump_login", true);    // 判断刚登录
            SPUtils.setPrefString(mContext, "nickname", obj.getString("nickname"));
            SPUtils.setPrefString(mContext, "user_id", obj.getString("id"));
            SPUtils.setPrefString(mContext, "tid", obj.getString("tid"));
            // Built from nickname and tid by shareUrl(); see its example.
            SPUtils.setPrefString(mContext, "share_url", shareUrl(obj));
            // Registers the raw login token as the UMeng push alias. setAlias() then registers the
            // JPush alias and loads the DIS page, and the token is stored above first so both
            // steps work with the new login.
            setUmPushAgent(obj.getString("token"));
            setAlias();
            // first_login is set to false only after the alias and WebView steps have been
            // started; the success result is sent last.
            SPUtils.setPrefBoolean(mContext, "first_login", false);
            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("登录成功"));
        }

    }

    /**
     * The user's share link. For example, nickname "amy" and tid "7" give shake_url + "amy&tid=7";
     * the nickname is URL-encoded.
     */
    private static String shareUrl(JSONObject obj) {
        return Urls.shake_url + Uri.encode(obj.getString("nickname")) + "&tid=" + obj.getString("tid");
    }

    private void setUmPushAgent(String token) {
        // Registers the token as a UMeng push alias of type "token". The callback logs the message
        // the same way whether or not it succeeded, so a failure here never reaches Flutter.
        PushAgent.getInstance(mContext).setAlias(token, "token", new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    Logger.wtf(message);
                } else {
                    Logger.wtf(message);
                }
            }
        });
    }

    /**
     * Each login path calls this after it stores the new token. It sets the JPush alias, loads the
     * DIS page in a hidden WebView with the token in the query string, and then posts LoginEvent.
     */
    private void setAlias() {

        // The alias comes from Token.getNewToken(), not from the token the caller parsed. It is
        // read once here and reused inside the Runnable.
        final String alias = Token.getNewToken();

        // The JPush call is moved onto the main thread. It runs asynchronously and reports its
        // outcome to mAliasCallback.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setAliasAndTags(mContext, alias, null, mAliasCallback);
            }
        });

        // The first call adds the WebView to the activity's content; later logins reuse it.
        if (mDisWebView == null) {
            // A WebView must be created on the main thread, so setAlias() has to be called from
            // it. The zero-by-zero layout and GONE visibility keep the page from ever showing.
            mDisWebView = new WebView(mContext);
            ((MyBoostFlutterActivity) mContext).addContentView(mDisWebView, new ViewGroup.LayoutParams(0, 0));
            mDisWebView.setVisibility(View.GONE);
        }
        // Reads the token again from Token.getNewToken(). Each login reloads the same WebView with
        // the current token.
        mDisWebView.loadUrl(Urls.DIS + "?act=api&ctrl=is_app&token=" + Token.getNewToken());
        // Only the URL without the token is logged.
        Logger.wtf(Urls.DIS + "?act=api&ctrl=is_app");
        // LoginEvent is posted right after loadUrl starts; it does not wait for the page to finish
        // loading.
        EventBus.getDefault().post(new LoginEvent());
    }


    //分配别名
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        // Only code 0 and code 6002 are logged. Every other code falls out of the switch with no
        // effect, and no result goes to Flutter.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    L.i("Set tag and alias success");
                    break;
                case 6002:
                    L.i("failed");
            }
        }
    };


/*-------------------------------设置用户登录成功信息(手机号登录使用)-------------------------------------*/

    public void UserLogin(Map<String, Object> arguments) {
        // Phone-login variant of OtherLoginSuccess. It skips the analytics sign-in and also stores
        // head_img as user_img. Both of its replies carry an empty message.
        JSONObject obj = JSONObject.parseObject(JSON.toJSONString(arguments));
        // With no phone, LoginPhoneActivity is started through ActivityUtils without a request
        // code, so no activity result comes back here. Flutter gets a failed result with an empty
        // message.
        if (obj.getString("phone") == null || obj.getString("phone").equals("")) {
            // 跳转绑定手机号页面
            Intent intent = new Intent(mContext, LoginPhoneActivity.class);
            intent.putExtra("token", obj.getString("token"));
            intent.putExtra("loginType", "quickLogin");
            ActivityUtils.startActivity(intent);
            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed(""));
        } else {
            // Same preference writes and alias steps as OtherLoginSuccess, plus user_img. The
            // success reply goes out after every step has been started.
            EventBus.getDefault().post(new UpdateVideo());
            SPUtils.setPrefString(mContext, "token", obj.getString("token"));
            SPUtils.setPrefBoolean(mContext, "is_first_jump_login", true);    // 判断刚登录
            SPUtils.setPrefString(mContext, "user_img", obj.getString("head_img"));
            SPUtils.setPrefString(mContext, "nickname", obj.getString("nickname"));
            SPUtils.setPrefString(mContext, "user_id", obj.getString("id"));
            SPUtils.setPrefString(mContext, "tid", obj.getString("tid"));
            SPUtils.setPrefString(mContext, "share_url", shareUrl(obj));
            setUmPushAgent(obj.getString("token"));
            setAlias();
            SPUtils.setPrefBoolean(mContext, "first_login", false);
            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success(""));
        }


    }

    /*-------------------------------设置用户登录成功信息-------------------------------------*/

    public void PhoneLogin(Map<String, Object> arguments) {

        // Stores the login in preferences without checking for a phone and sends no result to the
        // handler. Any reply to Flutter has to come from elsewhere.
        JSONObject obj = JSONObject.parseObject(JSON.toJSONString(arguments));
        EventBus.getDefault().post(new UpdateVideo());
        SPUtils.setPrefString(mContext, "token", obj.getString("token"));
        SPUtils.setPrefBoolean(mContext, "is_first_jump_login", true);    // 判断刚登录
        SPUtils.setPrefString(mContext, "user_img", obj.getString("head_img"));
        SPUtils.setPrefString(mContext, "nickname", obj.getString("nickname"));
        SPUtils.setPrefString(mContext, "user_id", obj.getString("id"));
        SPUtils.setPrefString(mContext, "tid", obj.getString("tid"));
        SPUtils.setPrefString(mContext, "share_url", shareUrl(obj));
        setUmPushAgent(obj.getString("token"));
        setAlias();
        SPUtils.setPrefBoolean(mContext, "first_login", false);
    }

    /*-------------用户一键登录成功信息----------------------------*/

    public void OneLoginSuccess(Map<String, Object> arguments) {
        // One-tap variant: no UpdateVideo event is posted and no handler result is sent. The user
        // id, not the phone, is used for the analytics sign-in.
        Logger.wtf(JSONObject.toJSONString(arguments));
        // Parsed the same way as the other login methods, by round-tripping the argument map
        // through a JSON string.
        JSONObject obj = JSON.parseObject(JSONObject.toJSONString(arguments));
        SPUtils.setPrefString(mContext, "token", obj.getString("token"));
        String userId = obj.getString("id");
        SPUtils.setPrefString(mContext, "user_id", obj.getString("id"));
        UmSignUtil.UmLoginSign(mContext, userId);    //umeng 统计登陆用户
        SPUtils.setPrefString(mContext, "user_img", obj.getString("head_img"));
        SPUtils.setPrefBoolean(mContext, "is_first_jump_login", true);    // 判断刚登录
        SPUtils.setPrefString(mContext, "nickname", obj.getString("nickname"));
        SPUtils.setPrefString(mContext, "tid", obj.getString("tid"));
        SPUtils.setPrefString(mContext, "share_url", shareUrl(obj));
        setUmPushAgent(obj.getString("token"));
        setAlias();
        SPUtils.setPrefBoolean(mContext, "first_login", false);
    }


    /*------------------------------------是否邀请码判断------------------------------------------*/

    public void getSdkMessage(Map<String, Object> arguments) {

        // The phone is echoed back in every reply. The ShareInstall install parameters decide
        // whether the reply carries invite "1" or a tgid value.
        String phoneNumber = (String) arguments.get("phone");
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phoneNumber);

        final HashMap<String, Boolean> booleanHashMap = new HashMap<>();
        // The flag lives in a map because the anonymous callback cannot assign a captured local.
        // After the first reply, any later onGetInstallFinish call returns early, so Flutter gets
        // at most one result per request.
        booleanHashMap.put("flag", false);   //防止多次执行ShareInstall的回调

        Logger.wtf("not_has_extend_onoff: " + SPUtils.getPrefString(mContext, "not_has_extend_onoff", "0"));
        Logger.wtf("has_extend_onoff: " + SPUtils.getPrefString(mContext, "has_extend_onoff", "0"));
        ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {
            @Override
            public void onGetInstallFinish(String data) {
                Logger.wtf("数据：" + data);
                if (booleanHashMap.get("flag")) {
                    return;
                }
                // With no install data, the not_has_extend_onoff preference decides the reply. "1"
                // closes the operator page and replies with invite "1"; anything else replies with
                // an empty tgid.
                if (TextUtils.isEmpty(data)) {
                    if (SPUtils.getPrefString(mContext, "not_has_extend_onoff", "0").equals("1")) {
                        AutoLoginManager.getInstance().closeOperatorActivity();
                        map.put("invite", "1");
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                        booleanHashMap.put("flag", true);
                    } else {
                        map.put("tgid", "");
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                        booleanHashMap.put("flag", true);
                    }
                } else {

                    // The non-empty install data is parsed as a JSON object, and only its tgid key
                    // is read.
                    JSONObject jsonObject = JSON.parseObject(data);
                    /*含tgid*/
                    if (jsonObject.containsKey("tgid")) {
                        // For data that carries a tgid, has_extend_onoff "1" replies with invite
                        // "1". Otherwise the reply passes the tgid on, so {"tgid":"88"} with the
                        // flag "0" sends {phone, tgid:"88"}.
                        if (SPUtils.getPrefString(mContext, "has_extend_onoff", "0").equals("1")) {
                            AutoLoginManager.getInstance().closeOperatorActivity();
                            map.put("invite", "1");
                            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                            booleanHashMap.put("flag", true);
                        } else {
                            map.put("tgid", jsonObject.getString("tgid"));
                            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                            booleanHashMap.put("flag", true);
                        }
                    } else {
                        // For data with no tgid key, has_extend_onoff "1" replies with invite "1"
                        // after closing the operator page. Otherwise the reply carries an empty
                        // tgid.
                        if (SPUtils.getPrefString(mContext, "has_extend_onoff", "0").equals("1")) {
                            AutoLoginManager.getInstance().closeOperatorActivity();
                            map.put("invite", "1");
                            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                            booleanHashMap.put("flag", true);
                        } else {
                            map.put("tgid", "");
                            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                            booleanHashMap.put("flag", true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows an input dialog prefilled with referrer. allowEmptyInput is false, so confirm stays
     * disabled while the field is empty. Confirming sends the phone and the typed code as tgid,
     * and cancelling sends nothing.
     */
    private void setYqm(final String phoneNumber, String referrer) {
        new MaterialDialog.Builder(mContext)
                .title("输入邀请码")
                .positiveText("确定登录")
                .negativeText("取消")
                .positiveColor(ContextCompat.getColor(mContext, R.color.red))
                .negativeColor(ContextCompat.getColor(mContext, R.color.gray2))
                .widgetColor(ContextCompat.getColor(mContext, R.color.white))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入邀请码", referrer, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("phone", phoneNumber);
                        map.put("tgid", input.toString());
                        mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("", map));
                    }
                }).show();
    }

    /*********************************初始化基础配置数据*******************************************/

    public void setBase(Map<String, Object> arguments) {

        // Copies the server's base configuration into preferences. Some keys are written even when
        // absent, some only when present (so the old value stays), and some fall back to a
        // default.
        Logger.wtf(arguments.toString());
        JSONObject obj = JSON.parseObject(JSON.toJSONString(arguments));
        // all_fx_onoff is written only when present, with the same condition as its later write in
        // this method.
        if (obj.getString("all_fx_onoff") != null)
            SPUtils.setPrefString(mContext, "all_fx_onoff", obj.getString("all_fx_onoff"));
        String service_url = obj.getString("ContactUs");
        String service_phone = obj.getString("ContactPhone");
        String Company_name = obj.getString("CompanyName");
        String fanli_name = obj.getString("CustomUnit");
        String extendreg = obj.getString("extendreg");
        String pid = obj.getString("Android_TaoKePid");
        String app_seach_str = obj.getString("app_seach_str");
        String djtg_lv = obj.getString("djtg_lv");
        String app_gmfl_bili = obj.getString("app_gmfl_bili");
        String checkVersion = obj.getString("checkVersion");
        String indexsearch_onoff = obj.getString("indexsearch_onoff");
        String hhr_top_img = obj.getString("yxb_bjimg");
        // These values are passed to setPrefString even when the server omitted them, so a missing
        // field is written as null instead of keeping the old value.
        SPUtils.setPrefString(mContext, "pid", pid);
        SPUtils.setPrefString(mContext, "fanli_name", fanli_name);
        SPUtils.setPrefString(mContext, "service_url", service_url);
        SPUtils.setPrefString(mContext, "Company_name", Company_name);
        SPUtils.setPrefString(mContext, "service_phone", service_phone);
        SPUtils.setPrefString(mContext, "extendreg", extendreg);
        SPUtils.setPrefString(mContext, "app_seach_str", app_seach_str);
        SPUtils.setPrefString(mContext, "djtg_lv", djtg_lv);
        SPUtils.setPrefString(mContext, "app_gmfl_bili", app_gmfl_bili);
        SPUtils.setPrefString(mContext, "checkVersion", checkVersion);//app更新
        SPUtils.setPrefString(mContext, "indexsearch_onoff", indexsearch_onoff);//搜索开关
        SPUtils.setPrefString(mContext, "hhr_top_img", hhr_top_img);//优享宝背景
        String app_logo = obj.getString("AppLogo");
        SPUtils.setPrefString(mContext, "app_logo", app_logo);//app图标
        String app_daoshoujia_name = obj.getString("app_daoshoujia_name");// 到手价名称
        SPUtils.setPrefString(mContext, "app_daoshoujia_name", app_daoshoujia_name);
        String app_quanhoujia_name = obj.getString("app_quanhoujia_name");//券后价名称
        SPUtils.setPrefString(mContext, "app_quanhoujia_name", app_quanhoujia_name);
        SPUtils.setPrefString(mContext, "jd_open_app", obj.getString("jd_open_app"));
        SPUtils.setPrefString(mContext, "JDAppKey", obj.getString("JDAppKey"));
        SPUtils.setPrefString(mContext, "JDAppSecret", obj.getString("JDAppSecret"));
        SPUtils.setPrefString(mContext, "JDKeplerID", obj.getString("JDKeplerID"));
        SPUtils.setPrefString(mContext, "yxb_strs", obj.getString("yxb_strs"));//优享宝规则
        SPUtils.setPrefString(mContext, "commission", obj.getString("YJCustomUnit"));//自定义佣金昵称
        SPUtils.setPrefString(mContext, "rmb_icon", obj.getString("mon_icon"));//自定义金额符号
        SPUtils.setPrefString(mContext, "find_order", obj.getString("mem_set_str4"));//自定义查找订单
        SPUtils.setPrefString(mContext, "agent", obj.getString("agent_name_str"));//自定义代理
        SPUtils.setPrefString(mContext, "sort_text", obj.getString("search_sort_str"));//自定义排序
        SPUtils.setPrefString(mContext, "mall_return_text", obj.getString("duomai_store_str"));//自定义商城返现
        SPUtils.setPrefString(mContext, "no_logoin_remind_text", obj.getString("login_bounce_str"));//自定义未登录提示文字
        SPUtils.setPrefString(mContext, "detail_share_switch", obj.getString("app_sharegoods_onoff"));//商品详情分享开关
        SPUtils.setPrefString(mContext, "index_goods_columnSwitch", obj.getString("index_goods_columnSwitch"));

        SPUtils.setPrefString(mContext, "me_top_img", obj.getString("user_top_img"));// 我的界面头图
        SPUtils.setPrefString(mContext, "search_top_img", obj.getString("apptip_search_img"));// 搜索界面头图
        SPUtils.setPrefString(mContext, "search_taobao_img", obj.getString("apptip_taobao_img"));// 淘宝搜索头图
        SPUtils.setPrefString(mContext, "search_jingdong_img", obj.getString("apptip_jd_img"));// 京东搜索头图
        SPUtils.setPrefString(mContext, "search_pinduoduo_img", obj.getString("apptip_pdd_img"));// 拼多多搜索头图
        SPUtils.setPrefString(mContext, "loading_gif", obj.getString("loading_goods_img"));// 加载gif
        SPUtils.setPrefString(mContext, "dongdongqiang_top_img", obj.getString("taoqianggou_nav_img"));// 咚咚抢导航栏图片
        SPUtils.setPrefString(mContext, "dongdongqiang_time_img", obj.getString("taoqianggou_time_img"));// 抢购倒计时图片
        SPUtils.setPrefString(mContext, "dongdongqiang_title_color", obj.getString("tqg_nav_color"));// 咚咚抢标题颜色

        SPUtils.setPrefString(mContext, "vip_extend_onoff", obj.getString("vip_extend_onoff"));
        SPUtils.setPrefString(mContext, "is_jump_2_upgrade_member", obj.getString("update_goods_onoff"));
        SPUtils.setPrefString(mContext, "is_show_need_login_dialog", obj.getString("is_need_login"));   // 是否强制登录
        SPUtils.setPrefString(mContext, "privacy_url", obj.getString("privacy_url"));   // 隐私政策
        // Privacy is shown when privacy_onoff is missing, empty or "1". For example, "0" stores
        // false and a missing key stores true.
        SPUtils.setPrefBoolean(mContext, "is_show_privacy", TextUtils.isEmpty(obj.getString("privacy_onoff")) || obj.getString("privacy_onoff").equals("1"));//是否显示隐私政策
        // String.valueOf turns a missing value into the text "null", so equals never sees null.
        // Only "1" stores true.
        SPUtils.setPrefBoolean(mContext, "is_illegal_account", (String.valueOf(obj.getString("tb_illegal")).equals("1")));// 商城账号是否合法

        SPUtils.setPrefString(mContext, "free_teach_url", obj.getString("miandan_show_url"));// 设置免单教学文档类地址
        SPUtils.setPrefString(mContext, "is_open_free_teach", obj.getString("miandan_show_onoff"));// 设置是否开启免单教学

        SPUtils.setPrefString(mContext, "oauth_url", obj.getString("oauth_url"));//授权链接
        SPUtils.setPrefString(mContext, "oauth_reminder", obj.getString("oauth_str"));// 授权提示
        SPUtils.setPrefString(mContext, "input_referrer_reminder", obj.getString("tgid_str"));// 输入推荐人提示

        // vip_name, app_invitation_list_onoff and appopentaobao_onoff get fixed defaults when
        // absent: empty, empty and "0".
        if (obj.getString("vip_name") != null)
            SPUtils.setPrefString(mContext, "vip_name", obj.getString("vip_name"));
        else
            SPUtils.setPrefString(mContext, "vip_name", "");

        if (obj.getString("app_invitation_list_onoff") != null)
            SPUtils.setPrefString(mContext, "app_invitation_list_onoff", obj.getString("app_invitation_list_onoff"));
        else
            SPUtils.setPrefString(mContext, "app_invitation_list_onoff", "");

        if (obj.getString("appopentaobao_onoff") != null)
            SPUtils.setPrefString(mContext, "appopentaobao_onoff", obj.getString("appopentaobao_onoff"));
        else
            SPUtils.setPrefString(mContext, "appopentaobao_onoff", "0");

        // The ad zone and alliance key are written only when present; otherwise the previously
        // stored values remain.
        if (obj.getString("Android_APP_adzoneId") != null)
            SPUtils.setPrefString(mContext, "APP_adzoneId", obj.getString("Android_APP_adzoneId"));
        if (obj.getString("Android_APP_alliance_appkey") != null)
            SPUtils.setPrefString(mContext, "APP_alliance_appkey", obj.getString("Android_APP_alliance_appkey"));

        // When absent, the WeChat app values are reset to empty rather than kept from an earlier
        // call.
        if (obj.getString("WeChatAppID") != null)
            SPUtils.setPrefString(mContext, "WeChatAppID", obj.getString("WeChatAppID"));
        else
            SPUtils.setPrefString(mContext, "WeChatAppID", "");
        if (obj.getString("WeChatAppSecret") != null)
            SPUtils.setPrefString(mContext, "WeChatAppSecret", obj.getString("WeChatAppSecret"));
        else
            SPUtils.setPrefString(mContext, "WeChatAppSecret", "");
        // The three goods-sharing modes, the coupon switch and the goods open type are written
        // only when present.
        if (obj.getString("app_goods_fenxiang_type") != null)
            SPUtils.setPrefString(mContext, "app_goods_fenxiang_type", obj.getString("app_goods_fenxiang_type"));//商品分享方式
        if (obj.getString("app_jdgoods_fenxiang_type") != null)
            SPUtils.setPrefString(mContext, "app_jdgoods_fenxiang_type", obj.getString("app_jdgoods_fenxiang_type"));//商品分享方式
        if (obj.getString("app_pddgoods_fenxiang_type") != null)
            SPUtils.setPrefString(mContext, "app_pddgoods_fenxiang_type", obj.getString("app_pddgoods_fenxiang_type"));
        if (obj.getString("dgapp_yhq_onoff") != null)
            SPUtils.setPrefString(mContext, "dgapp_yhq_onoff", obj.getString("dgapp_yhq_onoff"));
        if (obj.getString("dg_goods_open_type") != null)
            SPUtils.setPrefString(mContext, "dg_goods_open_type", obj.getString("dg_goods_open_type"));
        // When absent, hhr_center defaults to "2" and hhr_openCheck defaults to "0".
        if (obj.getString("hhr_center") != null)
            SPUtils.setPrefString(mContext, "hhr_center", obj.getString("hhr_center"));
        else
            SPUtils.setPrefString(mContext, "hhr_center", "2");
        if (obj.getString("hhr_openCheck") != null)
            SPUtils.setPrefString(mContext, "hhr_openCheck", obj.getString("hhr_openCheck"));
        else
            SPUtils.setPrefString(mContext, "hhr_openCheck", "0");
        // The switches and icons in this run are written only when present, so earlier values
        // survive a response that omits them.
        if (obj.getString("app_fanli_onoff") != null)
            SPUtils.setPrefString(mContext, "app_fanli_onoff", obj.getString("app_fanli_onoff"));
        if (obj.getString("index_cgfjx_ico") != null)
            SPUtils.setPrefString(mContext, "index_cgfjx_ico", obj.getString("index_cgfjx_ico"));
        if (obj.getString("index_cgfdb_ico") != null)
            SPUtils.setPrefString(mContext, "index_cgfdb_ico", obj.getString("index_cgfdb_ico"));
        if (obj.getString("index_cjqjx_ico") != null)
            SPUtils.setPrefString(mContext, "index_cjqjx_ico", obj.getString("index_cjqjx_ico"));
        if (obj.getString("app_choujiang_onoff") != null)
            SPUtils.setPrefString(mContext, "app_choujiang_onoff", obj.getString("app_choujiang_onoff"));
        // yytype must also be non-empty to be written. An empty string keeps the old value, unlike
        // most keys here.
        if (obj.getString("yytype") != null && !obj.getString("yytype").equals(""))
            SPUtils.setPrefString(mContext, "yytype", obj.getString("yytype"));
        // goods_flstyle falls back to "0" when missing or empty, so it always holds a value after
        // this call.
        if (obj.getString("goods_flstyle") != null && !obj.getString("goods_flstyle").equals(""))
            SPUtils.setPrefString(mContext, "goods_flstyle", obj.getString("goods_flstyle"));
        else
            SPUtils.setPrefString(mContext, "goods_flstyle", "0");
        if (obj.getString("goods_detail_yhq_onoff") != null)
            SPUtils.setPrefString(mContext, "goods_detail_yhq_onoff", obj.getString("goods_detail_yhq_onoff"));
        // txdoing_onoff defaults to "0" when absent.
        if (obj.getString("txdoing_onoff") != null)
            SPUtils.setPrefString(mContext, "txdoing_onoff", obj.getString("txdoing_onoff"));
        else SPUtils.setPrefString(mContext, "txdoing_onoff", "0");
        if (obj.getString("all_fx_onoff") != null)
            SPUtils.setPrefString(mContext, "all_fx_onoff", obj.getString("all_fx_onoff"));
        if (obj.getString("hhrshare_flstr") != null)
            SPUtils.setPrefString(mContext, "hhrshare_flstr", obj.getString("hhrshare_flstr"));
        if (obj.getString("hhrshare_noflstr") != null)
            SPUtils.setPrefString(mContext, "hhrshare_noflstr", obj.getString("hhrshare_noflstr"));
        if (obj.getString("pdd_open_app") != null)
            SPUtils.setPrefString(mContext, "pdd_open_app", obj.getString("pdd_open_app"));
        // isReturn is reset to "0" on every call, whatever the server sent.
        SPUtils.setPrefString(mContext, "isReturn", "0");

        // update_tbauthorization_onoff is written only when present; there is no default.
        if (obj.getString("update_tbauthorization_onoff") != null) {
            SPUtils.setPrefString(mContext, "update_tbauthorization_onoff", obj.getString("update_tbauthorization_onoff"));
        }

        // logout_onoff defaults to "0" when the server omits it.
        if (obj.getString("logout_onoff") != null) {
            SPUtils.setPrefString(mContext, "logout_onoff", obj.getString("logout_onoff"));
        } else {
            SPUtils.setPrefString(mContext, "logout_onoff", "0");
        }
    }

}
