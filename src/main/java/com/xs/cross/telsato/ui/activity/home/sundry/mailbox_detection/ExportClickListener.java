/*
 * Opens the export screen for the whole detection task, passing the result activity's taskId
 * rather than any selected rows.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.view.View;

import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

public class ExportClickListener implements View.OnClickListener {

    private final ResultListAdapter adapter;

    public ExportClickListener(ResultListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void onClick(View view) {

        // The task id is read when the click happens, not when the listener is built.
        adapter.resultActivity.startActivityWithLastBean(ExportResultsActivity.class,
                new LastActivityBean().setId(adapter.resultActivity.taskId));
    }
}
