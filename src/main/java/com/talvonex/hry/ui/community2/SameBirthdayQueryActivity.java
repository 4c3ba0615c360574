/*
 * Lets a user pick a birth date and lists the community members the server returns for that date,
 * with paging, following and an optional paid-search gate. Every request goes through mQuery with
 * a flag string, and each response comes back to onAccessComplete, which branches on that flag. At
 * setup, "base" loads page settings and decides isNeedPay, and "user" pre-fills the date fields.
 * When payment is required, a search first asks "frq" for the remaining count; zero leads to
 * "type", then the pay-type popup, then "pay", which hands the order to PayUtil2. Otherwise the
 * search requests page 1 ("msg"), and scrolling appends further pages ("add").
 */
package com.talvonex.hry.ui.community2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.PayUtil2;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SameBirthdayQueryActivity extends BaseActivity implements View.OnClickListener,
        NetAccess.NetAccessListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Page number of the last result request; it is reset to 1 by a fresh search and incremented
     * by each load-more.
     */
    private int mPager = 1;
    /**
     * The "data" object of the "base" response, shared with the neighbor adapter; it stays null
     * until that response is parsed.
     */
    private JSONObject mJsonMessage;
    private RecyclerView mRvNeighbor;
    private List<CommunityServiceBean> mNeighborList;
    private NeighborAdapter mNeighborAdapter;
    private View mEmptyView;
    /**
     * Date parts kept as strings, e.g. "1990", "03", "07", and sent unchanged as request
     * parameters; they come from the "user" response or the picker.
     */
    private String year, month, day;
    private TimePickerView pvTime;
    /**
     * True only when "base" reports community_charge_sed_open as "1"; it makes the search button
     * check the remaining count before searching.
     */
    private boolean isNeedPay;
    private PayTypeSelect payTypeSelect;
    /**
     * Payment options from the "type" response; payType indexes into this list.
     */
    private List<CommunityServiceBean> mPayList;
    /*记录上一次选中的支付方式*/
    private int payType = -1;
    private PayTypeAdapter payTypeAdapter;
    private PayUtil2 payUtil;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_same_birthday_query);
    }

    @Override
    public void initData() {
        // Both requests run without a dialog, and their responses are handled independently by
        // flag, so their order of arrival does not matter.
        getBaseMessage();
        getUserMessage();

    }

    @Override
    public void initView() {
        mQuery.id(R.id.iv_back).clicked(this);
        mQuery.id(R.id.ll_select_birthday).clicked(this);
        mQuery.id(R.id.iv_search_btn).clicked(this);
        payUtil = new PayUtil2(this, new PayUtil2.OnPayBackListener() {
            @Override
            public void paySuccess(String type, String orderId) {
                //支付成功
                T.showMessage(SameBirthdayQueryActivity.this,"支付成功！");
            }

            @Override
            public void payFail(String errMsg) {
                //支付失败
            }
        });
        // The empty view is built once here and attached to the adapter on the first "msg"
        // response; its tip text doubles as a button back to the search panel.
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_neighbor, null);
        mEmptyView.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.tv_tip).setOnClickListener(this);
        ((TextView) mEmptyView.findViewById(R.id.tv_tip)).setText("暂时找不到哦,重新查找~");

        mRvNeighbor = findViewById(R.id.rv_neighbor);
        mRvNeighbor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with whatever the list and settings fields hold now; later responses
        // replace them through setNewData and setJsonMessage.
        mNeighborAdapter = new NeighborAdapter(R.layout.item_neighbor, mNeighborList, this, mJsonMessage);
        mNeighborAdapter.setOnFollowListener(new NeighborAdapter.OnFollowListener() {
            @Override
            public void setMyFollow(String uid) {
                setFollow(uid);
            }
        });
        mNeighborAdapter.setOnLoadMoreListener(this, mRvNeighbor);
        mRvNeighbor.setAdapter(mNeighborAdapter);

        // The screen opens on the date panel, with the result list hidden until a search response
        // arrives.
        setSearchView();
    }

    /**
     * Builds the birthday query and picks a flag, so the response either replaces the list or is
     * appended to it. Example: a search sends page 1, and two load-more scrolls then send pages 2
     * and 3.
     */
    private void getViewMessage(boolean isLoadMore) {
        if (isLoadMore) mPager++;
        else mPager = 1;

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPager));
        map.put("year", year);
        map.put("month", month);
        map.put("day", day);

        // Only the first-page request shows a loading dialog; load-more relies on the list's
        // footer instead.
        if (isLoadMore)
            mQuery.request().setFlag("add").setParams2(map)
                    .byPost(Urls.SAME_BIRTHDAY_QUERY, this);
        else
            mQuery.request().setFlag("msg").showDialog(true)
                    .setParams2(map).byPost(Urls.SAME_BIRTHDAY_QUERY, this);
    }

    /**
     * Follows the given member; the "follow" response then reloads page 1, so the list shows the
     * new follow state.
     */
    private void setFollow(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        mQuery.request().setFlag("follow")
                .setParams2(map)
                .showDialog(true)
                .byPost(Urls.FOLLOW_COMMUNITY_MEMBERS, this);
    }

    private void getUserMessage() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request().setFlag("user")
                .setParams2(map)
                .byPost(Urls.COMMUNITY_GET_USER_MESSAGE, this);
    }

    private void getBaseMessage() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request().setFlag("base")
                .setParams2(map)
                .byPost(Urls.COMMUNITY_SERVICE_MAIN, this);
    }

    /**
     * Asks how many birthday searches remain; type "2" is the same query kind that getPayMessage
     * sends as queryType.
     */
    private void getSearchFrequency() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        mQuery.request().setFlag("frq")
                .setParams2(map)
                .byPost(Urls.SEARCH_FREQUENCY, this);
    }

    private void getPayType() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request().setFlag("type")
                .setParams2(map)
                .byPost(Urls.COMMUNITY_SEARCH_PAY_TYPE, this);
    }

    /**
     * Needs payType to be a valid index into mPayList, which is only true once an item of the pay
     * popup has been clicked.
     */
    private void getPayMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("payType",mPayList.get(payType).getTypeId());
        map.put("queryType","2");

        mQuery.request().setFlag("pay")
                .setParams2(map)
                .byPost(Urls.COMMUNITY_SEARCH_PAY, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so the check stops a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A response code of 0 counts as a successful WeChat payment, and the screen closes; other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent event) {
        if (event.getRespCode() == 0) {
            T.showMessage(this,"支付成功！");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_btn:
                // Only the year is checked, because the picker and the "user" response always set
                // all three parts together.
                if (TextUtils.isEmpty(year))
                    T.showMessage(this, "请先输入生日日期哦~");
                else {
                    if (isNeedPay) {
                        getSearchFrequency();
                    } else {
                        getViewMessage(false);
                    }
                }
                break;
            case R.id.ll_select_birthday:
                // The picker is created on first use and reused afterwards, so its wheels keep the
                // last chosen date.
                if (pvTime == null) {
                    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // Formatting as yyyy-MM-dd and splitting on "-" yields zero-padded
                            // parts. Example: a date of 7 March 1990 gives "1990", "03" and "07".
                            @SuppressLint("SimpleDateFormat") String birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
                            String[] data = birthday.split("-");
                            year = data[0];
                            month = data[1];
                            day = data[2];
                            mQuery.id(R.id.tv_birthday).text(year + "年" + month + "月" + day + "日");
                            mQuery.text(R.id.tv_year, data[0] + "年");
                            mQuery.text(R.id.tv_month, data[1] + "月");
                            mQuery.text(R.id.tv_day, data[2] + "日");
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setTitleSize(16)//标题文字大小
                            .setTitleText("设置生日")//标题文字
                            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                            .setBgColor(Color.WHITE)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .isDialog(false)//是否显示为对话框样式
                            .build();
                }
                pvTime.show();
                break;
            case R.id.tv_tip:
                setSearchView();
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Only responses that NetResult accepts reach the flag branches; any parse error inside is
        // caught and logged below, leaving the screen as it was.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (flag.equals("base")) {
                    Logger.wtf(result);
                    // Once the settings arrive they are pushed into the adapter, because it was
                    // created before they existed.
                    mJsonMessage = JSON.parseObject(result).getJSONObject("data");
                    mNeighborAdapter.setJsonMessage(mJsonMessage);
                    // A missing community_charge_sed_open key gives null here, which throws and
                    // skips the rest of this branch.
                    if (mJsonMessage.getString("community_charge_sed_open").equals("1")) {
                        isNeedPay = true;
                        mQuery.id(R.id.tv_search_money).text(mJsonMessage.getString("community_charge_sed_text")).visibility(View.VISIBLE);
                    } else {
                        isNeedPay = false;
                        mQuery.id(R.id.tv_search_money).visibility(View.GONE);
                    }

                    ImageUtils.setImage(this, mJsonMessage.getString("community_basice_nothing1_img"),
                            mEmptyView.findViewById(R.id.iv_empty));

                    JSONArray jsonArray = mJsonMessage.getJSONArray("adver");

                    ImageUtils.setImage(this, mJsonMessage.getString("community_basice_position1_img"),
                            (ImageView) mQuery.id(R.id.iv_address_icon).getView());

                    ImageUtils.setImage(this, mJsonMessage.getString("community_basice_btn5_img"),
                            (ImageView) mQuery.id(R.id.iv_search_btn).getView());

                    // Uses the second entry of the "adver" array, so the array needs at least two
                    // elements; with fewer, the exception is caught after the earlier images are
                    // already set.
                    ImageUtils.setImage(this, jsonArray.getJSONObject(1).getString("img"),
                            (ImageView) mQuery.id(R.id.iv_adv).getView());

                } else if (flag.equals("msg")) {
                    Logger.wtf(result);

                    // The result list is shown before parsing, so even an empty result switches
                    // away from the date panel and shows the empty view.
                    setViewList();
                    mNeighborList = JSONObject.parseArray(JSONObject.parseObject(result).
                            getJSONArray("data").toJSONString(), CommunityServiceBean.class);
                    mNeighborAdapter.setNewData(mNeighborList);
                    // The empty view is attached only once, because the same view instance serves
                    // every later search.
                    if (mNeighborAdapter.getEmptyView() == null)
                        mNeighborAdapter.setEmptyView(mEmptyView);
                } else if (flag.equals("add")) {
                    JSONArray jsonArray = JSONObject.parseObject(result).getJSONArray("data");
                    // An empty page means there is no more data, so load-more is ended rather than
                    // completed and stops asking for pages.
                    if (jsonArray.size() > 0) {
                        List<CommunityServiceBean> list = JSONObject.parseArray(jsonArray.toJSONString(), CommunityServiceBean.class);
                        mNeighborAdapter.addData(list);
                        mNeighborAdapter.loadMoreComplete();
                    } else {
                        mNeighborAdapter.loadMoreEnd(true);
                    }
                } else if (flag.equals("follow")) {
                    Logger.wtf(result);
                    T.showMessage(this, JSONObject.parseObject(result).getString("msg"));
                    getViewMessage(false);
                    // Hands a result to the screen that opened this one, along with an empty
                    // intent.
                    setResult(1000812, new Intent());
                }

                if (flag.equals("user")) {
                    Logger.wtf(result);
                    JSONObject object = JSON.parseObject(result).getJSONObject("data");
                    // Pre-filling the date lets the user search without opening the picker.
                    year = object.getString("year");
                    month = object.getString("month");
                    day = object.getString("day");
                    mQuery.id(R.id.tv_year).text(object.getString("year"));
                    mQuery.id(R.id.tv_month).text(object.getString("month"));
                    mQuery.id(R.id.tv_day).text(object.getString("day"));
                    mQuery.id(R.id.tv_address).text(object.getString("communityName"));
                }

                if (flag.equals("frq")) {
                    Logger.wtf(result);
                    String num = JSON.parseObject(result).getJSONObject("data").getString("num");
                    // A remaining count of "0" sends the user to payment; any other value runs the
                    // search right away.
                    if (num.equals("0")) {
                        getPayType();
                    } else {
                        getViewMessage(false);
                    }
                }

                if (flag.equals("type")) {
                    Logger.wtf(result);
                    mPayList = JSONArray.parseArray(JSON.parseObject(result).getJSONArray("data").toJSONString(), CommunityServiceBean.class);
                    // A new popup is built for each "type" response, and its onCreate binds the
                    // freshly loaded mPayList.
                    payTypeSelect = new PayTypeSelect(this);
                    T.showMessage(this, "查询次数不足，请充值！");
                    new XPopup.Builder(this).asCustom(payTypeSelect)
                            .show();
                }

                if (flag.equals("pay")) {
                    Logger.wtf(result);
                    JSONObject object = JSON.parseObject(result).getJSONObject("data");
                    String payUtilType = null;
                    // Type id "1" maps to "zfb", "2" to "yue" and "3" to "wx". Any other id leaves
                    // payUtilType null when it is handed to payNow.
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

                    // The whole "data" object of the pay response is passed to payNow together
                    // with the mapped pay type.
                    payUtil.payNow(object,payUtilType,false);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    /**
     * Result mode shows the list and the tip bar and hides the date panel; setSearchView reverses
     * all three.
     */
    private void setViewList() {
        mRvNeighbor.setVisibility(View.VISIBLE);
        mQuery.id(R.id.rl_tip).visibility(View.VISIBLE);
        mQuery.id(R.id.ll_search).visibility(View.GONE);
    }

    private void setSearchView() {
        mRvNeighbor.setVisibility(View.GONE);
        mQuery.id(R.id.rl_tip).visibility(View.GONE);
        mQuery.id(R.id.ll_search).visibility(View.VISIBLE);
    }

    /**
     * Called by the adapter when the list scrolls near its end; it requests the next page under
     * the "add" flag.
     */
    @Override
    public void onLoadMoreRequested() {
        getViewMessage(true);
    }

    /**
     * Popup listing the payment options; item clicks go to the activity's onItemClick, which
     * records the choice and starts payment.
     */
    private class PayTypeSelect extends CenterPopupView {

        public PayTypeSelect(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The close icon is hidden, so the popup offers no close button of its own.
            findViewById(R.id.iv_close).setVisibility(GONE);

            RecyclerView rv = findViewById(R.id.rv_payment_type);
            rv.setLayoutManager(new LinearLayoutManager(SameBirthdayQueryActivity.this, RecyclerView.VERTICAL, false));
            // The adapter is stored in the activity field so that onItemClick can refresh rows
            // after a change in selection.
            payTypeAdapter = new PayTypeAdapter(R.layout.item_pop_ok_pay, mPayList);
            payTypeAdapter.setOnItemClickListener(SameBirthdayQueryActivity.this);
            rv.setAdapter(payTypeAdapter);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_payment_type;
        }
    }

    private class PayTypeAdapter extends BaseQuickAdapter<CommunityServiceBean, BaseViewHolder> {

        public PayTypeAdapter(int layoutResId, @Nullable List<CommunityServiceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityServiceBean item) {
            ImageUtils.setImage(SameBirthdayQueryActivity.this, item.getTypeImg(), helper.getView(R.id.img));
            if (item.isSelect())
                ImageUtils.setImage(SameBirthdayQueryActivity.this, item.getSelection(), helper.getView(R.id.check));
            else
                ImageUtils.setImage(SameBirthdayQueryActivity.this, item.getNoselection(), helper.getView(R.id.check));
            helper.setText(R.id.name, item.getTypeName());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (payType != -1 && payType != position) {
            mPayList.get(payType).setSelect(false);
            mPayList.get(position).setSelect(true);
            payTypeAdapter.notifyItemChanged(payType);
        } else {
            mPayList.get(position).setSelect(true);
        }
        // payType must be set before getPayMessage, which reads the chosen option through this
        // index.
        payType = position;
        payTypeAdapter.notifyItemChanged(position);
        getPayMessage();
        payTypeSelect.dismiss();
    }

}
