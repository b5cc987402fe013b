/*
 * Opens a search screen that requires login and hides the history panel, then shows one firm list
 * fragment with the intent extras.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;

import unnamed.SearchFirmListFragment2;

public class CustomsFirmContactActivity extends BaseSearchActivity {

    public SearchFirmListFragment2 contactFragment;

    @Override
    public void initView() {
        // These flags are assigned before super.initView() runs, so the base setup sees them
        // already in place.
        requireLogin = true;
        searchMode = 2;
        showHistoryPanel = false;

        super.initView();

        setTitleAndRefresh("员工名片");

        contactFragment = new SearchFirmListFragment2();
        fragments.add(contactFragment);
        showFragment(contactFragment, getIntent().getExtras());
    }
}
