// Stand-in for FlutterBoost (host library, not served), written for this project: no Dart runs.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A Flutter page container. No Flutter view: the route url is shown as plain text. */
public class BoostFlutterActivity extends Activity {
    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_PARAMS = "params";
    protected static final String EXTRA_BACKGROUND_MODE = "background_mode";

    /**
     * The background mode extra is never read here, so a page built with the transparent mode
     * still gets the default opaque window; FlutterBoost's activity gives its window a transparent
     * background in that mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        String url = getContainerUrl();
        textView.setText(url == null ? "" : url);
        setContentView(textView);
    }

    public String getContainerUrl() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(EXTRA_URL);
    }

    /** The params from the intent; an empty map when there are none. */
    public Map getContainerUrlParams() {
        Intent intent = getIntent();
        Serializable params = intent == null ? null : intent.getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map) params : new HashMap();
    }

    public enum BackgroundMode {
        opaque,
        transparent
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map params;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Intent build(Context context) {
            HashMap serializableParams = params == null ? new HashMap() : new HashMap(params);
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, serializableParams)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
        }
    }
}
