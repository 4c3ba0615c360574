// Stand-in for XPopup (not served): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup whose content is centered on the screen. */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
