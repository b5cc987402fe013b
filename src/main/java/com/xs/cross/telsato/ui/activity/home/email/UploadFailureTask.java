/*
 * Main-thread end of a failed upload: shows and logs the message prepared by UploadCallback and
 * closes the loading dialog, so no attachment or image is added.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.AppClient;
import unnamed.ToastUtils;

public class UploadFailureTask implements Runnable {
    private final UploadCallback callback;
    private final String message;

    public UploadFailureTask(UploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // The message can be null when the failure carried neither exception.
        ToastUtils.showShort(message);
        Base0Activity.logMessage(message);
        callback.activity.dismissLoadingDialog();
        AppClient.getInstance().getOssService();
    }
}
