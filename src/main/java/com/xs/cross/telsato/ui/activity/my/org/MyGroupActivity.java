/*
 * Hosts MyGroupFragment under a blue title bar and passes it the intent extras. The settings icon
 * opens OrgInfoActivity. It starts hidden and is shown only when onUserUpdated finds an enterprise
 * account.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.view.View;

import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import unnamed.MyGroupFragment;

public class MyGroupActivity extends BasePayActivity implements View.OnClickListener {

    @Override
    public void initView() {
        // The base initView runs first, then the SDK manager is started and the title bar is
        // configured.
        super.initView();
        MyApp.startSdkManager();
        setTitleRes(R.string.my_org_firm);
        this.setTransparentTitleBar(false);
        themeColor = R.color.my_theme_color_blue;
        // The icon is hidden before its image and listener are set, so it stays hidden until
        // onUserUpdated runs.
        getRightIcon().setVisibility(View.GONE);
        setRightIcon(R.mipmap.ic_set_org,view -> openOrgSettings(view));
        currentFragment = new MyGroupFragment();
        showFragment(currentFragment,getIntent().getExtras());
    }

    private void openOrgSettings(View view) {
        startActivityClass(OrgInfoActivity.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_group;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUserUpdated() {
        // Re-evaluated on each user update, so losing enterprise status hides the settings entry
        // again.
        this.getRightIcon().setVisibility(AccountUtils.isEnterpriseAccount() ? View.VISIBLE : View.GONE);
    }
}
