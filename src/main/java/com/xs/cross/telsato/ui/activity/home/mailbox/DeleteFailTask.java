/*
 * Runs on the main thread after a failed delete. It logs the failure and dismisses the loading
 * dialog, and the attachment stays in the list.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.AppClient;

public class DeleteFailTask implements Runnable {
    public final DeleteCallback callback;

    public DeleteFailTask(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Base0Activity.logMessage("删除失败");
        callback.activity.dismissLoadingDialog();
        AppClient.getInstance().getClient();
    }
}
