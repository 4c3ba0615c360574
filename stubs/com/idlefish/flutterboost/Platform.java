// Stand-in for FlutterBoost (host library, not served), written for this project: no Dart runs.
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;

import java.util.Map;

/** The configuration built by FlutterBoost.ConfigBuilder. */
public class Platform {
    private final Application application;
    private final INativeRouter router;
    private final boolean debug;
    private final int whenEngineStart;
    private final FlutterView.RenderMode renderMode;
    private final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, boolean debug, int whenEngineStart,
             FlutterView.RenderMode renderMode, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.debug = debug;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.lifecycleListener = lifecycleListener;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public int whenEngineStart() {
        return whenEngineStart;
    }

    public FlutterView.RenderMode renderMode() {
        return renderMode;
    }

    public FlutterBoost.BoostLifecycleListener lifecycleListener() {
        return lifecycleListener;
    }

    /** A Flutter request to open a native page: handed to the router. */
    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
        if (router != null) {
            router.openContainer(context, url, urlParams, requestCode, exts);
        }
    }
}
