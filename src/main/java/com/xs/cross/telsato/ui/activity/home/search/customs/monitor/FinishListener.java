/*
 * Adapts the activity's finish() to a no-argument action callback, so a dialog's OK button can
 * close the task form.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import com.telsato.tools.Callbacks;

final class FinishListener implements Callbacks.ActionCallback {
    private final CustomsAddTaskActivity activity;

    FinishListener(CustomsAddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept() {
        activity.finish();
    }
}
