package com.xs.cross.telsato.ui.activity.home.search.customs2;

import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;

import unnamed.FirmContactFragment;

public class CustomsFirmContactActivity extends BaseSearchActivity {
    public FirmContactFragment contactFragment;

    @Override
    public void initView() {
        // Set before super.initView() so the base setup runs with search off and the custom setup
        // chosen.
        searchEnabled = false;customSetup = true;searchType = 2;
        super.initView();
        setTitleText("员工名片");
        contactFragment = new FirmContactFragment();
        fragments.add(contactFragment);
        addFragment(contactFragment, getIntent().getExtras());
    }
}
