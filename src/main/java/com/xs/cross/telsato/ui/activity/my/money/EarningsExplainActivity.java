/*
 * Deprecated earnings explanation page that only supplies its layout resource, with no view setup
 * or data loading.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

/**
 * 收益说明页面
 */
@Deprecated
public class EarningsExplainActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_earnings_explain;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {

    }
}
