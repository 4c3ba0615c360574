/*
 * Shows a paged list of goods found for one keyword and platform type, with a banner header, sort
 * tabs, a price and shop filter popup and a coupon checkbox. initData wires the views and sends
 * three POST requests, each tagged with a flag, and onAccessComplete dispatches on that flag to
 * fill the goods list, the sort tabs or the banner. Every change to the query (sort tab, coupon
 * box, filter) resets page to 1 and calls getHighReturn(false), which rebuilds all request
 * parameters from the fields. The adapter's load-more callback calls getHighReturn(true) to append
 * the next page instead. The one- or two-column choice lives in showOneColumn and is copied into
 * each loaded item's type.
 */
package com.talvonex.hry.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.ShopTypeGoodsAdapter;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.DxConstant;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.enty.MyGrid;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.DensityUtil;
import com.talvonex.hry.utils.GlideImageLoader;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.SortLayoutManager;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener both for its own network requests, through onAccessComplete, and for the
 * back-to-top button, through onClick.
 */
public class SearchGoodsFragment extends BaseFragment implements NetAccess.NetAccessListener,View.OnClickListener {
    private View mView;
    private View pop_view;
    private PopupWindow popWindow;
    private String type;
    private Button ok;
    /**
     * Filter flags sent as is_tm and isJdSale, each "1" or "0"; the popup checkbox writes to
     * exactly one of them, chosen by type.
     */
    private String isJustTmall = "0";
    private String justJDself = "0";
    /**
     * Price bounds as typed in the filter popup; an empty string leaves that bound out of the
     * request.
     */
    private String lowestPrice = "", highestPrice = "";
    private CheckBox only_tmall;
    /**
     * Label for the popup checkbox; replaced with a type-specific text when the popup is first
     * built.
     */
    private String onlyText = "仅看天猫";
    /**
     * Sort key sent with each goods request; it becomes the type of the tapped sort tab once the
     * sort list has loaded.
     */
    private String mSort = "zonghe";
    private LinearLayout linearLayout;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout ll_empty;
    private RecyclerView recycler;
    private ShopTypeGoodsAdapter mGoodsAdapter;
    private View mHeadView;
    private Banner mBanner;
    private LottieAnimationView lottieView;
    /**
     * 1-based number of the page last requested; load-more increments it and a failed load-more
     * decrements it again.
     */
    private int page = 1;
    private boolean showOneColumn;
    private SortLayoutManager sortLayoutManager;
    private ImageView mIvBackTop;
    /**
     * Coupon filter sent as yhq, "1" while the coupon checkbox is checked.
     */
    private String yhq = "0";
    private String mSearchKeyword;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_show_goods, null);
        // Attached to the adapter as a header in initData, so the banner occupies adapter position
        // 0 ahead of the goods.
        mHeadView = inflater.inflate(R.layout.head_banner, null);
        return mView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // type and keyword stay null when the argument is missing or empty; both go into every
        // goods request.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("type"))) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("keyword"))) {
            mSearchKeyword = getArguments().getString("keyword");
        }
        //是否默认优惠券
        if (SPUtils.getPrefString(getActivity(), "dgapp_yhq_onoff", "").equals("1")) {
            // A stored preference of "1" starts the coupon filter off.
            yhq = "0";
            mQuery.id(R.id.search_cb_yhq).checked(false);
        } else {
            // Any other value, including a missing preference, starts the coupon filter on.
            yhq = "1";
            mQuery.id(R.id.search_cb_yhq).checked(true);
        }
        ((CheckBox) mView.findViewById(R.id.search_cb_yhq)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change of the coupon box starts a fresh search from page 1; the box is set
                // above before this listener is attached, so the initial state sends no extra
                // request.
                page = 1;
                yhq = isChecked ? "1" : "0";
                getHighReturn(false);
            }
        });
        ll_empty = mView.findViewById(R.id.ll_empty);
        lottieView = mView.findViewById(R.id.lottie_view);
        mIvBackTop = mView.findViewById(R.id.iv_back_top);
        mIvBackTop.setOnClickListener(this);
        //判断是否是单列视图
        showOneColumn = SPUtils.getPrefString(getActivity(), "search_column", "").equals("0");
        recycler = mView.findViewById(R.id.recycler);
        // The grid keeps two spans; switching layout changes only the adapter flag and each item's
        // type, not this manager.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(gridLayoutManager);
        mGoodsAdapter = new ShopTypeGoodsAdapter(getActivity(), mGoodsList);
        mGoodsAdapter.setShowOneColumn(showOneColumn);
        // With the header at adapter position 0, later range updates on the goods start at 1.
        mGoodsAdapter.addHeaderView(mHeadView);
        mGoodsAdapter.setOnLoadMoreListener(requestLoadMoreListener, recycler);
        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGoodsDetail(mGoodsAdapter.getData().get(position));
            }
        });
        recycler.setAdapter(mGoodsAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 changes nothing. The button shows only while scrolling up with the
                // header scrolled away: dy = -15 with first visible position 6 shows it, dy = 15
                // hides it, and any scroll while position 0 is visible hides it.
                boolean isSignificantDelta = Math.abs(dy) > 0;
                if (gridLayoutManager.findFirstVisibleItemPosition()>0){
                    if (isSignificantDelta) {
                        if (dy > 0) {
                            //向下滚动
                            mIvBackTop.setVisibility(View.GONE);
                        } else {
                            //向上滚动
                            mIvBackTop.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mIvBackTop.setVisibility(View.GONE);
                }
            }
        });
        linearLayout = mView.findViewById(R.id.ll_sort);
        // The sort bar is built over the ll_sort row, and its tab taps come back through
        // onSortCheckListener.
        sortLayoutManager = new SortLayoutManager(linearLayout, ColorUtils.colorStr2Color("ff000000"));
        sortLayoutManager.setSortCheckListener(onSortCheckListener);
        //banner
        mBanner = mHeadView.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());
        // Banner pages advance every 4000 ms once the banner response starts it.
        mBanner.setDelayTime(4000);

        // Sort tabs, the first goods page and the banner are requested together, and
        // onAccessComplete tells the responses apart by their flag.
        getSortText();
        getHighReturn(false);
        getBannerList();
    }

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Posting to the RecyclerView runs the request from the view's message queue instead
            // of inside the adapter's load-more callback.
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    getHighReturn(true);
                }
            });
        }
    };

    /**
     * 高返组件请求数据
     *
     * @param isAdd 是否时加载更多
     */
    private void getHighReturn(boolean isAdd) {
        // Load-more moves to the next page. A refresh reuses the current page, so a new search (the
        // coupon checkbox, a sort tab, the filter) sets page = 1 first.
        page = isAdd ? page + 1 : page;
        // num is fixed at 10, the page size that onAccessComplete compares against to detect the
        // last page.
        HashMap<String, String> surfaceurl_param = new HashMap<>();
        surfaceurl_param.put("sort", mSort);
        surfaceurl_param.put("is_index", "0");
        surfaceurl_param.put("p", "" + page);
        surfaceurl_param.put("num", "10");
        if (!TextUtils.isEmpty(lowestPrice)) {
            surfaceurl_param.put("start_price", lowestPrice);
        }
        if (!TextUtils.isEmpty(highestPrice)) {
            surfaceurl_param.put("end_price", highestPrice);
        }
        surfaceurl_param.put("is_tm", isJustTmall);
        surfaceurl_param.put("isJdSale", justJDself);
        // keyword and SkipUIIdentifier carry the values read from the fragment arguments; the
        // filter and sort fields carry whatever the user last applied.
        surfaceurl_param.put("keyword", mSearchKeyword);
        surfaceurl_param.put("SkipUIIdentifier", type);
        surfaceurl_param.put("device_type", "UTDID");
        surfaceurl_param.put("device_value", DxConstant.DEVICE_VALUE);
        surfaceurl_param.put("yhq", yhq);
        //判断是加载更多还是正常的刷新
        if (isAdd) {
            // No dialog for load-more; the "add" response completes, ends or fails the adapter's
            // load-more state.
            mQuery.request().setParams2(surfaceurl_param).setFlag("add").byPost(Urls.NEWGOODS, this);
        } else {
            //有非0的position时不显示loading
            if (!TextUtils.isEmpty(getArguments().getString("position")) && !getArguments().getString("position").equals("0")) {
                mQuery.request().setParams2(surfaceurl_param).setFlag("get").byPost(Urls.NEWGOODS, this);
            } else {
                // The dialog shows when the position argument is missing, empty or "0".
                mQuery.request().setParams2(surfaceurl_param).setFlag("get").showDialog(true).byPost(Urls.NEWGOODS, this);
            }
        }
    }

    private List<HomeData> mGoodsList = new ArrayList<>();

    private SortLayoutManager.OnSortCheckListener onSortCheckListener = new SortLayoutManager.OnSortCheckListener() {
        @Override
        public void check(int position, int state) {
            // Tab 3 toggles the filter popup: built on first use, dismissed if open, shown again
            // otherwise; one type value gets a message and no popup.
            if (position == 3) {
                if (type.equals("buy_pinduoduo")) {
                    T.showMessage(getActivity(), "拼多多商品暂不支持筛选");
                } else if (popWindow == null) {
                    showPopScreen();
                } else if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    showPopScreen();
                }
            } else {
                if (position == 4) {
                    // Tab 4 flips the layout without a request: every loaded item gets the
                    // matching type, then the rows from position 1 are redrawn, skipping the
                    // header at 0.
                    showOneColumn = !showOneColumn;
                    mGoodsAdapter.setShowOneColumn(showOneColumn);
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        if (showOneColumn) {
                            mGoodsList.get(i).setItemType(ShopTypeGoodsAdapter.ONE_COLUMN);
                        } else {
                            mGoodsList.get(i).setItemType(ShopTypeGoodsAdapter.TWO_COLUMN);
                        }
                    }
                    mGoodsAdapter.notifyItemRangeChanged(1, mGoodsList.size());
                } else {
                    // Other tabs index sortList directly, so tapping tab 1 sends
                    // sortList.get(1).getType() as sort from page 1; before the sort list loads,
                    // mSort keeps its value and the tap only refreshes.
                    if (sortList.size() > 0) {
                        mSort = sortList.get(position).getType();
                    }
                    page = 1;
                    getHighReturn(false);
                }
            }
        }
    };

    /**
     * 排列顺序
     */
    private void getSortText() {
        Map<String, String> header = new HashMap();
        // The sort tab names are asked for per platform type, sent as SkipUIIdentifier.
        header.put("SkipUIIdentifier", type);
        mQuery.request().setFlag("sort").setParams2(header).byPost(Urls.SEARCHTEXT, this);
    }

    /**
     * 获取搜索页面的banner
     */
    private void getBannerList() {
        Map<String, String> header = new HashMap();
        // cid is sent only when the arguments carry a non-empty one; otherwise the banner request
        // goes without parameters.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("cid"))) {
            header.put("cid", getArguments().getString("cid"));
        }
        mQuery.request().setFlag("banner").setParams2(header).byPost(Urls.SEARCH_FRAGMENT_GOODS_BANNER, this);
    }

    /**
     * 筛选的pop
     */
    private void showPopScreen() {
        // The popup and its listeners are built once and reused; the code after this block
        // refreshes its state on every show.
        if (popWindow == null) {
            pop_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_search, null);
            // Height is the screen below the sort bar minus 66 dp: a 2000 px screen, the bar's
            // bottom at 400 px in its parent and 66 dp as 198 px give 1402 px. It is computed
            // once, at first show.
            popWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getActivity()) - (linearLayout.getBottom() + DensityUtil.dip2px(getActivity(), 66)), true);
            ok = pop_view.findViewById(R.id.btn_commit);
            EditText price1 = pop_view.findViewById(R.id.price1);
            EditText price2 = pop_view.findViewById(R.id.price2);
            only_tmall = pop_view.findViewById(R.id.only_tmall);
            // One type value edits isJustTmall and every other edits justJDself, so the box
            // changes one flag per search type and sends no request by itself.
            only_tmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (type.equals("buy_taobao")) {
                        isJustTmall = isChecked ? "1" : "0";
                    } else {
                        justJDself = isChecked ? "1" : "0";
                    }
                }
            });
            if (type.equals("buy_taobao")) {
                onlyText = "只看天猫";
            } else {
                onlyText = "只看自营";
            }
            // Dismissing here sends no request; checkbox changes are already stored in the flags
            // for the next search, while typed prices are not copied.
            pop_view.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Prices are taken as raw text without a number check; empty fields drop the
                    // bounds from the next request, since getHighReturn skips empty values.
                    lowestPrice = price1.getText().toString();
                    highestPrice = price2.getText().toString();
                    popWindow.dismiss();
                    page = 1;
                    getHighReturn(false);
                }
            });
            popWindow.setFocusable(true);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal, however triggered, resets the filter tab's icon in the sort
                    // bar.
                    sortLayoutManager.changeState(3, R.drawable.list_down);
                }
            });
        }
        only_tmall.setText(onlyText);
        // Re-synced on each show from the flag for the current type, so the box shows the value
        // last stored.
        only_tmall.setChecked((type.equals("buy_taobao") ? isJustTmall : justJDself).equals("1"));
        // The shop-type row is hidden for two type values and shown for the rest.
        if (type.equals("buy_pinduoduo") || type.equals("pub_wph_goods")) {
            pop_view.findViewById(R.id.ll_shop_type).setVisibility(View.GONE);
        } else {
            pop_view.findViewById(R.id.ll_shop_type).setVisibility(View.VISIBLE);
        }
        // Anchored under the sort row, matching the height computed when the popup was built.
        popWindow.showAsDropDown(mView.findViewById(R.id.ll_sort));
    }

    private List<HomeData> mBannerList = new ArrayList<>();
    private List<MyGrid> sortList = new ArrayList<>();
    private List<String> mBannerImageList = new ArrayList<>();

    @Override
    public void onAccessComplete(boolean result, String data, VolleyError error, String flag) {
        // Any parse or UI error is logged and dropped, and the screen keeps its previous state. A
        // failed load-more page goes back one page and fails the load, so it is asked for again.
        try {
            if (NetResult.isSuccess(getActivity(), result, data, error)) {
                // A "get" response replaces the whole list with a new list object; the field is
                // reassigned because the column toggle in onSortCheckListener walks mGoodsList.
                if (flag.equals("get")) {
                    JSONArray jsonArray = JSON.parseObject(data).getJSONArray("data");
                    mGoodsList = JSONArray.parseArray(jsonArray.toJSONString(), HomeData.class);
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        // The item type has to match showOneColumn before the adapter binds the
                        // items.
                        if (showOneColumn) {
                            mGoodsList.get(i).setItemType(ShopTypeGoodsAdapter.ONE_COLUMN);
                        } else {
                            mGoodsList.get(i).setItemType(ShopTypeGoodsAdapter.TWO_COLUMN);
                        }
                    }
                    mGoodsAdapter.setNewData(mGoodsList);
                    // Fewer items than the 10 requested means the last page, so 7 items ends
                    // load-more at once.
                    if (jsonArray.size() < 10) {
                        mGoodsAdapter.loadMoreEnd();
                    }
                    //判断是否有数据
                    if (jsonArray.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                }
                if (flag.equals("add")) {
                    // The lottie view is stopped and hidden if it is still playing when a
                    // load-more answer arrives.
                    if (lottieView.isAnimating()) {
                        //暂停一个正在播放的动画。
                        lottieView.cancelAnimation();
                        lottieView.setVisibility(View.GONE);
                    }
                    ll_empty.setVisibility(View.GONE);
                    List<HomeData> mLoadMoreList = JSONArray.parseArray(JSON.parseObject(data).getJSONArray("data").toJSONString(), HomeData.class);
                    for (int i = 0; i < mLoadMoreList.size(); i++) {
                        if (showOneColumn) {
                            mLoadMoreList.get(i).setItemType(ShopTypeGoodsAdapter.ONE_COLUMN);
                        } else {
                            mLoadMoreList.get(i).setItemType(ShopTypeGoodsAdapter.TWO_COLUMN);
                        }
                    }
                    // A non-empty page appends and allows another load-more even if short, so 4
                    // items are appended and the next, empty answer ends loading.
                    if (mLoadMoreList.size() > 0) {
                        mGoodsAdapter.addData(mLoadMoreList);
                        mGoodsAdapter.loadMoreComplete();
                    } else {
                        mGoodsAdapter.loadMoreEnd();
                    }
                }
                if (flag.equals("sort")) {
                    Logger.wtf(data);
                    // sortList is replaced and its names go to the sort bar in the same order,
                    // keeping tab positions aligned with the indexes used in onSortCheckListener.
                    sortList = JSON.parseArray(JSON.parseObject(data).getJSONArray("data").toJSONString(), MyGrid.class);
                    List<String> sortTextList = new ArrayList<String>();
                    for (MyGrid sort : sortList) {
                        sortTextList.add(sort.getName());
                    }
                    sortLayoutManager.setSortTextList(sortTextList);
                }
                if (flag.equals("banner")) {
                    Logger.wtf(data);
                    // Image URLs are added in list order, so a click position indexes mBannerList
                    // directly; an empty list hides the banner, and back-to-top then targets
                    // position 1.
                    mBannerList = JSONObject.parseArray(JSON.parseObject(data).getString("data"), HomeData.class);
                    if (mBannerList.size() > 0) {
                        mBanner.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mBannerList.size(); i++) {
                            mBannerImageList.add(mBannerList.get(i).getImg());
                        }
                        mBanner.setImages(mBannerImageList);
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                jump(mBannerList.get(position));
                            }
                        });
                        mBanner.start();
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                }
            } else if (flag.equals("add")) {
                page--;
                mGoodsAdapter.loadMoreFail();
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
            if (flag.equals("add")) {
                page--;
                mGoodsAdapter.loadMoreFail();
            }
        }
    }

    /** Opens the goods detail on the route of the search's platform. */
    private void openGoodsDetail(HomeData goods) {
        // Every route passes fnuo_id; only the default route also passes the shop type.
        if (type.equals("buy_jingdong")) {
            ActivityJump.toJingDongGoodsDetail(getActivity(), goods.getFnuo_id(), null, null);
        } else if (type.equals("buy_pinduoduo")) {
            ActivityJump.toPinDuoDuoGoodsDetail(getActivity(), goods.getFnuo_id(), null);
        } else if (type.equals("pub_wph_goods")) {
            ActivityJump.toWeiPinHuiGoodsDetail(getActivity(), goods.getFnuo_id(), null);
        } else {
            ActivityJump.toGoodsDetail(getActivity(), goods.getFnuo_id(), null, goods.getShop_type());
        }
    }

    //跳转处理
    private void jump(HomeData homeData) {
        // All routing fields of the banner item go to JumpMethod.jump, along with the item itself
        // and its JSON info.
        JumpMethod.jump(getActivity(),
                homeData.getView_type(),
                homeData.getIs_need_login(),
                homeData.getSkipUIIdentifier(),
                homeData.getUrl(),
                homeData.getName(),
                homeData.getGoodslist_img(),
                homeData.getGoodslist_str(),
                homeData.getShop_type(),
                homeData.getFnuo_id(),
                homeData.getStart_price(),
                homeData.getEnd_price(),
                homeData.getCommission(),
                homeData.getGoods_sales(),
                homeData.getKeyword(),
                homeData.getGoods_type_name(),
                homeData.getShow_type_str(),
                homeData,
                homeData.getJsonInfo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                try {
                    // With goods loaded, the list scrolls to the header when banner items exist
                    // and to position 1, the first goods row, when none do; with no goods the tap
                    // does nothing.
                    if (mGoodsList != null && mGoodsList.size() > 0) {
                        if (mBannerList != null && mBannerList.size() > 0) {
                            recycler.scrollToPosition(0);
                        } else {
                            recycler.scrollToPosition(1);
                        }
                    }
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
                break;
        }
    }
}
