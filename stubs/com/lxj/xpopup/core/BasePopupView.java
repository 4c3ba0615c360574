// Stand-in for XPopup (not served): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup shown in its own dialog. The first show() inflates getImplLayoutId() into this view,
 * calls onCreate() once and then shows the dialog; later calls only show the dialog again.
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the impl view is inflated and before the first showing. */
    protected void onCreate() {
    }

    /** Gravity of the impl view inside this view and of the dialog window. */
    int popupGravity() {
        return Gravity.CENTER;
    }

    /** Whether the impl view is stretched to the full width. */
    boolean fullWidth() {
        return false;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) implView.getLayoutParams();
            lp.gravity = popupGravity();
            if (fullWidth()) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            addView(implView, lp);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(popupGravity());
            }
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public View getPopupImplView() {
        return implView;
    }
}
