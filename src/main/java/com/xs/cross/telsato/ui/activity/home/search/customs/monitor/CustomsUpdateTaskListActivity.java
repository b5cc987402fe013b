/*
 * Shows an UpdateTaskListFragment in the base fragment layout under the update-list title, passing
 * the launching intent's extras to the fragment.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.UpdateTaskListFragment;

/**
 * 海关更新任务列表
 */
public class CustomsUpdateTaskListActivity extends BaseAddFragmentActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleRes(R.string.title_update_list);
        getWaitSendView(true);
        currentFragment = new UpdateTaskListFragment();
        showFragment(currentFragment, getIntent().getExtras());
    }
}
