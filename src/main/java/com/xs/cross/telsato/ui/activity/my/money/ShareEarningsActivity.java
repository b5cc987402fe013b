/*
 * Hosts a ShareFragment titled from a MyTypeBean extra when one is present, and forwards the
 * intent's extras to the fragment as its arguments.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.ShareFragment;

public class ShareEarningsActivity extends BaseAddFragmentActivity {
    public ShareFragment shareFragment;

    @Override
    public void initView() {
        super.initView();
        // With any other extra, or none, the title stays as set by super.initView.
        if (getBeanExtra() instanceof MyTypeBean) {
            MyTypeBean typeBean = (MyTypeBean) getBeanExtra();
            setTitleAndRefresh(typeBean.getText());
        }
        shareFragment = new ShareFragment();
        showFragment(shareFragment, getIntent().getExtras());
    }

}
