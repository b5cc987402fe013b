/*
 * Hosts one trade-info fragment for a customs detail page. It picks a FirmTradeFragment when the
 * launching bean's isV3 flag is set and a TradeInfoListFragment otherwise, and passes the intent
 * extras on to it. The right-hand date icon is then routed to a method on whichever fragment was
 * created.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.FirmTradeFragment;
import unnamed.TradeInfoListFragment;

/**
 * 海关详情 的 交易信息
 */
public class CustomsTradeInfoActivity extends BaseAddFragmentActivity {
    /**
     * Set only when isV3 is false; at most one of the two fragment fields is non-null after
     * initView.
     */
    public TradeInfoListFragment reportFragment;
    public FirmTradeFragment v3Fragment;
    /**
     * Read from the launching bean; stays false when there is no bean, which selects the report
     * fragment.
     */
    public boolean isV3;

    /**
     * 右侧点击事件
     *
     * @param view 点击的 View
     */
    private void onMenuClick(View view) {
        // Sends the date-picker request to whichever variant initView created; before initView
        // neither field is set and the click does nothing.
        if (reportFragment != null) {
            reportFragment.showTimeDialog();
        } else if (v3Fragment != null) {
            v3Fragment.showTimePicker();
        }
    }

    @Override
    public void initView() {
        super.initView();

        String title = "";
        if (lastActivityBean != null) {
            title = lastActivityBean.getTitle();
            isV3 = lastActivityBean.getMapB("isV3");
        }
        setTitleAndRefresh(title);
        if (isV3) {
            v3Fragment = new FirmTradeFragment();
            currentFragment = v3Fragment;
        } else {
            reportFragment = new TradeInfoListFragment();
            currentFragment = reportFragment;
        }
        // The fragment receives the same extras the activity was started with.
        showFragment(currentFragment, getIntent().getExtras());

        setRightIcon(R.mipmap.ic_mail_centre_date_black, this::onMenuClick);
    }

    @Override
    public void loadData() {

    }
}
