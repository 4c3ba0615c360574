// Stand-in for XPopup (not served): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** Entry point: {@code new XPopup.Builder(context).asCustom(popup).show()}. */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Returns the given popup, ready to be shown. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
