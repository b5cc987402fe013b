/*
 * Shows and logs the failure message on the main thread and dismisses the loading dialog that
 * addFile opened before uploading. No attachment or image is added.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.AppClient;
import unnamed.ToastUtils;

public class UploadFailTask implements Runnable {
    public final UploadCallback callback;
    public final String message;

    public UploadFailTask(UploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showShort(message);
        Base0Activity.logMessage(message);
        callback.activity.dismissLoadingDialog();
        AppClient.getInstance().getClient();
    }
}
