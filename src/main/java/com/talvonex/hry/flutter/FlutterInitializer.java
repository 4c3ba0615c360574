/*
 * Sets up FlutterBoost for the app. It builds a native router that folds a page request's params
 * into its URL and hands the result to PageRouter. It adds a lifecycle listener whose four engine
 * hooks do nothing. Both go into a Platform config, which init then installs on the FlutterBoost
 * singleton.
 */
package com.talvonex.hry.flutter;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;

import java.util.Map;

public class FlutterInitializer {
    private static final String TAG = FlutterInitializer.class.getSimpleName();

    public static void init(Application application) {
        // requestCode and exts are not passed on, and the three-argument openPageByUrl uses
        // request code 0. urlParams is both merged into the URL by Utils.assembleUrl and passed
        // again as the page's params map.
        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                String assembleUrl = Utils.assembleUrl(url, urlParams);
                PageRouter.openPageByUrl(context, assembleUrl, urlParams);
            }
        };

        FlutterBoost.BoostLifecycleListener boostLifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {

            }

            @Override
            public void onEngineCreated() {

            }

            @Override
            public void onPluginsRegistered() {

            }

            @Override
            public void onEngineDestroy() {

            }
        };

        // The engine starts when any activity is created, renders through a texture, and runs with
        // debug off.
        Platform platform = new FlutterBoost
                .ConfigBuilder(application, router)
                .isDebug(false)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostLifecycleListener)
                .build();
        FlutterBoost.instance().init(platform);
    }
}
