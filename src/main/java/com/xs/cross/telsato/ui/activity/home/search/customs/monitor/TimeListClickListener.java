/*
 * Opens the task activity's time dialog with its current timeList when the header's time-list view
 * is clicked, reaching the activity through the adapter's controller.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import android.view.View;

public class TimeListClickListener implements View.OnClickListener{
    private final FirmItemAdapter itemAdapter;

    public TimeListClickListener(FirmItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    @Override
    public void onClick(View v) {
        itemAdapter.listController.outer.timeDialog.showDialog(itemAdapter.listController.outer.timeList);
    }

}
