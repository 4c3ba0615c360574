/*
 * Hosts Flutter pages in a FlutterBoost container and answers the Flutter bridge's calls on the
 * native side. It registers with HairuyiFlutterCommNative in onCreate and unregisters in
 * onDestroy, so bridge calls reach it only while it lives. The calls cover page routing, goods
 * detail, native settings pages, sharing, reward video ads, login and Alipay or WeChat payment.
 * Asynchronous results go back through the HairuyiFlutterCommHandler passed with each call;
 * payment handlers wait in fields until the SDK result arrives. Network replies come back to
 * onAccessComplete, which branches on the flag string set on each request.
 */
package com.talvonex.hry.flutter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.UrlConstant;
import com.talvonex.hry.enty.DxConstant;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.ui.PersonalMsgActivity;
import com.talvonex.hry.ui.blockcoin.v3.BlockBindActivity;
import com.talvonex.hry.ui.circle2.NewCircleBean;
import com.talvonex.hry.ui.connections.v2.ConnectionsHomeActivity;
import com.talvonex.hry.ui.setting.BindAlipayActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.AdUtil;
import com.talvonex.hry.utils.CopyUtil;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.Jump2Activity;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.PayResult;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ShareUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommHandler;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommNativable;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommNative;
import com.bratedex.hairuyi_flutter_comm.HairuyiFlutterCommNativeResult;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyBoostFlutterActivity extends BoostFlutterActivity implements HairuyiFlutterCommNativable, NetAccess.NetAccessListener {

    /**
     * Message 'what' that marks an Alipay result posted from the payment thread in openAlipay to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction on the main thread, so it processes messages on the
     * main looper; the pay thread's result is handled here, and mAlipayHandler is answered from
     * the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the result map that PayTask.payV2 returned; the cast is unchecked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();//同步返回需要验证的信息
                // Only "9000" counts as paid; every other status, whatever it means, is reported
                // to Flutter with the cancel text.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Goes to the openAlipay call's own handler, which other calls don't replace.
                    mAlipayHandler.handle(HairuyiFlutterCommNativeResult.success("支付成功"));
                } else {
                    mAlipayHandler.handle(HairuyiFlutterCommNativeResult.failed("取消支付"));
                }
            }
            // Returning true marks every message as consumed, including ones with another 'what',
            // which are otherwise ignored.
            return true;
        }

    });

    /** The handlers of the running Alipay and WeChat payments, which answer their results. */
    private HairuyiFlutterCommHandler mAlipayHandler, mWechatPayHandler;

    /**
     * Created lazily by the first "login" call in onClickCall and then reused; onDestroy releases
     * it and clears the field.
     */
    private FlutterLoginUtil mFlutterLoginUtil;
    /**
     * Method names matched against the "method" key in openNativePage; each one opens a fixed
     * native activity or starts a share.
     */
    private static final String OPENSETTINGALIPAY = "openSettingAlipay";     //设置支付宝账户
    private static final String OPENVERIFYBYALIPAY = "openVerifyByAlipay";   //支付宝认证
    private static final String OPENCONTACTS = "openContacts";
    private static final String OPENMODIFYPAYPASSWORD = "openModifyPayPassword";    //交易密码
    private static final String OPENWECHATSHARE = "openWeChatShare";
    private static final String OPENSHAREPOP = "openSharePop";

    /**
     * Shares a raw URL to WeChat directly for openWeChatShare, outside the share popup flow.
     */
    private ShareUtils mSigleShare;
    /**
     * Text from the latest openSharePop call; shareText uses it as the description or plain text,
     * and the copy_url item copies it.
     */
    private String shareContent;
    /**
     * Starts with the default placement and is replaced whenever a click model carries an "adId";
     * released in onDestroy.
     */
    private AdUtil mAd;
    /**
     * Task id from the latest click model; onReward sends it with the "addOperationLog" request,
     * so a later click overwrites it before an earlier ad's reward arrives.
     */
    private String miaodouTaskId;
    /**
     * Built once by showLoadingDialog and reused for every later show and dismiss.
     */
    private Dialog mProgressDialog;
    private MQuery mQuery;

    private String mShareTitle;
    private String mShareUrl;
    private String mShareImg;
    /**
     * "base64" makes shareText use bitmapArray as the thumbnail and "image" makes it use
     * mShareImg; empty makes it share plain text.
     */
    private String mImageType;
    private byte[] bitmapArray;

    /**
     * The popup from the latest "share" reply; kept in a field but only shown once, right after it
     * is created.
     */
    private ShareSecondType secondType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration follows super.onCreate so the bridge can reach this activity before any
        // Flutter page asks for it.
        super.onCreate(savedInstanceState);
        initStatusBar();
        HairuyiFlutterCommNative.getInstance().regist(this);
        mSigleShare = new ShareUtils(this);
        mQuery = new MQuery(this);
        mAd = new AdUtil(this, "YOUR_PLACEMENT_ID");
    }

    /**
     * On API 23 and above, ORs the light-status-bar flag into the current flags so status bar
     * icons draw dark without clearing other flags; older versions get their current flags written
     * back unchanged.
     */
    private void initStatusBar() {
        View decorView = getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility();
        //Android 6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(option);
    }

    /**
     * The dialog and its GIF view, loaded from the URL stored under "loading_gif", are built only
     * on the first call; later calls only show it again.
     */
    public void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.LoadingProgressBar);
            View loadingView = LayoutInflater.from(this).inflate(R.layout.loading, null);
            ImageView loadGifView = loadingView.findViewById(R.id.gif_view);
            Glide.with(this)
                    .load(SPUtils.getPrefString(this, "loading_gif", ""))
                    .into(loadGifView);
            mProgressDialog.setContentView(loadingView);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void dismissLoadingDialog() {
        // Safe to call when nothing was shown: it does nothing if the dialog was never built or is
        // already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a loading dialog left showing when another app or screen took focus, for example
        // after a WeChat share returns.
        dismissLoadingDialog();
    }

    /**
     * Starts an intent builder that opens this container class on a new Flutter engine.
     */
    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(MyBoostFlutterActivity.class);
    }

    @Override
    public String getContainerUrl() {
        return super.getContainerUrl();
    }

    @Override
    public Map getContainerUrlParams() {
        return super.getContainerUrlParams();
    }

    /**
     * Gives Flutter the login token that the app has stored.
     */
    @Override
    public String getToken() {
        return Token.getToken(this);
    }


    @Override
    public void openPage(Map map) {
        try {
            JSONObject jsonObject = new JSONObject(map);
            String view_type = jsonObject.optString("view_type", "");
            String is_need_login = jsonObject.optString("is_need_login", "");
            String skipUIIdentifier = jsonObject.optString("SkipUIIdentifier", "");
            String url = jsonObject.optString("url", "");
            String name = jsonObject.optString("name", "");
            String goodslist_img = jsonObject.optString("goodslist_img", "");
            String goodslist_str = jsonObject.optString("goodslist_str", "");
            String shop_type = jsonObject.optString("shop_type", "");
            String fnuo_id = jsonObject.optString("fnuo_id", "");
            String start_price = jsonObject.optString("start_price", "");
            String end_price = jsonObject.optString("end_price", "");
            String commission = jsonObject.optString("commission", "");
            String goods_sales = jsonObject.optString("goods_sales", "");
            String keyword = jsonObject.optString("keyword", "");
            String goods_type_name = jsonObject.optString("goods_type_name", "");
            String show_type_str = jsonObject.optString("show_type_str", "");
            String homeDataStr = jsonObject.optString("homeData", "");
            HomeData homeData = null;
            if (!TextUtils.isEmpty(homeDataStr)) {
                Gson gson = new Gson();
                homeData = gson.fromJson(homeDataStr, HomeData.class);
            }
            String jsonInfoStr = jsonObject.optString("jsonInfo", "");
            JSONObject dataJson = jsonObject.optJSONObject("data");
            // optString turns a JSON null into the text "null", so that text is treated as empty
            // along with a truly empty value.
            String jsonInfo = jsonInfoStr == null || jsonInfoStr.isEmpty() || jsonInfoStr.equals("null") ? "" : jsonInfoStr;
            //Native路由接收
            if (skipUIIdentifier.isEmpty()) return;
            // For the two register pages, a missing name is filled from the button image in
            // "data"; getString throws if that key is absent, which ends in the catch below with
            // no jump.
            if (TextUtils.isEmpty(name) && dataJson != null) {
                if ("pub_register_reset".equals(skipUIIdentifier)) {
                    name = dataJson.getString("forget_btn_img");
                } else if ("pub_register".equals(skipUIIdentifier)) {
                    name = dataJson.getString("reg_btn_img");
                }
            }
            JumpMethod.jump(this, view_type, is_need_login, skipUIIdentifier, url, name, goodslist_img, goodslist_str, shop_type, fnuo_id, start_price, end_price, commission, goods_sales, keyword, goods_type_name, show_type_str, homeData, jsonInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPagePop(boolean pop) {
    }

    @Override
    public void openGoodsDetail(Map map) {
        String goodsId = map.get("fnuo_id") + "";
        if (map.containsKey("wph") && "1".equals(map.get("wph"))) {
            ActivityJump.toWeiPinHuiGoodsDetail(this, goodsId, null);
        } else if (map.containsKey("pdd") && "1".equals(map.get("pdd"))) {
            ActivityJump.toPinDuoDuoGoodsDetail(this, goodsId, null);
        } else if (map.containsKey("jd") && "1".equals(map.get("jd"))) {
            ActivityJump.toJingDongGoodsDetail(this, goodsId, null, null);
        } else if (map.containsKey("sn") && "1".equals(map.get("sn"))) {
            // Only the "sn" case passes the goods type and show type from the map through to the
            // detail page.
            ActivityJump.toGoodsDetail(this, goodsId, (String) map.get("getGoodsType"), "", (String) map.get("show_type_str"), true);
        } else {
            ActivityJump.toGoodsDetail(this, goodsId, null, null);
        }
    }

    @Override
    public void openNativePage(Map map) {
        Logger.wtf(String.valueOf(map));
        if (map == null || map.size() <= 0) {
            return;
        }
        String method;
        if (map.containsKey("method")) {
            method = (String) map.get("method");
        } else {
            method = null;
        }
        Logger.wtf("method = " + method + ", params = " + map.toString());

        if (!TextUtils.isEmpty(method)) {
            if (OPENSETTINGALIPAY.equals(method)) {
                startActivity(new Intent(this, BindAlipayActivity.class));
            } else if (OPENVERIFYBYALIPAY.equals(method)) {
                startActivity(new Intent(this, BlockBindActivity.class).putExtra("is_ali_pay", true));
            } else if (OPENCONTACTS.equals(method)) {
                startActivity(new Intent(this, ConnectionsHomeActivity.class));
            } else if (OPENMODIFYPAYPASSWORD.equals(method)) {
                startActivity(new Intent(this, PersonalMsgActivity.class));
            } else if (OPENWECHATSHARE.equals(method)) {
                Logger.wtf(map.toString());
                // The loading dialog stays up until onResume or the share callbacks dismiss it.
                showLoadingDialog();
                // The share methods read a nested "params" map and expect it to be present.
                Map params = (Map) map.get("params");
                Logger.wtf("url: " + params.get("url"));
                mSigleShare.shareMethod(SHARE_MEDIA.WEIXIN, (String) params.get("url"));
            } else if (OPENSHAREPOP.equals(method)) {
                Map params = (Map) map.get("params");
                // The share text is updated on every openSharePop call, but title, URL, image and
                // image type change only when "type" is non-empty; otherwise values from an
                // earlier call stay and shareText reuses them.
                shareContent = (String) params.get("content");
                if (params.containsKey("type") && !TextUtils.isEmpty((CharSequence) params.get("type"))) {
                    if (!TextUtils.isEmpty((CharSequence) params.get("imageType")) && (params.get("imageType")).equals("base64")) {
                        try {
                            // Drops a data URI prefix up to the first comma, e.g.
                            // "data:image/png;base64,XYZ" gives "XYZ"; input without one is the
                            // payload itself. Invalid base64 throws here, the error is ignored,
                            // and bitmapArray keeps whatever it held before.
                            bitmapArray = Base64.decode(((String) params.get("image")).replaceFirst("^[^,]*,", ""), Base64.DEFAULT);
                        } catch (Exception e) {
                        }
                    } else {
                        mShareImg = (String) params.get("image");
                    }
                    mShareUrl = (String) params.get("url");
                    mShareTitle = (String) params.get("title");
                    mImageType = (String) params.get("imageType");
                }
                // Fetches the list of share platforms from the server whether or not the fields
                // above changed; the reply opens the share popup in onAccessComplete.
                getSharePic();
            }
        }

    }

    @Override
    public void onClick(Map map) {
        Logger.wtf(MyBoostFlutterActivity.class.getSimpleName() + "点击：" + com.alibaba.fastjson.JSONObject.toJSONString(map));
        FlutterClickModel model = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(map), FlutterClickModel.class);
        String action = model.getAction();
        miaodouTaskId = model.getId();
        if (model.data != null && model.data.containsKey("adId")) {
            String adId = model.data.get("adId").toString();
            mAd = new AdUtil(this, adId);
        }
        ATRewardVideoUtil rewardVideo = mAd.getmAd();
        rewardVideo.loadCache();
        switch (model.getType()) {
            case "action":
                switch (action) {
                    case "click_reward_video":
                        // Without a task id the reward could not be logged, so the ad is not
                        // shown.
                        if (TextUtils.isEmpty(miaodouTaskId)) {
                            ToastUtil.showToast("任务id获取失败， 请重试");
                            return;
                        }
                        Log.d("flu", "视频点击事件");
                        rewardVideo.setListener(new ATRewardVideoListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {

                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError adError) {
                                Toast.makeText(MyBoostFlutterActivity.this, "广告加载中,请稍后再试(code:" + adError.getCode() + ")", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                                Toast.makeText(MyBoostFlutterActivity.this, "广告加载中,请稍后再试(code:" + adError.getCode() + ")", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                                // Loads the next ad right after one closes so the following click
                                // can play without waiting.
                                rewardVideo.loadCache();
                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onReward(ATAdInfo atAdInfo) {
                                Map<String, String> map = new HashMap<>();
                                map.put("index", "5");
                                map.put("id", miaodouTaskId);
                                mQuery.request().setParams2(map)
                                        .setFlag("addOperationLog")
                                        .showDialog(false)
                                        .byPost(Urls.MS_FIND_ADD_OPERATION_LOG, MyBoostFlutterActivity.this::onAccessComplete);
                            }
                        }).showAd();
                        break;
                    case "pub_new_index":
                        //跳转到首页
                        Log.d("flu", "点击事件");
                        Intent intent = new Intent(this, MainActivity.class);
                        // The "index" extra asks MainActivity for its home tab; this container
                        // stays open.
                        intent.putExtra("index", "home");
                        startActivity(intent);
                        break;
                    case "pub_haibao":
                        Jump2Activity.jumpMethod(this, action);
                        break;
                }
                break;
        }
    }

    /**
     * Posts an empty parameter map; the "share" flag routes the reply to the popup branch of
     * onAccessComplete.
     */
    private void getSharePic() {
        HashMap<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params)
                .showDialog(true)
                .setFlag("share")
                .byPost(Urls.NEW_CIRCLE_SHARE_ICON, this);
    }

    @Override
    public Map onClickCall(Map arguments, HairuyiFlutterCommHandler mHairuyiFlutterCommHandler) {
        Logger.wtf(MyBoostFlutterActivity.class.getSimpleName() + "点击：" + com.alibaba.fastjson.JSONObject.toJSONString(arguments));

        FlutterClickModel model = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(arguments), FlutterClickModel.class);
        String action = model.getAction();
        miaodouTaskId = model.getId();
        if (model.data != null && model.data.containsKey("adId")) {
            String adId = model.data.get("adId").toString();
            mAd = new AdUtil(this, adId);
        }
        ATRewardVideoUtil rewardVideo = mAd.getmAd();
        rewardVideo.loadCache();
        switch (model.getType()) {
            // Video ads whose reward doubles a meal; the endpoint is built from Urls.HOST plus
            // fixed query parameters.
            case "action_video":
                switch (action) {
                    case "click_reward_video":
                        rewardVideo.setListener(new ATRewardVideoListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {

                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError adError) {
                                Toast.makeText(MyBoostFlutterActivity.this, "广告加载中,请稍后再试(code:" + adError.getCode() + ")", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                                Toast.makeText(MyBoostFlutterActivity.this, "广告加载中,请稍后再试(code:" + adError.getCode() + ")", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                                rewardVideo.loadCache();
                                // Success is answered when the ad closes, whether or not onReward
                                // fired first.
                                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("成功"));
                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onReward(ATAdInfo atAdInfo) {
                                Logger.wtf("onReward");
                                Map<String, String> map = new HashMap<>();
                                // Sends the "id" from the click data, not miaodouTaskId; the
                                // reply's flag "meal_video" matches no branch in onAccessComplete.
                                map.put("id", model.data.get("id").toString());
                                mQuery.request().setParams2(map)
                                        .setFlag("meal_video")
                                        .showDialog(false)
                                        .byPost(Urls.HOST + "?mod=appapi&act=meal&ctrl=double_gx", MyBoostFlutterActivity.this);
                            }
                        }).showAd();
                        break;
                }
                break;
            case "action":
                switch (action) {
                    case "pub_haibao":
                        //跳转到海报
                        Jump2Activity.jumpMethod(this, action);
                        break;
                    case "pub_new_index":
                        //跳转到首页
                        Log.d("flu", "点击事件");
                        // Unlike onClick, this opens MainActivity without the "index" extra and
                        // closes this container.
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        break;
                    case "click_reward_video":
                        if (TextUtils.isEmpty(miaodouTaskId)) {
                            ToastUtil.showToast("任务id获取失败， 请重试");
                            // Flutter is told about the failure too, so its call does not wait for
                            // an ad that is never shown.
                            mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.failed("任务id获取失败， 请重试"));
                            return null;
                        }
                        Log.d("flu", "视频点击事件");
                        rewardVideo.setListener(new ATRewardVideoListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                LogUtils.v("onRewardedVideoAdLoaded");

                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError adError) {
                                LogUtils.v("onRewardedVideoAdFailed:" + adError.toString());
                                Toast.makeText(MyBoostFlutterActivity.this, "广告加载中,请稍后再试(code:" + adError.getCode() + ")", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                                LogUtils.v("onRewardedVideoAdPlayStart:" + atAdInfo.toString());

                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                                LogUtils.v("onRewardedVideoAdPlayEnd:" + atAdInfo.toString());
                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                                LogUtils.v("onRewardedVideoAdPlayFailed:" + atAdInfo.toString() + ", " + adError.toString());
                                Toast.makeText(MyBoostFlutterActivity.this, "广告加载中,请稍后再试(code:" + adError.getCode() + ")", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                                LogUtils.v("onRewardedVideoAdClosed:" + atAdInfo.toString());
                                rewardVideo.loadCache();
                                // As with the meal video, closing the ad answers success; the
                                // reward log below is sent separately and its result does not
                                // reach Flutter.
                                mHairuyiFlutterCommHandler.handle(HairuyiFlutterCommNativeResult.success("成功"));
                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                                LogUtils.v("onRewardedVideoAdPlayClicked:" + atAdInfo.toString());
                            }

                            @Override
                            public void onReward(ATAdInfo atAdInfo) {
                                // Logs the reward event under the play-clicked text; the request
                                // that follows is the same task log as in onClick.
                                LogUtils.v("onRewardedVideoAdPlayClicked:" + atAdInfo.toString());
                                Map<String, String> map = new HashMap<>();
                                map.put("index", "5");
                                map.put("id", miaodouTaskId);
                                mQuery.request().setParams2(map)
                                        .setFlag("addOperationLog")
                                        .showDialog(false)
                                        .byPost(Urls.MS_FIND_ADD_OPERATION_LOG, MyBoostFlutterActivity.this::onAccessComplete);
                            }
                        }).showAd();


                        break;
                }
                break;
            case "login":
                //登陆
                if (mFlutterLoginUtil == null) {
                    mFlutterLoginUtil = new FlutterLoginUtil(this, mHairuyiFlutterCommHandler);
                }
                if (mHairuyiFlutterCommHandler != mFlutterLoginUtil.getmHairuyiFlutterCommHandler()) {
                    mFlutterLoginUtil.setmHairuyiFlutterCommHandler(mHairuyiFlutterCommHandler);
                }
                switch (action) {
                    case "qq":
                        mFlutterLoginUtil.LoginQq();
                        break;
                    case "wechat":
                        mFlutterLoginUtil.LoginWeiXin();
                        break;
                    case "taobao":
                        mFlutterLoginUtil.LoginTaoBao();
                        break;
                    case "oneLogin":
                        // These actions pass the click's data map to the helper; the first three
                        // take no data.
                        mFlutterLoginUtil.OneLogin(model.data);
                        break;
                    case "otherSuccess":
                        mFlutterLoginUtil.OtherLoginSuccess(model.data);
                        break;
                    case "user_login":
                        mFlutterLoginUtil.UserLogin(model.data);
                        break;
                    case "phone_login":
                        mFlutterLoginUtil.PhoneLogin(model.data);
                        break;
                    case "oneLoginSuccess":
                        //手机onelogin成功后, login
                        mFlutterLoginUtil.OneLoginSuccess(model.data);
                        break;
                    case "getSdkMessage":
                        mFlutterLoginUtil.getSdkMessage(model.data);
                        break;
                    case "setBase":
                        mFlutterLoginUtil.setBase(model.data);
                        break;
                }
        }
        return null;
    }

    @Override
    public void onClickTask(Map map) {

    }


    @Override
    public void onPagePush(boolean push) {

    }


    @Override
    public Map getSetting() {
        Map<String, String> value = new HashMap();
        value.put("version", "51");
        value.put("device_type", "UTDID");
        value.put("device_value", DxConstant.DEVICE_VALUE);
        value.put("domain", UrlConstant.getUrl());
        value.put("proxyUrl", MyApplication.getFlutterProxy());
        Logger.wtf(MyBoostFlutterActivity.class.getSimpleName() + "获取了getString" + value.toString());
        return value;
    }

    @Override
    public void openAlipay(final String code, HairuyiFlutterCommHandler mHairuyiFlutterCommHandler) {
        Logger.wtf("支付宝支付 code = " + code);
        mAlipayHandler = mHairuyiFlutterCommHandler;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(MyBoostFlutterActivity.this);
                    Map<String, String> result = alipay.payV2(code, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mFlutterLoginUtil != null) {
            mFlutterLoginUtil.onDestroy();
        }
        mFlutterLoginUtil = null;
        if (mAd != null) {
            mAd.onDestroy();
            mAd = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        HairuyiFlutterCommNative.getInstance().unregist();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent event) {
        // Response code 0 answers the WeChat pay call as paid; any other code as cancelled or failed.
        if (event.getRespCode() == 0) {
            mWechatPayHandler.handle(HairuyiFlutterCommNativeResult.success("支付成功"));
        } else {
            mWechatPayHandler.handle(HairuyiFlutterCommNativeResult.failed("取消支付"));
        }
    }

    @Override
    public void openWechatpay(Map<String, String> payMap, HairuyiFlutterCommHandler mHairuyiFlutterCommHandler) {
        Logger.wtf("微信支付 = " + payMap.toString());
        mWechatPayHandler = mHairuyiFlutterCommHandler;
        IWXAPI api = WXAPIFactory.createWXAPI(this, SPUtils.getPrefString(this, "WeChatAppID", ""));
        String appid = payMap.containsKey("appid") ? payMap.get("appid") : "";
        String partnerid = payMap.containsKey("partnerid") ? payMap.get("partnerid") : "";
        String prepayid = payMap.containsKey("prepayid") ? payMap.get("prepayid") : "";
        String packageName = payMap.containsKey("package") ? payMap.get("package") : "";
        String noncestr = payMap.containsKey("noncestr") ? payMap.get("noncestr") : "";
        String timestamp = payMap.containsKey("timestamp") ? payMap.get("timestamp") : "";
        String signStr = payMap.containsKey("sign") ? payMap.get("sign") : "";
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageName;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = signStr;
        api.sendReq(request);
    }

    @Override
    public Map invokeMethod(String method, Map<String, Object> map, HairuyiFlutterCommHandler hairuyiFlutterCommHandler) {
        try {
            if (map.containsKey("SkipUIIdentifier")) {
                JSONObject jsonObject = new JSONObject(map);
                String view_type = jsonObject.optString("view_type", "");
                String is_need_login = jsonObject.optString("is_need_login", "");
                String skipUIIdentifier = jsonObject.optString("SkipUIIdentifier", "");
                String url = jsonObject.optString("url", "");
                String name = jsonObject.optString("name", "");
                String goodslist_img = jsonObject.optString("goodslist_img", "");
                String goodslist_str = jsonObject.optString("goodslist_str", "");
                String shop_type = jsonObject.optString("shop_type", "");
                String fnuo_id = jsonObject.optString("fnuo_id", "");
                String start_price = jsonObject.optString("start_price", "");
                String end_price = jsonObject.optString("end_price", "");
                String commission = jsonObject.optString("commission", "");
                String goods_sales = jsonObject.optString("goods_sales", "");
                String keyword = jsonObject.optString("keyword", "");
                String goods_type_name = jsonObject.optString("goods_type_name", "");
                String show_type_str = jsonObject.optString("show_type_str", "");
                String homeDataStr = jsonObject.optString("homeData", "");
                HomeData homeData = null;
                if (!TextUtils.isEmpty(homeDataStr)) {
                    Gson gson = new Gson();
                    homeData = gson.fromJson(homeDataStr, HomeData.class);
                }
                String jsonInfo = jsonObject.optString("jsonInfo", "");
                // A JSON null read by optString arrives as the text "null" and is cleared to "".
                jsonInfo = jsonInfo == null || jsonInfo.isEmpty() || jsonInfo.equals("null") ? "" : jsonInfo;
                JumpMethod.jump(this, view_type, is_need_login, skipUIIdentifier, url, name, goodslist_img, goodslist_str, shop_type, fnuo_id, start_price, end_price, commission, goods_sales, keyword, goods_type_name, show_type_str, homeData, jsonInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, result, error)) {
            try {
                if (flag.equals("share")) {
                    Logger.wtf(result);
                    // The reply's "data" array becomes the list of share platforms; a reply
                    // without it throws and is logged below.
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);
                    com.alibaba.fastjson.JSONArray array = object.getJSONArray("data");
                    List<NewCircleBean> shareList = JSON.parseArray(array.toJSONString(), NewCircleBean.class);
                    secondType = new ShareSecondType(MyBoostFlutterActivity.this, shareList);
                    new XPopup.Builder(MyBoostFlutterActivity.this)
                            .asCustom(secondType)
                            .show();
                }
                if (flag.equals("shareGoods")) {
                    if (!success) {
                        Map<String, String> map = new HashMap<>();
                        map.put("index", "4");
                        mQuery.request().setParams2(map)
                                .setFlag("shareGoods")
                                .showDialog(false)
                                .byPost(Urls.MS_FIND_ADD_OPERATION_LOG, this::onAccessComplete);
                    }
                }
                if (flag.equals("addOperationLog")) {
                    if (!success) {
                        ToastUtil.showToast(error.getMessage());
                    }
                }
                if (flag.equals("onReward")) {
                    if (!success) {
                        ToastUtil.showToast(error.getMessage());
                    }
                }
            } catch (Exception e) {
                //捕获异常
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }

    }

    /**
     * Callback for every share started by shareText: the loading dialog shows while sharing, and
     * each ending closes it.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {
            showLoadingDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Logger.wtf("1");
            dismissLoadingDialog();
            Map<String, String> map = new HashMap<>();
            map.put("index", "4");
            mQuery.request().setParams2(map)
                    .setFlag("shareGoods")
                    .showDialog(false)
                    .byPost(Urls.MS_FIND_ADD_OPERATION_LOG, MyBoostFlutterActivity.this::onAccessComplete);
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            Logger.wtf("2");
            Logger.wtf(t.getMessage());
            // Shows the SDK's error message to the user before closing the dialog.
            T.showMessage(MyBoostFlutterActivity.this, t.getMessage());
            dismissLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Logger.wtf("3");
            dismissLoadingDialog();
        }
    };

    /**
     * Bottom popup listing the share platforms from the server in a five-column grid; the content
     * text view is hidden and the cancel view only dismisses.
     */
    private class ShareSecondType extends BottomPopupView {

        private List<NewCircleBean> shareList;

        public ShareSecondType(@NonNull Context context, List<NewCircleBean> shareList) {
            super(context);
            this.shareList = shareList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            findViewById(R.id.tv_content).setVisibility(View.GONE);
            RecyclerView recyclerView = findViewById(R.id.rv_share_type);
            recyclerView.setLayoutManager(new GridLayoutManager(MyBoostFlutterActivity.this, 5));
            ShareTypeAdapter adapter = new ShareTypeAdapter(R.layout.item_new_share_type, shareList);
            recyclerView.setAdapter(adapter);

            TextView tvCancle = findViewById(R.id.tv_cancle);
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_new_circle_share;
        }
    }

    /**
     * Binds each platform's icon and title. A tap on a "share_url" item maps its platform name to
     * a share target; unknown names do nothing. A "copy_url" item copies the current share text.
     */
    private class ShareTypeAdapter extends BaseQuickAdapter<NewCircleBean, BaseViewHolder> {

        public ShareTypeAdapter(int layoutResId, @Nullable List<NewCircleBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCircleBean item) {
            ImageUtils.setImage(MyBoostFlutterActivity.this, item.getImg(), helper.getView(R.id.iv_share_icon));
            helper.setText(R.id.tv_share_title, item.getTitle());
            helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType().equals("share_url")) {
                        switch (item.getShare_platform()) {
                            case "wechat_circle":   //分享到朋友圈
                                shareText(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case "wechat":
                                shareText(SHARE_MEDIA.WEIXIN);
                                break;
                            case "qq":
                                shareText(SHARE_MEDIA.QQ);
                                break;
                            case "qq_qzone":
                                shareText(SHARE_MEDIA.QZONE);
                                break;
                            case "sina":
                                shareText(SHARE_MEDIA.SINA);
                                break;
                        }
                    } else {
                        if (item.getType().equals("copy_url")) {
                            CopyUtil.CopyString(MyBoostFlutterActivity.this, shareContent, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * With a non-empty mImageType it shares a web link with title, description and a thumbnail
     * chosen by type; a type other than "base64" or "image" sends the link with no thumbnail. With
     * an empty type only the plain text is shared.
     */
    private void shareText(SHARE_MEDIA share_media) {
        Logger.wtf("分享：" + shareContent);
        if (!TextUtils.isEmpty(mImageType)) {
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mShareTitle);
            web.setDescription(shareContent);
            if (mImageType.equals("base64")) {
                web.setThumb(new UMImage(MyBoostFlutterActivity.this, bitmapArray));
            } else if (mImageType.equals("image")) {
                web.setThumb(new UMImage(MyBoostFlutterActivity.this, mShareImg));
            }
            new ShareAction(MyBoostFlutterActivity.this)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();

        } else {
            new ShareAction(MyBoostFlutterActivity.this)
                    .setPlatform(share_media)
                    .withText(shareContent)
                    .setCallback(umShareListener)
                    .share();
        }
    }
}
