/*
 * Search page that hosts a CantonFairBuyerFragment. initView resets the title bar, stores the new
 * fragment as both currentFragment and helper, and shows it with this intent's extras.
 * setTitleText also copies the text into titleView as search text. Payment results are passed
 * straight to BasePayActivity.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import unnamed.CantonFairBuyerFragment;

/**
 * 广交会采购商搜索框页面
 */
public class CantonFairSearchActivity extends BasePayActivity {
    public CantonFairBuyerFragment helper;

    @Override
    public void setTitleText(String text) {
        super.setTitleText(text);
        // Posting defers the write until after the base class call has finished, so the search
        // text is set last.
        titleView.post(() -> setSearchText(text));
    }

    @Override
    public void initView() {
        super.initView();
        resetTitleBar();

        //处理fragment
        currentFragment = helper = new CantonFairBuyerFragment();

        showFragment(helper, getIntent().getExtras());
    }

    private void setSearchText(String text) {
        titleView.setText(text);
    }

    @Override
    public void onPayResult(boolean isSuccess, String message) {
        super.onPayResult(isSuccess, message);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_canton_fair_search;
    }
}
