/*
 * Shows an agency application page whose colors, images, texts, stat grid and task progress list
 * all come from one server response. initData posts a request flagged "msg", and onAccessComplete
 * hands the parsed data object to setViewMessage, which fills the views and both lists and stores
 * the status and reapply box. The bottom button turns the stored status into an action: posting a
 * request flagged "apply", showing a waiting toast, doing nothing, or opening a popup built from
 * the reapply box. Each successful "apply" response posts "msg" again, so the page redraws with
 * the new status.
 */
package com.talvonex.hry.ui.agencyfee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.connections.v2.ConnectionsDataDetailsActivity;
import com.talvonex.hry.ui.connections.v2.ConnectionsHomeActivity;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.NativeProgressBarUtil;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both requests report back to the single onAccessComplete callback, told apart only by their flag
 * string; clicks on the back icon and the bottom bar come to onClick.
 */
public class AgencyFeeMainActivity extends BaseActivity implements NetAccess.NetAccessListener , View.OnClickListener{

    private RecyclerView mRvExtension;
    private RecyclerView mRvOrder;
    private ExtensionAdapter mExtensionAdapter;
    private OrderAdapter mOrderAdapter;
    /**
     * Assigned only when a response has status "fail", and read by ApplyFailPop when it is
     * created. A later response with another status does not clear it.
     */
    private JSONObject jsonObjectFail;

    /**
     * Both lists start empty so the adapters can be built in initView before any data arrives;
     * setViewMessage replaces them with new lists on every response.
     */
    private List<AgencyFeeBean> mExtensionList = new ArrayList<>();
    private List<AgencyFeeBean> mOrderList = new ArrayList<>();

    /**
     * Shared text colors that ExtensionAdapter applies to every row. They are assigned before
     * setNewData so rows bound afterwards use the current response's colors.
     */
    private String ExtensionNumColor;
    private String ExtensionTypeColor;
    /**
     * Stays null until the first "msg" response has been handled; onClickBtn relies on that.
     */
    private String status;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agency_fee_main);
    }

    @Override
    public void initData() {
        // Starting point of the data flow; everything visible on the page waits on this request's
        // response.
        getViewMessage();
    }

    @Override
    public void initView() {
        // The status bar is made transparent and the top bar gets padding of its height, so the
        // top bar's content is not drawn underneath it.
        StatusBarUtils.setStateBarTransparent(this);
        StatusBarUtils.setViewPaddingStateBarHeight(this,R.id.rl_top);
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.ll_bottom).clicked(this);

        mRvExtension = findViewById(R.id.rv_extension);
        // No layout manager is attached here, because its span count depends on the list size;
        // setViewMessage attaches one.
        mExtensionAdapter = new ExtensionAdapter(R.layout.item_agency_extension,mExtensionList);

        mRvOrder = findViewById(R.id.rv_extension_order);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mOrderAdapter = new OrderAdapter(R.layout.item_agency_order,mOrderList);
        mRvOrder.setAdapter(mOrderAdapter);

    }

    /**
     * Sends an empty parameter map. The "msg" flag routes the response to setViewMessage.
     */
    private void getViewMessage(){
        HashMap<String,String> map = new HashMap<>();
        mQuery.request().setFlag("msg").setParams2(map)
                .showDialog(true).byPost(Urls.AGENCY_FEE_EXTENSION,this);
    }

    /**
     * The response comes back under the "apply" flag; it is reached both from the bottom button
     * and from the reapply popup.
     */
    private void getApply(){
        HashMap<String,String> map = new HashMap<>();
        mQuery.request().setFlag("apply").setParams2(map)
                .showDialog(true).byPost(Urls.APPLICATION_AGENT,this);
    }


    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Only responses that NetResult accepts are handled; for anything else neither branch runs
        // and the page is left as it was.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            // Any exception while parsing or filling views is only logged. Views set before the
            // failing line keep their new values, so the page can end up partly updated.
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    setViewMessage(data);
                }

                if (flag.equals("apply")){
                    T.showMessage(this, JSONObject.parseObject(result).getString("msg"));
                    // Reloading after the server's message lets the new status and button text
                    // replace the old ones.
                    getViewMessage();
                    Logger.wtf(result);
                }

            } catch (Exception e) {
                Logger.wtf( TryCatchExceptionString.getException(e));
            }
        }
    }

    private void setViewMessage(JSONObject data){
        // A missing "status" key leaves this field null; the equals call below then throws, the
        // exception is caught in onAccessComplete, and the button stays inert.
        status = data.getString("status");
        if (status.equals("fail")){
            jsonObjectFail = data.getJSONObject("reapply_box");
        }
        mQuery.id(R.id.rl_top_bg).backgroundColor(ColorUtils.colorStr2Color(data.getString("top_color")));
        // An empty or missing "btn_icon" hides the status image instead of loading nothing into a
        // visible view.
        if (!TextUtils.isEmpty(data.getString("btn_icon"))){
            mQuery.id(R.id.iv_status).visibility(View.VISIBLE);
            ImageUtils.setImage(this, data.getString("btn_icon"), (ImageView) mQuery.id(R.id.iv_status).getView());
        }else{
            mQuery.id(R.id.iv_status).visibility(View.GONE);
        }

        ImageUtils.setImage(this,data.getString("head_img"),(ImageView) mQuery.id(R.id.civ_header).getView());
        ImageUtils.setImage(this,data.getString("jiaona_btn"),(ImageView) mQuery.id(R.id.iv_jiaona_btn).getView());
        ImageUtils.setViewBg(this,data.getString("vip_icon"),mQuery.id(R.id.ll_vip_bg).getView());
        ImageUtils.setImage(this,data.getString("return_btn"),(ImageView) mQuery.id(R.id.back).getView());
        ImageUtils.setViewBg(this,data.getString("top_bjimg"),mQuery.id(R.id.rl_top_msg_bg).getView());

        mQuery.id(R.id.tv_title).text(data.getString("title")).textColor(data.getString("title_color"));
        mQuery.id(R.id.tv_name).text(data.getString("nickname")).textColor(data.getString("nickname_color"));
        mQuery.id(R.id.tv_time).text(data.getString("register_str")).textColor(data.getString("register_str_color"));
        mQuery.id(R.id.tv_grade).text(data.getString("vip_name")).textColor(data.getString("vip_color"));
        mQuery.id(R.id.tv_tip1).text(data.getString("yajin_str")).textColor(data.getString("yajin_color"));
        mQuery.id(R.id.tv_deposit_paid).text(data.getString("yajin")).textColor(data.getString("yajin_color"));

        ExtensionNumColor = data.getString("tj_count_color");
        ExtensionTypeColor = data.getString("tj_font_color");
        // The array is serialized again and parsed into beans; if "tj_list" is absent the
        // toJSONString call throws and the rest of this method is skipped.
        mExtensionList = JSONArray.parseArray(data.getJSONArray("tj_list").toJSONString(),
                AgencyFeeBean.class);
        mExtensionAdapter.setNewData(mExtensionList);
        // One grid column per entry keeps every extension stat on a single row, so three entries
        // give a span count of 3; an empty list keeps one column. The layout manager is rebuilt on
        // each response because the span depends on the data.
        mRvExtension.setLayoutManager(new GridLayoutManager(this,Math.max(1, mExtensionList.size())));
        // The adapter is attached after the new layout manager so the grid lays out with the fresh
        // span.
        mRvExtension.setAdapter(mExtensionAdapter);

        mQuery.id(R.id.tv_order_tip).text(data.getString("condition_title")).
                textColor(data.getString("condition_title_color"));

        // The "condition" array supplies the task rows, each with its own colors, progress values
        // and skip target.
        mOrderList = JSONArray.parseArray(data.getJSONArray("condition").toJSONString(),
                AgencyFeeBean.class);
        mOrderAdapter.setNewData(mOrderList);

        mQuery.id(R.id.tv_extension_profit).text(data.getString("tg_yjsy_font")).
                textColor(data.getString("tg_yjsy_font_color"));
        mQuery.id(R.id.atv_profit_num).text(data.getString("tg_yjsy_count")).
                textColor(data.getString("tg_yjsy_color"));
        // Colors read as strings are turned into color ints by ColorUtils before they are set as
        // backgrounds.
        mQuery.id(R.id.view_icon1).backgroundColor(ColorUtils.colorStr2Color(data.getString("tg_yjsy_left_color")));

        mQuery.id(R.id.tv_extension_num_tip).text(data.getString("tg_rs_font")).
                textColor(data.getString("tg_rs_font_color"));
        mQuery.id(R.id.atv_man_num).text(data.getString("tg_rs_count")).
                textColor(data.getString("tg_rs_color"));
        mQuery.id(R.id.view_icon2).backgroundColor(ColorUtils.colorStr2Color(data.getString("tg_rs_left_color")));

        mQuery.id(R.id.tv_rule).text(data.getString("explain_title")).
                textColor(data.getString("explain_title_color"));
        mQuery.id(R.id.tv_rule_content).text(data.getString("explain")).
                textColor(data.getString("explain_color"));

        mQuery.id(R.id.tv_bottom_btn).text(data.getString("btn_font")).
                textColor(data.getString("btn_font_color"));
        mQuery.id(R.id.ll_bottom).backgroundColor(ColorUtils.colorStr2Color(data.getString("btn_color")));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.ll_bottom:
                onClickBtn();
                break;

        }
    }

    /**
     * Decides what the bottom bar does from the status of the last "msg" response.
     */
    private void onClickBtn(){
        // status is only set after a "msg" response has been handled; until then the button does
        // nothing.
        if (status == null) {
            return;
        }
        Logger.wtf(status);
        int statusNum = 0;
        // The server status string is first mapped to a number. "success" and any unknown value
        // lead to no action.
        switch (status){
            case "apply":
                statusNum = 0;
                break;

            case "in_check":
                statusNum = 1;
                break;

            case "success":
                statusNum = 2;
                break;

            case "fail":
                statusNum = 3;
                break;

            default:
                statusNum = -1;
                break;

        }
        // 0 posts the application, 1 shows a fixed waiting message, 2 does nothing, 3 opens the
        // reapply popup; -1 matches no case and falls through silently.
        switch (statusNum){
            case 0:
                getApply();
                break;

            case 1:
                T.showMessage(this, "正在申请中，请耐心等待哦~");
                break;

            case 2:

                break;

            case 3:
                // The popup reads jsonObjectFail while it is being created; that object is set
                // because this branch is reached only when status is "fail".
                new XPopup.Builder(this).asCustom(new ApplyFailPop(this))
                        .show();
                break;
        }
    }


    /**
     * Binds the stat grid: each cell shows a count and a label, both colored with the
     * activity-wide colors instead of per-item ones.
     */
    private class ExtensionAdapter extends BaseQuickAdapter<AgencyFeeBean, BaseViewHolder>{
        public ExtensionAdapter(int layoutResId, List<AgencyFeeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgencyFeeBean item) {
            helper.setText(R.id.tv_extension_num,item.getCount()).setTextColor(R.id.tv_extension_num,
                    ColorUtils.colorStr2Color(ExtensionNumColor))
                    .setText(R.id.tv_extension_type,item.getStr()).setTextColor(
                            R.id.tv_extension_type,ColorUtils.colorStr2Color(ExtensionTypeColor));

            // The listener is set again on every bind, so a recycled cell always navigates for its
            // current item. Types "zt" and "jt" open the details screen with the type and label;
            // any other type opens the connections home screen.
            helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType().equals("zt") || item.getType().equals("jt")){
                        startActivity(new Intent(mContext, ConnectionsDataDetailsActivity.class)
                                .putExtra("data_type",item.getType())
                        .putExtra("title",item.getStr()));
                    }else{
                        startActivity(new Intent(AgencyFeeMainActivity.this, ConnectionsHomeActivity.class));
                    }
                }
            });
        }
    }

    /**
     * Binds the task list, where each row carries its own icon, button image, colors and progress
     * values.
     */
    private class OrderAdapter extends BaseQuickAdapter<AgencyFeeBean,BaseViewHolder>{
        public OrderAdapter(int layoutResId, List<AgencyFeeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgencyFeeBean item) {

            ImageUtils.setImage(AgencyFeeMainActivity.this,item.getIcon(),helper.getView(R.id.civ_header));
            ImageUtils.setImage(AgencyFeeMainActivity.this,item.getBtn(),helper.getView(R.id.iv_btn));

            // The progress text joins the two values as given, for example "3" and "10" become
            // "3/10".
            helper.setText(R.id.tv_title,item.getStr())
                    .setTextColor(R.id.tv_title,ColorUtils.colorStr2Color(item.getStr_color()))
                    .setText(R.id.tv_jd_tip,item.getNow_progress()+"/"+item.getTotal_progress())
                    .setTextColor(R.id.tv_jd_tip,ColorUtils.colorStr2Color(item.getProgress_color2()));

            ProgressBar progressBar = helper.getView(R.id.rb_order);
            // Both values must be integer strings, because they are parsed here to drive the
            // progress bar; "3" and "10" pass 3 and 10.
            int now = Integer.parseInt(item.getNow_progress());
            int total = Integer.parseInt(item.getTotal_progress());
            // The bar receives two colors from the item along with the parsed current and total
            // values.
            NativeProgressBarUtil.setProgress(AgencyFeeMainActivity.this,progressBar,
                    10,ColorUtils.colorStr2Color(item.getProgress_color()),
                    ColorUtils.colorStr2Color(item.getProgress_color2()),now,total);

            helper.getView(R.id.iv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first entry of the skip list is used, so the list needs at least
                    // one element for the click to work.
                    HomeData homeData = item.getSkip().get(0);
                    // Every field of the skip entry, as well as the entry itself and its JSON
                    // info, is handed to JumpMethod, which chooses where to go.
                    JumpMethod.jump(mActivity, homeData.getView_type(), homeData.getIs_need_login(), homeData.getSkipUIIdentifier(), homeData.getUrl(), homeData.getName(), homeData.getGoodslist_img(), homeData.getGoodslist_str()
                            , homeData.getShop_type(), homeData.getFnuo_id(), homeData.getStart_price(), homeData.getEnd_price(), homeData.getCommission(), homeData.getGoods_sales(), homeData.getKeyword(), homeData.getGoods_type_name()
                            , homeData.getShow_type_str(), homeData, homeData.getJsonInfo());
                }
            });

        }
    }

    /**
     * Bottom sheet offering to reapply after a rejection; all its images and texts come from the
     * stored reapply box.
     */
    private class ApplyFailPop extends BottomPopupView{

        private MQuery mQueryFail;
        public ApplyFailPop(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // An MQuery is built on the popup's own view, so its ids are looked up inside the
            // popup layout and not in the activity.
            mQueryFail = new MQuery(getPopupImplView());
            ImageUtils.setImage(AgencyFeeMainActivity.this,jsonObjectFail.getString("icon"),
                    (ImageView) mQueryFail.id(R.id.iv_fail_icon).getView());
            ImageUtils.setImage(AgencyFeeMainActivity.this,jsonObjectFail.getString("btn"),
                    (ImageView) mQueryFail.id(R.id.iv_btn_apply).getView());
            ImageUtils.setImage(AgencyFeeMainActivity.this,jsonObjectFail.getString("btn1"),
                    (ImageView) mQueryFail.id(R.id.iv_btn_cancel).getView());

            mQueryFail.text(R.id.tv_fail_title,jsonObjectFail.getString("title"));
            mQueryFail.text(R.id.tv_fail_content,jsonObjectFail.getString("content"));

            // The popup closes before the application is sent; the "apply" response then reloads
            // the page.
            mQueryFail.id(R.id.iv_btn_apply).clicked(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getApply();
                }
            });

            mQueryFail.id(R.id.iv_btn_cancel).clicked(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        @Override
        protected int getImplLayoutId() {
            // XPopup inflates this layout as the popup's content before onCreate runs.
            return R.layout.apply_fail_pop;
        }
    }

}
