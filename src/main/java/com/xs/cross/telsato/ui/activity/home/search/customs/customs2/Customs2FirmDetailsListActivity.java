/*
 * Picks a firm list fragment from the bean passed in by the previous screen and shows it, with the
 * intent extras as its arguments.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmInfoBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.Customs2FirmListFragment;
import unnamed.Customs3FirmListFragment;

public class Customs2FirmDetailsListActivity extends BaseAddFragmentActivity {

    @Override
    public void initView() {
        super.initView();
        // With no incoming bean, the title falls back to an empty string.
        setTitleAndRefresh(lastActivityBean != null ? lastActivityBean.getTitle() : "");

        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof Customs2FirmInfoBean.CompanyBean) {
                currentFragment = new Customs2FirmListFragment();
            } else if (lastActivityBean.getBean() instanceof Customs3FirmInfoBean.CompanyBean) {
                currentFragment = new Customs3FirmListFragment();
            }
        }

        // Covers a missing bean and a bean of neither company type, so showFragment is not given
        // null from this method; the customs3 list is the fallback.
        if (currentFragment == null) {
            currentFragment = new Customs3FirmListFragment();
        }

        showFragment(currentFragment, getIntent().getExtras());
    }

}
