// Stand-in for Android-PickerView (not served): a small working replacement written for this project; only the members the app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker shown as a DatePickerDialog. A confirmed date (local midnight) goes to the
 * listener and becomes the initial date of the next show(); the first show starts at today.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final String titleText;
    private final String submitText;
    private final String cancelText;
    private final boolean outSideCancelable;
    private Date selectedDate;
    private DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, String titleText,
                          String submitText, String cancelText, boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.outSideCancelable = outSideCancelable;
    }

    public void show() {
        Calendar initial = Calendar.getInstance();
        if (selectedDate != null) {
            initial.setTime(selectedDate);
        }
        final DatePickerDialog d = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                selectedDate = chosen.getTime();
                if (listener != null) {
                    listener.onTimeSelect(selectedDate, dialog == null ? null
                            : dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (titleText != null) {
            d.setTitle(titleText);
        }
        // The dialog itself stays the click listener, so its own confirm and cancel logic runs.
        d.setButton(DialogInterface.BUTTON_POSITIVE, submitText, d);
        d.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, d);
        d.setCanceledOnTouchOutside(outSideCancelable);
        dialog = d;
        d.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
