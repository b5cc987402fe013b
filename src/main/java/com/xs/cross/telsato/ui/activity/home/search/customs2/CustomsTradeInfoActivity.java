/*
 * Hosts a TradeInfoListFragment that receives the intent extras. The screen is titled from
 * LastActivityBean, or blank without it. A right-side icon asks the fragment to show its time
 * dialog.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.TradeInfoListFragment;

public class CustomsTradeInfoActivity extends BaseAddFragmentActivity {
    public TradeInfoListFragment infoFragment;

    /**
     * The body is empty, so this activity makes no request of its own when loadData runs.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        super.initView();
        LastActivityBean lastActivityBean = this.lastActivityBean;
        setTitleText(lastActivityBean != null ? lastActivityBean.getTitle() : "");
        infoFragment = new TradeInfoListFragment();
        showFragment(infoFragment, getIntent().getExtras());
        // The icon's listener reads infoFragment when tapped, and the field is assigned just
        // before the listener is registered.
        setRightIcon(R.mipmap.ic_mail_centre_date_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoFragment != null)
                    infoFragment.showTimeDialog();
            }
        });
    }
}
