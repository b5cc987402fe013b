/*
 * Team screen built on the payment base activity. It sets the layout and title, keeps the title
 * bar non-transparent and shows a MyGroupFragment with the intent extras. onClick does nothing.
 */
package com.xs.cross.telsato.ui.activity.my.group;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import unnamed.MyGroupFragment;

/**
 * 我的团队
 */
public class MyGroupActivity extends BasePayActivity implements View.OnClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_group;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("我的团队");
        setTransparentTitleBar(false);
        // currentFragment is inherited from BasePayActivity. showFragment receives the intent
        // extras, so the fragment gets the activity's arguments.
        currentFragment = new MyGroupFragment();
        if (currentFragment != null) {
            showFragment(currentFragment, getIntent().getExtras());
        }
    }
}
