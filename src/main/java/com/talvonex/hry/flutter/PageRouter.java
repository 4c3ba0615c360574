/*
 * Opens Flutter pages from native code, either as an activity built by
 * MyBoostFlutterActivity.withNewEngine or, through getFragmentView, as a FlutterFragment. Both
 * paths swap null params for an empty map before handing url and params to the FlutterBoost
 * builders. pageName is a lookup table from route keys to page names.
 */
package com.talvonex.hry.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;
import java.util.Map;

public class PageRouter {
    public static final String NATIVE_PAGE_URL = "sample://nativePage";
    public static final String FLUTTER_PAGE_URL = "sample://flutterPage";
    public static final String FLUTTER_FRAGMENT_PAGE_URL = "sample://flutterFragmentPage";

    /**
     * Most keys map to themselves; only FLUTTER_PAGE_URL maps to a different name, "first".
     */
    public static final Map<String, String> pageName = new HashMap<String, String>() {{
        put("pub_fadan_index", "pub_fadan_index");
        put("pub_fadan_index02", "pub_fadan_index02");
        put("pub_fadan_group", "pub_fadan_group");
        put("pub_fadan_helper", "pub_fadan_helper");
        put("pub_fadan_mem", "pub_fadan_mem");
        put("pub_haibao", "pub_haibao");

        put(FLUTTER_PAGE_URL, "first");
    }};

    public static boolean openPageByUrl(Context context, String url, Map params) {
        if (params == null) {
            params = new HashMap();
        }
        return openPageByUrl(context, url, params, 0);
    }

    /**
     * With an Activity context, the result returns to that activity under requestCode. Any other
     * context starts the page with no result, and requestCode is unused. Any Throwable from
     * building or starting the intent is caught and turned into false, so callers learn only
     * success or failure.
     */
    public static boolean openPageByUrl(Context context, String url, Map params, int requestCode) {
        if (params == null) {
            params = new HashMap();
        }
        try {
            Intent intent = MyBoostFlutterActivity.withNewEngine()
                    .url(url)
                    .params(params)
                    .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
                    .build(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns null if building the fragment throws an Exception.
     */
    public static FlutterFragment getFragmentView(Context context, String url, Map params) {
        FlutterFragment flutterFragment = null;
        try {
            if (params == null) {
                params = new HashMap();
            }
            flutterFragment = new FlutterFragment.NewEngineFragmentBuilder()
                    .params(params).url(url).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flutterFragment;
    }
}
