package com.talvonex.hry.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import java.util.List;

/**
 * The sort bar: each child of the bar is a tab. A tap toggles that tab's state (0 or 1) and
 * reports check(position, state).
 */
public class SortLayoutManager {
    private final LinearLayout layout;
    private final int[] states;
    private OnSortCheckListener listener;

    public SortLayoutManager(LinearLayout layout, int textColor) {
        this.layout = layout;
        states = new int[layout.getChildCount()];
        for (int i = 0; i < layout.getChildCount(); i++) {
            final int position = i;
            View tab = layout.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(textColor);
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    states[position] = 1 - states[position];
                    if (listener != null) {
                        listener.check(position, states[position]);
                    }
                }
            });
        }
    }

    public void setSortCheckListener(OnSortCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Names the first tabs, in order.
     */
    public void setSortTextList(List<String> texts) {
        for (int i = 0; i < texts.size() && i < layout.getChildCount(); i++) {
            View tab = layout.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setText(texts.get(i));
            }
        }
    }

    /**
     * Shows the drawable at the tab's end and puts the tab back to state 0.
     */
    public void changeState(int position, int drawableRes) {
        states[position] = 0;
        View tab = layout.getChildAt(position);
        if (tab instanceof TextView) {
            ((TextView) tab).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(tab.getContext(), drawableRes), null);
        }
    }

    public interface OnSortCheckListener {
        void check(int position, int state);
    }
}
