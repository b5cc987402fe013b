/*
 * Shows a static explanation page for the Canton Fair buyer database: initView sets the title,
 * sets up the title colour and status bar for scrolling, and reports the title bar height as the
 * fade distance; loadData does nothing.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.view.BaseSVTitleActivity;

/**
 * 广交会采购商信息库介绍
 */
@Deprecated
public class CantonFairExplainActivity extends BaseSVTitleActivity {
    @Override
    public void initView() {
        setTitleAndRefresh("广交会采购商信息库");
        setTitleColorSwitch(true);
        setStatusBarDark(false);
        updateTitleColor(false);
        initScrollListener(null);
    }

    @Override
    public int getFadeDistance() {
        return getTitleBarHeight();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_canton_fair_explain;
    }

    @Override
    public void loadData() {

    }
}
