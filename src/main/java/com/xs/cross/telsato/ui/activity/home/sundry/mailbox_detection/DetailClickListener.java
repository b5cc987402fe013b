/*
 * Opens the details screen for the tapped result row, handing that row's result bean to it through
 * a LastActivityBean and launching it from the result activity that the adapter holds.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.view.View;

import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionResultBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

public class DetailClickListener implements View.OnClickListener {

    private final ResultListAdapter adapter;
    /**
     * Captured when the row is bound, so each listener opens the result it was created for, even
     * after the row is recycled.
     */
    private final MailboxDetectionResultBean result;

    public DetailClickListener(ResultListAdapter listAdapter, MailboxDetectionResultBean result) {
        this.adapter = listAdapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        adapter.resultActivity.startActivityWithLastBean(
                MailboxDetectionDetailsActivity.class, new LastActivityBean().setBean(result));
    }

}
