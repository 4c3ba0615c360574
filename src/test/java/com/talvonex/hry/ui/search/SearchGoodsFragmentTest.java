/*
 * Drives SearchResultActivity under Robolectric against the local Backend HTTP server and checks
 * the goods search screen: paging in the recycler, retry of a failed page, tapping into goods
 * detail, the empty view, the coupon switch, sort tabs, the filter popup, column switching,
 * banners and the back-to-top button. Each test builds the screen through open(), which starts the
 * activity with the type, keyword and cid extras, calls waitRequests for the search, sort_text and
 * banner requests, then picks up the recycler and its adapter. The sortTab and scrollDown helpers
 * rely on open() having run first. Requests are checked through TestSupport.lastRequest, and
 * Backend.state() is edited directly to make a page fail.
 */
package com.talvonex.hry.ui.search;

import static com.talvonex.hry.TestSupport.lastRequest;
import static com.talvonex.hry.TestSupport.waitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.TestSupport;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.goods.GoodsDetailActivity;
import com.talvonex.hry.utils.SPUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsFragmentTest {
    /**
     * These three are reassigned by every open(), so after a second open() in one test they point
     * at the newest activity's views.
     */
    private SearchResultActivity activity;
    private RecyclerView recycler;
    private BaseQuickAdapter adapter;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private void open(String type, String keyword, String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("type", type).putExtra("keyword", keyword).putExtra("cid", cid);
        activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitRequests("search", 1);
        waitRequests("sort_text", 1);
        waitRequests("banner", 1);
        recycler = activity.findViewById(R.id.recycler);
        adapter = (BaseQuickAdapter) recycler.getAdapter();
    }

    /**
     * Child at the given index of the ll_sort row; the tests use 1 for the sales tab, 2 for the
     * commission tab, 3 for the filter tab and 4 for the column switch, going by the texts and
     * effects they assert.
     */
    private View sortTab(int position) {
        return ((ViewGroup) activity.findViewById(R.id.ll_sort)).getChildAt(position);
    }

    /**
     * Scrolls far past the end so the recycler reaches its last row, then calls TestSupport.idle()
     * before the caller waits for the next search request.
     */
    private void scrollDown() {
        recycler.scrollBy(0, 100000);
        TestSupport.idle();
    }

    /**
     * Backend slices the matching goods by num (10 when absent) and p, so 10 rows after page 1 and
     * 12 after page 2 means page 2 held 2; page 3 starts at index 20 of 12 hits and comes back as
     * an empty array, which the test expects to end loading.
     */
    @Test
    public void resultsPageInTheGridAndEnd() {
        open("buy_taobao", "手机", null);
        assertEquals("1", lastRequest("search").get("p"));
        assertEquals("手机", lastRequest("search").get("keyword"));
        assertEquals(10, adapter.getData().size());
        assertEquals(13, adapter.getItemViewType(1));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        scrollDown();
        waitRequests("search", 2);
        assertEquals("2", lastRequest("search").get("p"));
        assertEquals(12, adapter.getData().size());
        // A failed page is asked for again on the next scroll to the end.
        Object goods = Backend.state().remove("goods");
        // With the goods array removed, goods() loops over a null array and throws, and exchange
        // answers status 500, so request 3, asking p=3, is a failed page.
        scrollDown();
        waitRequests("search", 3);
        // The array is restored before the retry; the small scroll up and then down again reaches
        // the end afresh, and request 4 still asks p=3.
        Backend.state().put("goods", goods);
        recycler.scrollBy(0, -100);
        scrollDown();
        waitRequests("search", 4);
        assertEquals("3", lastRequest("search").get("p"));
        assertTrue(adapter.isLoadMoreEnd());
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void tappedGoodsOpensItsDetailOnThePlatformsRoute() {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "dgapp_yhq_onoff", "1");
        // Each row holds the search type, the keyword, then the platform and fnuo_id the detail
        // intent must carry for the item at adapter position 1; Backend fills a row's
        // SkipUIIdentifier from the platforms map when the goods entry has none.
        String[][] searches = {{"buy_taobao", "手机", "default", "t01"}, {"buy_jingdong", "耳机", "jd", "j01"},
                {"buy_pinduoduo", "数据线", "pdd", "p01"}, {"pub_wph_goods", "运动鞋", "wph", "w01"}};
        for (String[] search : searches) {
            open(search[0], search[1], null);
            recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(search[2], detail.getStringExtra("platform"));
            assertEquals(search[3], detail.getStringExtra("fnuo_id"));
        }
    }

    @Test
    public void oneColumnWhenSavedAndNothingFound() {
        // The saved column setting persists in preferences, so both opens in this test see it.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "search_column", "0");
        // No goods title contains this keyword, so Backend answers an empty first page, and the
        // test expects the empty view shown and loading ended at once.
        open("buy_taobao", "没有这种商品", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(adapter.isLoadMoreEnd());
        open("buy_taobao", "耳机", null);
        // With the saved setting the rows use view type 10 instead of the 13 seen by default, and
        // the span lookup gives row 1 a span of 2.
        assertEquals(10, adapter.getItemViewType(1));
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void couponSwitchReloadsFromTheFirstPage() {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "dgapp_yhq_onoff", "1");
        open("buy_taobao", "手机", null);
        CheckBox coupon = activity.findViewById(R.id.search_cb_yhq);
        assertEquals("0", lastRequest("search").get("yhq"));
        assertEquals(false, coupon.isChecked());
        scrollDown();
        waitRequests("search", 2);
        // Checking the box while page 2 is loaded sends a new request with yhq=1 and p=1; Backend
        // then drops goods whose yhq_price is not above 0. The list holds 10 rows afterwards, so
        // the reload replaced the paged rows instead of adding to them.
        coupon.setChecked(true);
        waitRequests("search", 3);
        assertEquals("1", lastRequest("search").get("yhq"));
        assertEquals("1", lastRequest("search").get("p"));
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void sortTabsFilterAndColumns() {
        open("buy_taobao", "手机", null);
        assertEquals("销量", ((TextView) sortTab(1)).getText().toString());
        scrollDown();
        waitRequests("search", 2);
        // The sales tab sends sort=goods_sales_desc; Backend splits it at the last underscore into
        // the field goods_sales and the desc direction and sorts hits by that number from high to
        // low, and the test expects t05 to come first.
        sortTab(1).performClick();
        waitRequests("search", 3);
        assertEquals("goods_sales_desc", lastRequest("search").get("sort"));
        assertEquals("1", lastRequest("search").get("p"));
        assertEquals("t05", ((HomeData) adapter.getData().get(0)).getFnuo_id());
        // Going back to the top and down again loads page 2 under the new sort, so the filter
        // below is seen to reset p to 1.
        recycler.scrollBy(0, -100000);
        scrollDown();
        waitRequests("search", 4);

        // Tab 3 opens the filter popup, which is the latest popup window Robolectric has recorded.
        sortTab(3).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        View form = filter.getContentView();
        assertEquals("只看天猫", ((CheckBox) form.findViewById(R.id.only_tmall)).getText().toString());
        ((EditText) form.findViewById(R.id.price1)).setText("100");
        ((EditText) form.findViewById(R.id.price2)).setText("3000");
        ((CheckBox) form.findViewById(R.id.only_tmall)).setChecked(true);
        // Commit sends start_price, end_price and is_tm=1; Backend keeps only tmall goods priced
        // from 100 to 3000 inclusive whose title holds the keyword, which the test expects to be 2
        // goods, and the tab then gets a right-hand drawable.
        form.findViewById(R.id.btn_commit).performClick();
        waitRequests("search", 5);
        assertEquals("1", lastRequest("search").get("p"));
        assertEquals(2, adapter.getData().size());
        assertEquals("100", lastRequest("search").get("start_price"));
        assertEquals("3000", lastRequest("search").get("end_price"));
        assertEquals("1", lastRequest("search").get("is_tm"));
        assertNotNull(((TextView) sortTab(3)).getCompoundDrawables()[2]);

        // Tab 4 switches the row layout without a request: view type 13 becomes 10, and a second
        // tap brings 13 back.
        sortTab(4).performClick();
        assertEquals(10, adapter.getItemViewType(1));
        sortTab(4).performClick();
        assertEquals(13, adapter.getItemViewType(1));
    }

    @Test
    public void filterRowsByPlatform() {
        // For pub_wph_goods the filter popup opens with the shop-type row hidden.
        open("pub_wph_goods", "", null);
        sortTab(3).performClick();
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, form.findViewById(R.id.ll_shop_type).getVisibility());

        // For buy_pinduoduo tab 3 shows a toast instead of the popup, and tab 2 carries the text
        // from Backend's sort_text, which answers the platform's own tab list or the default list
        // when the platform has none.
        open("buy_pinduoduo", "", null);
        sortTab(3).performClick();
        assertEquals("拼多多商品暂不支持筛选", TestSupport.toast());
        assertEquals("佣金", ((TextView) sortTab(2)).getText().toString());
    }

    @Test
    public void bannerShowsAndJumps() {
        // With no cid extra Backend gets an empty cid and returns only banners without a cid of
        // their own; the test expects the Banner view to hold 2 children, and a tap on the current
        // one opens a new search for the keyword.
        open("buy_taobao", "手机", null);
        Banner banner = activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getChildCount());
        banner.getChildAt(banner.getCurrentItem()).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("手机", jump.getStringExtra("keyword"));

        // With cid 99 Backend returns only banners whose cid is 99; the test expects none, so the
        // banner is hidden and nothing is started.
        open("buy_taobao", "手机", "99");
        assertEquals("99", lastRequest("banner").get("cid"));
        assertEquals(View.GONE, ((Banner) activity.findViewById(R.id.banner)).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backToTopWhileScrollingUp() {
        open("buy_taobao", "手机", null);
        View backTop = activity.findViewById(R.id.iv_back_top);
        // Scrolling down 1500 pixels leaves the button hidden while a 10-pixel scroll back up
        // shows it, so it follows the scroll direction rather than the position.
        recycler.scrollBy(0, 1500);
        TestSupport.idle();
        assertEquals(View.GONE, backTop.getVisibility());
        recycler.scrollBy(0, -10);
        TestSupport.idle();
        assertEquals(View.VISIBLE, backTop.getVisibility());
        // The tap returns the grid to position 0, and at the top the button hides again.
        backTop.performClick();
        TestSupport.idle();
        assertEquals(0, ((GridLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, backTop.getVisibility());
    }
}
