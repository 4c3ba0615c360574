// Stand-in for FlutterBoost (host library, not served), written for this project: no Dart runs.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A Flutter page as a fragment. No Flutter view: the route url is shown as plain text. */
public class FlutterFragment extends Fragment {
    protected static final String ARG_URL = "url";
    protected static final String ARG_PARAMS = "params";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        String url = getContainerUrl();
        textView.setText(url == null ? "" : url);
        return textView;
    }

    public String getContainerUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_URL);
    }

    /** The params from the arguments; an empty map when there are none. */
    public Map getContainerUrlParams() {
        Bundle args = getArguments();
        Serializable params = args == null ? null : args.getSerializable(ARG_PARAMS);
        return params instanceof Map ? (Map) params : new HashMap();
    }

    public static class NewEngineFragmentBuilder {
        private String url = "";
        private Map params;

        public NewEngineFragmentBuilder() {
        }

        public NewEngineFragmentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        @SuppressWarnings("unchecked")
        public FlutterFragment build() {
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_PARAMS, params == null ? new HashMap() : new HashMap(params));
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
