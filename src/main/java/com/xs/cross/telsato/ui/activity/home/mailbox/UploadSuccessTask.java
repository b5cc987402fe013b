/*
 * Applies a finished upload on the main thread, then shows a success toast and dismisses the
 * loading dialog that addFile opened.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailFileBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.ToastUtils;

public class UploadSuccessTask implements Runnable {
    public final UploadCallback callback;

    public UploadSuccessTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Base0Activity.logMessage("上传成功:" + callback.fileInfo.getUrl());
        // Attachments are appended to the list that buildSendBean later sends. Images are inserted
        // into the editor by URL, with the file name as the second argument, so they travel inside
        // the HTML content.
        if (callback.asAttachment) {
            MailFileBean fileBean = new MailFileBean(callback.fileInfo);
            callback.activity.attachments.add(fileBean);
            callback.activity.fileAdapter.refresh();
        } else {
            MailboxSendActivity.getEditor(callback.activity).insertImage(callback.fileInfo.getUrl(), callback.fileInfo.getFileName());
        }
        ToastUtils.showResId(R.string.Upload_success);
        callback.activity.dismissLoadingDialog();
    }
}
