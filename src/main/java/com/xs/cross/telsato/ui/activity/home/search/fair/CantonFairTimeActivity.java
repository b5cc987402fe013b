/*
 * Year-picker screen that requires login, sizes the title background to the title bar height, and
 * shows a FairYearListAdapter as its fragment with the launching intent's extras.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.FairYearListAdapter;
import unnamed.ViewUtils;

/**
 * 选择年份
 */
public class CantonFairTimeActivity extends BaseAddFragmentActivity {

	public FairYearListAdapter timeFragment;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_canton_fair_time;
	}

	@Override
	public void initView() {
		// Set before super.initView so the base setup sees the login requirement.
		super.requireLogin = true;
		super.initView();
		setContainerBackground(R.color.transparent);
		ViewUtils.setSize(findViewById(R.id.view_title_back_and_bar_back), -1, MyApp.getTitleBarHeight());

		setTitleAndRefresh("选择举办时间");
		timeFragment = new FairYearListAdapter();
		currentFragment = timeFragment;
		showFragment(timeFragment, getIntent().getExtras());
	}

}
