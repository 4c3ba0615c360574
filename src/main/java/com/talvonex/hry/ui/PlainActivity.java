/*
 * Shows the activity's title and every intent extra it was opened with, one "key: value" line
 * each. The empty subclasses get this whole screen from it.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.utils.ExtensionUtil;

/**
 * A plain screen: its title (the manifest label) and what it was opened with.
 */
public abstract class PlainActivity extends BaseActivity {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plain);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_title).text(ExtensionUtil.Companion.getActivityTitle(this));
        StringBuilder details = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Bundle.get returns an Object, so each value is printed with its string form, and
                // a null value prints as "null". For example, extras token=abc and loginType=login
                // give two lines, in the order of the Bundle's key set.
                details.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        // trim drops the final newline. No extras, or a null Bundle, leaves the content empty.
        mQuery.id(R.id.tv_content).text(details.toString().trim());
    }

    @Override
    public void initData() {
    }
}
