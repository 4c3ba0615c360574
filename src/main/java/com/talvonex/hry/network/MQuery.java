/*
 * Wraps either an activity or a view tree and offers chained setters that act on one current view,
 * chosen by id(...). Setters check the current view's type and skip it when it is null or of the
 * wrong kind, so a missing id or a wrong view type is passed over rather than failing. request()
 * creates an inner Request that posts form params through NetAccess and can show a loading dialog
 * while the call runs.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds views of an activity or a view tree and sets them in chains: id(...) picks the view the
 * next calls act on. request() starts a backend request.
 */
public class MQuery {
    private final Activity activity;
    private final View root;
    private final Context context;
    /**
     * The current view, replaced by every id call; null before the first one or when the id is not
     * found.
     */
    private View view;

    public MQuery(Activity activity) {
        this.activity = activity;
        this.root = null;
        this.context = activity;
    }

    public MQuery(View root) {
        this.activity = null;
        this.root = root;
        this.context = root.getContext();
    }

    public MQuery id(int id) {
        // Looks up through the activity when one was given, else through the root view; each
        // constructor sets exactly one of the two.
        view = activity != null ? activity.findViewById(id) : root.findViewById(id);
        return this;
    }

    public View getView() {
        return view;
    }

    public MQuery clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public MQuery visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public MQuery text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public MQuery text(int id, CharSequence text) {
        // Shorthand that also moves the current view to this id, so later calls in the chain act
        // on it.
        return id(id).text(text);
    }

    public MQuery textColor(String color) {
        // Non-TextViews are skipped; the string is turned into a color by
        // ColorUtils.colorStr2Color.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ColorUtils.colorStr2Color(color));
        }
        return this;
    }

    public MQuery backgroundColor(int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public MQuery checked(boolean checked) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
        return this;
    }

    public Request request() {
        return new Request();
    }

    /**
     * One POST: its flag comes back with the answer; showDialog(true) shows the loading dialog
     * until the answer arrives.
     */
    public class Request {
        /**
         * Defaults are an empty flag and empty params; setParams2 replaces the map rather than
         * merging into it.
         */
        private String flag = "";
        private Map<String, String> params = new HashMap<>();
        private boolean showDialog;

        public Request setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Request setParams2(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Request showDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public void byPost(String url, final NetAccess.NetAccessListener listener) {
            // The dialog is made before sending and may be null even with showDialog set, when the
            // context is not a live activity.
            final Dialog dialog = showDialog ? loadingDialog() : null;
            NetAccess.post(context, url, params, flag, new NetAccess.NetAccessListener() {
                @Override
                public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
                    // isShowing covers a dialog already gone, for example cancelled by the user
                    // since it is cancelable; the caller's listener runs after the dismiss.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    listener.onAccessComplete(success, result, error, flag);
                }
            });
        }
    }

    private Dialog loadingDialog() {
        // A dialog needs a running activity; a non-activity context, or an activity that is
        // finishing, gets no dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.LoadingProgressBar);
        View loadingView = LayoutInflater.from(context).inflate(R.layout.loading, null);
        // An empty saved loading_gif leaves the layout's own image in place; otherwise Glide loads
        // the saved source into gif_view.
        String gif = SPUtils.getPrefString(context, "loading_gif", "");
        if (!gif.isEmpty()) {
            Glide.with(context).load(gif).into((ImageView) loadingView.findViewById(R.id.gif_view));
        }
        dialog.setContentView(loadingView);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
