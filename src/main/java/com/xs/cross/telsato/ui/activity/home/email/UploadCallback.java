package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Handler;
import android.os.Looper;

import unnamed.DualCallback;
import unnamed.FileInfo;
import unnamed.OssUploadResult;
import unnamed.OssUploadTask;
import unnamed.ClientException;
import unnamed.ServiceException;

/**
 * Receives OSS upload results and posts all UI work to the main looper. It holds the activity
 * until the posted task runs.
 */
public class UploadCallback implements DualCallback<OssUploadTask, OssUploadResult>{
    final AddMailTemplateActivity activity;
    final FileInfo fileInfo;
    final boolean isFile;

    public UploadCallback(AddMailTemplateActivity email, FileInfo fileInfo, boolean isFile) {
        this.activity = email;
        this.fileInfo = fileInfo;
        this.isFile = isFile;
    }

    @Override
    public void acceptWithOptions(OssUploadTask request, ClientException clientException, ServiceException serviceException) {
        // A service exception takes precedence over a client exception when choosing the message.
        String loginError = null;
        if (serviceException!=null){
            loginError = "上传失败，服务异常";
        }else if (clientException != null) {
            loginError = "上传失败，网络异常";
        }
        // 处理错误，在主线程中更新UI
        new Handler(Looper.getMainLooper()).post(new UploadFailureTask(this,loginError));
    }

    @Override
    public void accept(OssUploadTask data1, OssUploadResult data2) {
        // 处理成功回调
        new Handler(Looper.getMainLooper()).post(new UploadSuccessTask(this));
    }
}
