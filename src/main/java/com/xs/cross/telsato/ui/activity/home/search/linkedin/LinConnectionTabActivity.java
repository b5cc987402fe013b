/*
 * Shows the person-contacts screen: sets a blue theme and the title, then creates a
 * LinPersonInfoFragment, marks it as the current fragment, tags it with the same title and
 * displays it.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import unnamed.LinColleagueFragment;
import unnamed.LinPersonInfoFragment;
import unnamed.FragmentTabPagerAdapter;

/**
 * 人脉信息
 */
public class LinConnectionTabActivity extends BasePayActivity {
    public LinColleagueFragment rwTabHost;

    public FragmentTabPagerAdapter jwTabPager;
    public LinPersonInfoFragment tabView;

    @Override
    public void initView() {
        super.initView();

        themeColor = R.color.my_theme_color_blue;

       titleText = "人脉信息";

        setTitleAndRefresh(titleText);

        tabView = new LinPersonInfoFragment();

        currentFragment = tabView;
        // The fragment gets its tag info before showFragmentWithArgs, so the values are in place
        // when it is shown.
        tabView.setTagInfo(true, titleText);
        showFragmentWithArgs(tabView);
    }

}
