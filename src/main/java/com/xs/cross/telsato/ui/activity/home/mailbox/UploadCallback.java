package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.os.Handler;
import android.os.Looper;

import unnamed.FileInfo;
import unnamed.v76;
import unnamed.w76;
import unnamed.wq0;
import unnamed.x27;
import unnamed.zb5;

/**
 * Upload result for one file. Both outcomes are posted to the main thread because the tasks change
 * views and the attachment list.
 */
public class UploadCallback implements zb5<v76, w76> {
    public final MailboxSendActivity activity;
    public final FileInfo fileInfo;
    public final boolean asAttachment;

    public UploadCallback(MailboxSendActivity activity, FileInfo fileInfo, boolean asAttachment) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.asAttachment = asAttachment;
    }

    @Override
    public void a(v76 request, w76 result) {
        new Handler(Looper.getMainLooper()).post(new UploadSuccessTask(this));
    }

    @Override
    public void b(v76 request, wq0 clientExcepion, x27 serviceException) {
        // A service error takes precedence over a client error. If both are null the message stays
        // null.
        String msg = null;
        if (serviceException != null) {
            msg = "上传失败，服务异常";
        } else if (clientExcepion != null) {
            msg = "上传失败，网络异常";
        }
        new Handler(Looper.getMainLooper()).post(new UploadFailTask(this, msg));
    }
}
