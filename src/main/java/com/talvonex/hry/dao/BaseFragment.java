/*
 * Gives fragments a fixed start-up order: the subclass inflates its view in createView, then, once
 * the view exists, a query helper is bound to it and initView and initData run.
 */
package com.talvonex.hry.dao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvonex.hry.network.MQuery;

/**
 * Fragments make their view in createView; mQuery then works on that view, and initView and
 * initData run.
 */
public abstract class BaseFragment extends Fragment {
    protected MQuery mQuery;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whatever createView returns becomes the fragment's view and is the view onViewCreated
        // later receives.
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built on the view passed in, so lookups search the fragment's own tree; each time a view
        // is created a fresh MQuery replaces the old one.
        mQuery = new MQuery(view);
        initView();
        initData();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
