/*
 * Fixes the start-up order of screens: layout first, then the view query helper, then view binding
 * and data loading.
 */
package com.talvonex.hry.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.network.MQuery;

/**
 * Screens set their layout in createActivity, then initView binds the views and initData loads.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected MQuery mQuery;
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        createActivity(savedInstanceState);
        // mQuery is built after createActivity so its id lookups find the views of the layout just
        // set; initView and initData can use it, createActivity cannot.
        mQuery = new MQuery(this);
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
