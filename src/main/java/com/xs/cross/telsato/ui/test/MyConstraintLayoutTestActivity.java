/*
 * Screen that only supplies the activity_my_constraint_layout_test layout to BaseActivity; its
 * view and data hooks do nothing.
 */
package com.xs.cross.telsato.ui.test;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class MyConstraintLayoutTestActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_constraint_layout_test;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }
}
