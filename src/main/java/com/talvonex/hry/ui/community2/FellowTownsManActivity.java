/*
 * Runs a search for fellow townsmen by region and, when the server says searching is charged,
 * gates the search behind a payment. initData fires the "base" and "user" requests, and every
 * response returns through onAccessComplete, which branches on the flag string given to that
 * request. A search either goes straight to the paged neighbor request or, if charging is on,
 * passes through a remaining-count check, a pay-type list shown in a popup, and a pay request
 * handed to PayUtil2. Picked addresses arrive as AddressBean events and payment results as
 * WXPayEvent events on EventBus while the activity is registered.
 */
package com.talvonex.hry.ui.community2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.ProvinceActivity;
import com.talvonex.hry.ui.proxy.apply.AddressBean;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.PayUtil2;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找老乡
 */
public class FellowTownsManActivity extends BaseActivity implements
        View.OnClickListener, NetAccess.NetAccessListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Inflated once. It becomes the adapter's empty view after the first "msg" result, and tapping
     * its tip returns to the search panel.
     */
    private View mEmptyView;
    private RecyclerView mRvNeighbor;
    private NeighborAdapter mNeighborAdapter;
    /**
     * Stays null until the first "msg" response replaces it with the parsed page.
     */
    private List<CommunityServiceBean> mNeighborList;
    /**
     * Pay types parsed from the "type" response. payType indexes into this list.
     */
    private List<CommunityServiceBean> mPayList;
    /**
     * Base config from the "base" response, holding image URLs and the charge switch. It is shared
     * with the adapter through setJsonMessage.
     */
    private JSONObject mJsonMessage;
    /**
     * Current page: 1 for a fresh search, raised by each load-more and stepped back by one when a
     * load-more fails.
     */
    private int mPager = 1;
    private boolean isPay = false;
    private PayUtil2 payUtil;
    /**
     * payType is the index in mPayList of the chosen pay type, or -1 until the user taps one.
     */
    private int payNum = 0, payBirthDayNum = 0, payType = -1;
    private PayTypeAdapter payTypeAdapter;
    private PayTypeSelect payTypeSelect;

    /**
     * Set only by onRealBind. While province is null, a search sends no address fields.
     */
    private String province, city, region;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fellow_towns_man);
    }

    @Override
    public void initData() {
        // The two requests are independent, and their results may arrive in either order because
        // each is routed by its own flag.
        getBaseMessage();
        getUserMessage();
    }

    @Override
    public void initView() {
        mQuery.id(R.id.iv_back).clicked(this);
        mQuery.id(R.id.iv_search_btn).clicked(this);
        mQuery.id(R.id.ll_select_address).clicked(this);
        // A successful payment only shows a message here. A failure is silent.
        payUtil = new PayUtil2(this, new PayUtil2.OnPayBackListener() {
            @Override
            public void paySuccess(String order, String channelId) {
                T.showMessage(FellowTownsManActivity.this, "支付成功！");
            }

            @Override
            public void payFail(String msg) {

            }
        });

        mEmptyView = getLayoutInflater().inflate(R.layout.empty_neighbor, null);
        // The refresh control is hidden, so the tip text is the only way back from an empty
        // result.
        mEmptyView.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
        ((TextView) mEmptyView.findViewById(R.id.tv_tip)).setText("暂时找不到哦,重新查找~");
        mEmptyView.findViewById(R.id.tv_tip).setOnClickListener(this);

        mRvNeighbor = findViewById(R.id.rv_neighbor);
        mRvNeighbor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list is filled later by setNewData from the "msg" response, and the base message is
        // passed on again by setJsonMessage from the "base" response.
        mNeighborAdapter = new NeighborAdapter(R.layout.item_neighbor, mNeighborList, this, mJsonMessage);
        mNeighborAdapter.setOnFollowListener(new NeighborAdapter.OnFollowListener() {
            @Override
            public void setMyFollow(String uid) {
                setFollow(uid);
            }
        });
        // Scrolling to the end calls onLoadMoreRequested, which asks for the next page.
        mNeighborAdapter.setOnLoadMoreListener(this, mRvNeighbor);
        mRvNeighbor.setAdapter(mNeighborAdapter);
        // The screen opens on the search panel with the list hidden.
        setListView(false);
    }

    /**
     * @param isAdd 是否是加载更多
     */
    private void getViewMessage(boolean isAdd) {
        // For example, a fresh search requests page 1, two load-mores then request pages 2 and 3,
        // and the next fresh search goes back to 1.
        if (isAdd) {
            mPager++;
        } else {
            mPager = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPager));
        // A picked address is searched instead of the stored one.
        if (province != null) {
            map.put("province", province);
            map.put("city", city);
            map.put("region", region);
        }

        // Load-more requests use the flag "add" and show no dialog. A fresh search uses "msg",
        // shows the dialog, and its result replaces the whole list.
        if (isAdd) {
            mQuery.request().setFlag("add").setParams2(map).byPost(Urls.FELLOW_TOWNS_MAN, this);
        }else {
            mQuery.request().setFlag("msg").showDialog(true).setParams2(map).byPost(Urls.FELLOW_TOWNS_MAN, this);
        }
    }

    private void setFollow(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // A successful follow shows the server message and reloads page 1 (see the "follow"
        // branch).
        mQuery.request().setFlag("follow").setParams2(map).showDialog(true).byPost(Urls.FOLLOW_COMMUNITY_MEMBERS, this);
    }

    private void getUserMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The stored address only fills the labels. It leaves province null, so searches still
        // send no address until one is picked.
        mQuery.request().setFlag("user").setParams2(map).byPost(Urls.COMMUNITY_GET_USER_MESSAGE, this);
    }

    private void getBaseMessage() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request().setFlag("base").setParams2(map).byPost(Urls.COMMUNITY_SERVICE_MAIN, this);
    }

    /**
     * 获取次数
     */
    private void getSearchFrequency() {
        Map<String, String> map = new HashMap<>();
        // If the response field "num" is "0", the pay flow starts; any other value searches at
        // once.
        map.put("type", "1");
        mQuery.request().setFlag("frq").setParams2(map).byPost(Urls.SEARCH_FREQUENCY, this);
    }

    //获取支付方式
    private void getPayType() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request().setFlag("type").setParams2(map).byPost(Urls.COMMUNITY_SEARCH_PAY_TYPE, this);
    }

    //获取支付信息
    private void getPayMessage() {
        Map<String, String> map = new HashMap<>();
        // Needs payType set and mPayList loaded. It is reached only from onItemClick, after
        // payType has been assigned.
        map.put("payType", mPayList.get(payType).getTypeId());
        map.put("queryType", "1");
        mQuery.request().setFlag("pay").setParams2(map).byPost(Urls.COMMUNITY_SEARCH_PAY, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_btn:
                // isNeedPay stays false until the "base" response sets it, so a tap before then
                // searches without a count check.
                if (isNeedPay) {
                    getSearchFrequency();
                } else {
                    setListView(true);
                    getViewMessage(false);
                }
                break;
            case R.id.ll_select_address:
                // No activity result is read here. Address changes reach this screen only through
                // onRealBind.
                startActivity(new Intent(this, ProvinceActivity.class));
                break;
            case R.id.tv_tip:
                setListView(false);
                break;
        }
    }

    private void setListView(boolean isShow) {
        if (isShow) {
            mQuery.id(R.id.ll_search).visibility(View.GONE);
            mRvNeighbor.setVisibility(View.VISIBLE);
        } else {
            mQuery.id(R.id.ll_search).visibility(View.VISIBLE);
            mRvNeighbor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard avoids a second registration, which EventBus rejects. Unregistering happens
        // only in onDestroy, so events are also received while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealBind(AddressBean addressBean) {
        // The next search sends these values in place of the stored address.
        if (addressBean != null) {
            province = addressBean.getProvince();
            city = addressBean.getCity();
            // The district is stored as region and sent under the "region" parameter.
            region = addressBean.getDistrict();
            mQuery.text(R.id.tv_province, province);
            mQuery.text(R.id.tv_city, city);
            mQuery.text(R.id.tv_region, region);
        }
    }

    //事件推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent value) {
        // Only response code 0 counts. On success the screen closes; other codes are ignored.
        if (value.getRespCode() == 0) {
            T.showMessage(this, "支付成功！");
            finish();
        }
    }

    /**
     * Set by the "base" response: true only when community_charge_fwt_open is "1".
     */
    private boolean isNeedPay;

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Failed requests go no further. Every branch below runs inside one try, so a missing or
        // malformed field is only logged. A failed load-more page goes back one page and fails the
        // load, so it is asked for again.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (flag.equals("base")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    mJsonMessage = jsonObject.getJSONObject("data");
                    mNeighborAdapter.setJsonMessage(mJsonMessage);
                    // Only the string "1" turns charging on and shows the price text. Any other
                    // value hides it.
                    if (mJsonMessage.getString("community_charge_fwt_open").equals("1")) {
                        isNeedPay = true;
                        mQuery.id(R.id.tv_search_money).text(mJsonMessage.getString("community_charge_fwt_text")).visibility(View.VISIBLE);
                    } else {
                        isNeedPay = false;
                        mQuery.id(R.id.tv_search_money).visibility(View.GONE);
                    }

                    ImageUtils.setImage(this, mJsonMessage.getString("community_basice_nothing1_img"), mEmptyView.findViewById(R.id.iv_empty));
                    JSONArray jsonArray = mJsonMessage.getJSONArray("adver");
                    ImageUtils.setImage(this, mJsonMessage.getString("community_basice_position1_img"), (ImageView) mQuery.id(R.id.iv_address_icon).getView());
                    ImageUtils.setImage(this, mJsonMessage.getString("community_basice_btn5_img"), (ImageView) mQuery.id(R.id.iv_search_btn).getView());
                    // Uses the third entry (index 2) of the adver array. A shorter array throws,
                    // the exception is logged, and no advert image is set.
                    ImageUtils.setImage(this, jsonArray.getJSONObject(2).getString("img"), (ImageView) mQuery.id(R.id.iv_adv).getView());

                } else if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Replaces the whole list, matching the page reset to 1 for a fresh search.
                    mNeighborList = JSONObject.parseArray(jsonObject.getJSONArray("data").toJSONString(), CommunityServiceBean.class);
                    mNeighborAdapter.setNewData(mNeighborList);
                    // The empty view is attached once, on the first result, so it only shows after
                    // a search has run.
                    if (mNeighborAdapter.getEmptyView() == null) {
                        mNeighborAdapter.setEmptyView(mEmptyView);
                    }
                } else if (flag.equals("add")) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty page ends paging. Passing true to loadMoreEnd hides the end footer.
                    if (jsonArray.size() > 0) {
                        List<CommunityServiceBean> list = JSONObject.parseArray(jsonArray.toJSONString(), CommunityServiceBean.class);
                        mNeighborAdapter.addData(list);
                        mNeighborAdapter.loadMoreComplete();
                    } else {
                        mNeighborAdapter.loadMoreEnd(true);
                    }
                } else if (flag.equals("follow")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    T.showMessage(this, jsonObject.getString("msg"));
                    // Reloads page 1 so the followed row switches to its chat icon, and sets a
                    // result code for the screen that opened this one.
                    getViewMessage(false);
                    setResult(1000812, new Intent());
                } if (flag.equals("user")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    jsonObject = jsonObject.getJSONObject("data");
                    // Fills the address labels only; the search fields keep their values.
                    mQuery.id(R.id.tv_province).text(jsonObject.getString("province"));
                    mQuery.id(R.id.tv_city).text(jsonObject.getString("city"));
                    mQuery.id(R.id.tv_region).text(jsonObject.getString("region"));
                    mQuery.id(R.id.tv_address).text(jsonObject.getString("communityName"));
                } if (flag.equals("frq")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    jsonObject = jsonObject.getJSONObject("data");
                    // For example, num "0" leads to getPayType and the pay popup, while num "3"
                    // shows the list and searches page 1.
                    if (jsonObject.getString("num").equals("0")) {
                        //查询次数不足
                        getPayType();
                    } else {
                        setListView(true);
                        getViewMessage(false);
                    }
                }if (flag.equals("type")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A new popup is built for each "type" response. Its onCreate builds
                    // payTypeAdapter over this list.
                    mPayList = JSONArray.parseArray(jsonArray.toJSONString(), CommunityServiceBean.class);
                    payTypeSelect = new PayTypeSelect(this);
                    T.showMessage(this, "查询次数不足，请充值！");
                    new XPopup.Builder(this).asCustom(payTypeSelect).show();
                } if (flag.equals("pay")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    jsonObject = jsonObject.getJSONObject("data");
                    String payUtilType = null;
                    // Maps the type id to PayUtil2's channel code: "1", "2" and "3" give "zfb",
                    // "yue" and "wx". Any other id leaves the code null.
                    switch (mPayList.get(payType).getTypeId()) {
                        case "1":
                            payUtilType = "zfb";
                            break;
                        case "2":
                            payUtilType = "yue";
                            break;
                        case "3":
                            payUtilType = "wx";
                            break;
                    }
                    payUtil.payNow(jsonObject, payUtilType, false);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
                if (flag.equals("add")) {
                    mPager--;
                    mNeighborAdapter.loadMoreFail();
                }
            }
        } else if (flag.equals("add")) {
            mPager--;
            mNeighborAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getViewMessage(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For example, with type 0 selected, tapping 1 deselects and redraws 0, then selects 1. A
        // first tap, or a tap on the current type, only selects. Either way a pay request follows
        // and the popup closes.
        if (payType != -1 && payType != position) {
            mPayList.get(payType).setSelect(false);
            mPayList.get(position).setSelect(true);
            payTypeAdapter.notifyItemChanged(payType);
        } else {
            mPayList.get(position).setSelect(true);
        }
        payType = position;
        payTypeAdapter.notifyItemChanged(position);
        getPayMessage();
        payTypeSelect.dismiss();
    }

    /**
     * A centered popup listing mPayList. The activity is its item click listener.
     */
    private class PayTypeSelect extends CenterPopupView {
        public PayTypeSelect(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The close icon is hidden.
            findViewById(R.id.iv_close).setVisibility(View.GONE);
            RecyclerView rvPaymentType = findViewById(R.id.rv_payment_type);
            rvPaymentType.setLayoutManager(new LinearLayoutManager(FellowTownsManActivity.this, RecyclerView.VERTICAL, false));
            payTypeAdapter = new PayTypeAdapter(R.layout.item_pop_ok_pay, mPayList);
            payTypeAdapter.setOnItemClickListener(FellowTownsManActivity.this);
            rvPaymentType.setAdapter(payTypeAdapter);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_payment_type;
        }
    }

    /**
     * Draws each pay type with its icon and name. The check image comes from the item's own
     * selected or unselected URL, following isSelect.
     */
    private class PayTypeAdapter extends BaseQuickAdapter<CommunityServiceBean, BaseViewHolder> {
        public PayTypeAdapter(int layoutResId, List<CommunityServiceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityServiceBean item) {
            ImageUtils.setImage(FellowTownsManActivity.this, item.getTypeImg(), helper.getView(R.id.img));
            if (item.isSelect()) {
                ImageUtils.setImage(FellowTownsManActivity.this, item.getSelection(), helper.getView(R.id.check));
            } else {
                ImageUtils.setImage(FellowTownsManActivity.this, item.getNoselection(), helper.getView(R.id.check));
            }
            helper.setText(R.id.name, item.getTypeName());
        }
    }
}
