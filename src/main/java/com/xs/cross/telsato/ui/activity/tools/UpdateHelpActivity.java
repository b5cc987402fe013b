/*
 * Shows a fixed layout with no view setup or data loading; all content comes from the layout
 * itself.
 */
package com.xs.cross.telsato.ui.activity.tools;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class UpdateHelpActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_sender_renew;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

    }
}
