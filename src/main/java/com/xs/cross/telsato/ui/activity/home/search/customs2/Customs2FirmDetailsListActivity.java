/*
 * Hosts one firm list fragment. After the base setup it titles the screen from the incoming
 * LastActivityBean, or leaves it blank when there is none, and passes the intent extras unchanged
 * to a new Customs2FirmListFragment.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.Customs2FirmListFragment;

public class Customs2FirmDetailsListActivity extends BaseAddFragmentActivity {
    public Customs2FirmListFragment detailsFragment;

    @Override
    public void initView() {
        super.initView();
        LastActivityBean lastActivityBean = this.lastActivityBean;
        setTitleText(lastActivityBean != null ? lastActivityBean.getTitle():"");
        detailsFragment = new Customs2FirmListFragment();
        showFragment(detailsFragment, getIntent().getExtras());
    }
}
