/*
 * Maps a server identifier to a screen through a fixed order of checks, each ending in one
 * navigation. A guest on a page that needs a login goes to the login screen first. Flutter pages
 * in PageRouter.pageName come next, then the native cases, and any identifier left over is only
 * logged. Jump2Activity reaches this method with empty strings for everything but the identifier.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.flutter.PageRouter;
import com.talvonex.hry.ui.LoginPhoneActivity;
import com.talvonex.hry.ui.search.SearchResultActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the page a server item names by its SkipUIIdentifier.
 */
public class JumpMethod {
    /** Goods searches of each platform; with a keyword they open the search results. */
    public static final List<String> GOODS_SEARCH_TYPES = Arrays.asList("buy_taobao", "buy_jingdong", "buy_pinduoduo", "pub_wph_goods");
    public static final String CHANGE_INVITE_CODE = "pub_change_invite_code";

    public static void jump(Activity activity, String view_type, String is_need_login, String SkipUIIdentifier, String url, String name,
                            String goodslist_img, String goodslist_str, String shop_type, String fnuo_id, String start_price,
                            String end_price, String commission, String goods_sales, String keyword, String goods_type_name,
                            String show_type_str, HomeData homeData, String jsonInfo) {
        // A null activity or an empty identifier does nothing, so an item with no target is
        // ignored without any message.
        if (activity == null || TextUtils.isEmpty(SkipUIIdentifier)) {
            return;
        }
        // A page that needs a login sends a guest to the login screen first.
        if ("1".equals(is_need_login) && TextUtils.isEmpty(Token.getToken(activity))) {
            activity.startActivity(new Intent(activity, LoginPhoneActivity.class).putExtra("loginType", "login"));
            return;
        }
        // The Flutter table is checked first, so an identifier listed there wins over the native
        // cases below. Only url and name are passed on, and a null one becomes an empty string.
        if (PageRouter.pageName.containsKey(SkipUIIdentifier)) {
            Map<String, Object> params = new HashMap<>();
            params.put("url", url == null ? "" : url);
            params.put("name", name == null ? "" : name);
            PageRouter.openPageByUrl(activity, PageRouter.pageName.get(SkipUIIdentifier), params);
        } else if ("pub_new_index".equals(SkipUIIdentifier)) {
            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("index", "home"));
        } else if (GOODS_SEARCH_TYPES.contains(SkipUIIdentifier) && !TextUtils.isEmpty(keyword)) {
            activity.startActivity(new Intent(activity, SearchResultActivity.class)
                    .putExtra("type", SkipUIIdentifier)
                    .putExtra("keyword", keyword));
        } else if ("pub_register".equals(SkipUIIdentifier) || "pub_register_reset".equals(SkipUIIdentifier)) {
            // pub_register gives loginType "register"; pub_register_reset gives "reset".
            activity.startActivity(new Intent(activity, LoginPhoneActivity.class)
                    .putExtra("loginType", "pub_register".equals(SkipUIIdentifier) ? "register" : "reset"));
        } else if (CHANGE_INVITE_CODE.equals(SkipUIIdentifier)) {
            new ChangeInviteCodeUtil(activity).ShowPop();
        } else {
            // Logger.wtf only writes to the log, so the user sees nothing for an unknown
            // identifier.
            Logger.wtf("no page for " + SkipUIIdentifier);
        }
    }
}
