/*
 * Sets the search flags before super.initView so the base setup sees them: no history panel, login
 * required, search mode 2. It then titles the screen and shows a SearchFirmListFragment2,
 * registered in fragments, with the intent extras.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;

import unnamed.SearchFirmListFragment2;

public class CustomsFirmContactActivity extends BaseSearchActivity {
    public SearchFirmListFragment2 contactFragment;

    @Override
    public void initView() {
        showHistoryPanel = false;requireLogin = true;searchMode = 2;
        super.initView();
        setTitleText("员工名片");
        contactFragment = new SearchFirmListFragment2();
        fragments.add(contactFragment);
        showFragment(contactFragment, getIntent().getExtras());
    }
}
