/*
 * Runs on the main thread after a successful delete. It removes the attachment at the callback's
 * index, redraws the file list and closes the loading dialog.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

public class DeleteSuccessTask implements Runnable {
    public final DeleteCallback callback;

    public DeleteSuccessTask(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Base0Activity.logMessage("删除成功");
        callback.activity.attachments.remove(callback.index);
        callback.activity.fileAdapter.refresh();
        callback.activity.dismissLoadingDialog();
    }
}
