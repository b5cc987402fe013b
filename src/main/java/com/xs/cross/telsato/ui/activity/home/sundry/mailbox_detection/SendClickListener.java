/*
 * Sends to the chosen result addresses: it gathers the selection, stops with a prompt if nothing
 * is chosen, leaves select mode, and opens the mail-or-SMS screen with the JSON built by the
 * result activity.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import unnamed.ActivityNavigator;
import unnamed.ToastUtils;

public class SendClickListener implements View.OnClickListener {

    private final ResultListAdapter adapter;

    public SendClickListener(ResultListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        // The return value is ignored; selectedList is what the code reads next.
        adapter.getSelectedBeans();

        if (adapter.selectedList.size() == 0) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }
        // Select mode is turned off before navigating, and selectedList is still read below for
        // the JSON.
        adapter.setSelectMode(false, null);

        Context context = adapter.getSelectContext();

        LastActivityBean bean = new LastActivityBean();
        ActivityNavigator.openMailOrSms(context, bean
                .setJsonText(adapter.resultActivity.buildSendJson(adapter.selectedList)), false, false);
    }
}
