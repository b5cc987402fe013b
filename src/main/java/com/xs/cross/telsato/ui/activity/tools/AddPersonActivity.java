/*
 * A deprecated activity that returns 0 as its layout id and leaves data loading and view setup
 * empty.
 */
package com.xs.cross.telsato.ui.activity.tools;

import com.xs.cross.telsato.ui.activity.base.BaseActivity;

@Deprecated
public class AddPersonActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

    }
}
