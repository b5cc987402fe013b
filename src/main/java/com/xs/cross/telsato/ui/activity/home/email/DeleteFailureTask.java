/*
 * Main-thread end of a failed delete: logs it and closes the loading dialog, leaving the
 * attachment in the list.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.AppClient;

public class DeleteFailureTask implements Runnable {
    private final DeleteCallback callback;

    public DeleteFailureTask(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Base0Activity.logMessage("删除失败");
        // The loading dialog was opened by deleteFile.
        callback.activity.dismissLoadingDialog();
        AppClient.getInstance().getOssService();
    }
}
