/*
 * Receives the OSS result of one upload and carries the file details and the file-or-image choice
 * to the main thread. A failure becomes a short message for UploadFailureTask; a success goes to
 * UploadSuccessTask, which adds the attachment or inserts the image.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import unnamed.FileInfo;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>{
    final AddMailTemplateActivity activity;
    final FileInfo fileInfo;
    /**
     * True for attachments from the file picker, false for images meant for the editor body.
     */
    final boolean isFile;

    public UploadCallback(AddMailTemplateActivity email, FileInfo fileInfo, boolean isFile) {
        this.activity = email;
        this.fileInfo = fileInfo;
        this.isFile = isFile;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        String loginError = null;
        // A service error takes precedence when both are set; with neither set, the message stays
        // null.
        if (serviceException!=null){
            loginError = "上传失败，服务异常";
        }else if (clientException != null) {
            loginError = "上传失败，网络异常";
        }
        // 处理错误，在主线程中更新UI
        new Handler(Looper.getMainLooper()).post(new UploadFailureTask(this,loginError));
    }

    @Override
    public void onSuccess(PutObjectRequest data1, PutObjectResult data2) {
        // 处理成功回调
        new Handler(Looper.getMainLooper()).post(new UploadSuccessTask(this));
    }
}
