/*
 * Receives the result of the asynchronous upload started by MailboxSendActivity.uploadFile and
 * hands it to the main thread: UploadSuccessTask on success, UploadFailTask with a message on
 * failure. The asAttachment flag decides whether the uploaded file becomes an attachment or an
 * inline image.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.os.Handler;
import android.os.Looper;

import unnamed.FileInfo;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

public class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final MailboxSendActivity activity;
    public final FileInfo fileInfo;
    /**
     * True for files chosen through the file picker, false for images picked for the editor.
     */
    public final boolean asAttachment;

    public UploadCallback(MailboxSendActivity activity, FileInfo fileInfo, boolean asAttachment) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.asAttachment = asAttachment;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        new Handler(Looper.getMainLooper()).post(new UploadSuccessTask(this));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        String msg = null;
        // A service exception takes priority over a client exception when choosing the message.
        // With neither set, the message stays null.
        if (serviceException != null) {
            msg = "上传失败，服务异常";
        } else if (clientExcepion != null) {
            msg = "上传失败，网络异常";
        }
        new Handler(Looper.getMainLooper()).post(new UploadFailTask(this, msg));
    }
}
