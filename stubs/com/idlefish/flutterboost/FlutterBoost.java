// Stand-in for FlutterBoost (host library, not served), written for this project: no Dart runs.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the platform and makes the FlutterEngine once per init: at init with IMMEDIATELY,
 * otherwise when the first activity is created. The app's plug-ins are registered through
 * io.flutter.plugins.GeneratedPluginRegistrant.registerWith(FlutterEngine).
 */
public class FlutterBoost {
    private static final String REGISTRANT = "io.flutter.plugins.GeneratedPluginRegistrant";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Platform platform;
    private FlutterEngine engine;
    private Application registeredApp;
    private Application.ActivityLifecycleCallbacks callbacks;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** A second init replaces the platform and starts over with the new app. */
    public void init(Platform platform) {
        if (registeredApp != null && callbacks != null) {
            registeredApp.unregisterActivityLifecycleCallbacks(callbacks);
        }
        this.platform = platform;
        this.engine = null;
        this.registeredApp = platform.getApplication();
        this.callbacks = new EngineStarter(platform);
        registeredApp.registerActivityLifecycleCallbacks(callbacks);
        if (platform.whenEngineStart() == ConfigBuilder.IMMEDIATELY) {
            startEngine(platform);
        }
    }

    public Platform platform() {
        return platform;
    }

    /** The engine, or null before it starts. */
    public FlutterEngine engineProvider() {
        return engine;
    }

    private void startEngine(Platform forPlatform) {
        if (forPlatform != platform || engine != null) {
            return;
        }
        BoostLifecycleListener listener = forPlatform.lifecycleListener();
        if (listener != null) {
            listener.beforeCreateEngine();
        }
        engine = new FlutterEngine(forPlatform.getApplication());
        if (listener != null) {
            listener.onEngineCreated();
        }
        registerPlugins(engine);
        if (listener != null) {
            listener.onPluginsRegistered();
        }
    }

    private static void registerPlugins(FlutterEngine engine) {
        Method registerWith;
        try {
            Class<?> registrant = Class.forName(REGISTRANT);
            registerWith = registrant.getMethod("registerWith", FlutterEngine.class);
        } catch (ReflectiveOperationException e) {
            // The app has no registrant: nothing to register.
            return;
        }
        try {
            registerWith.invoke(null, engine);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("plug-in registration failed", cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("plug-in registration failed", e);
        }
    }

    private class EngineStarter implements Application.ActivityLifecycleCallbacks {
        private final Platform forPlatform;

        EngineStarter(Platform forPlatform) {
            this.forPlatform = forPlatform;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            startEngine(forPlatform);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        /**
         * Nothing in this stub destroys the engine or calls onEngineDestroy. The library reports
         * here when it destroys its engine.
         */
        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int ANY_ACTIVITY_CREATED = 1;

        private final Application application;
        private final INativeRouter router;
        private boolean debug;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.application = app;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, debug, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
