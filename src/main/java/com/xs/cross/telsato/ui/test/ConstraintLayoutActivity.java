/*
 * Shows the activity_test_constraint layout and nothing else; initView and loadData are empty, so
 * no views are bound and no data is loaded.
 */
package com.xs.cross.telsato.ui.test;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class ConstraintLayoutActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_constraint;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

    }
}
