/*
 * Sets the page title from the keyword extra. It then copies four string extras into a new
 * SearchGoodsFragment's arguments and places the fragment in the container.
 */
package com.talvonex.hry.ui.search;

import android.os.Bundle;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;

/**
 * The goods search results: hosts SearchGoodsFragment with the search's type, keyword, position
 * and cid.
 */
public class SearchResultActivity extends BaseActivity {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_title).text(getIntent().getStringExtra("keyword"));
    }

    @Override
    public void initData() {
        Bundle arguments = new Bundle();
        // Each key is copied with getStringExtra, so one the intent lacks is stored as null. For
        // example, JumpMethod sends only type and keyword, so position and cid arrive null.
        for (String key : new String[]{"type", "keyword", "position", "cid"}) {
            arguments.putString(key, getIntent().getStringExtra(key));
        }
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(arguments);
        // commitNow adds the fragment before initData returns, instead of on a later pass of the
        // main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
    }
}
