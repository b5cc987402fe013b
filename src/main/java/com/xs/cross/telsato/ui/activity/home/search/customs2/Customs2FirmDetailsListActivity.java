package com.xs.cross.telsato.ui.activity.home.search.customs2;

import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.FirmDetailsListFragment;

public class Customs2FirmDetailsListActivity extends BaseAddFragmentActivity {
    public FirmDetailsListFragment detailsFragment;

    @Override
    public void initView() {
        super.initView();
        LastActivityBean lastActivityBean = this.lastActivityBean;
        // With no LastActivityBean the title falls back to an empty string instead of reading from
        // null.
        setTitleText(lastActivityBean != null ? lastActivityBean.getTitle():"");
        detailsFragment = new FirmDetailsListFragment();
        // The fragment receives this activity's intent extras unchanged.
        addFragment(detailsFragment, getIntent().getExtras());
    }
}
