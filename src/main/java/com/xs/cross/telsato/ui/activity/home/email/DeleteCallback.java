/*
 * Receives the OSS result of deleting one attachment object and keeps the activity and the list
 * position it was started for. A failure shows a toast for a client error or a service error and
 * logs the service error details. Both outcomes post a task to the main looper: the success task
 * removes the entry at that position, and the failure task closes the loading dialog.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Handler;
import android.os.Looper;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.ToastUtils;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ServiceException;

public class DeleteCallback implements OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
    public final AddMailTemplateActivity activity;
    /**
     * Index in mailFileBeanList at the moment the delete was requested.
     */
    final int position;
    public DeleteCallback(AddMailTemplateActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            // 客户端异常
            ToastUtils.showShort("网络错误，请稍后重试");
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务端异常
            String str = serviceException.getRawMessage();
            ToastUtils.showShort("网络错误，请稍后重试:"+str);
            String errorCode = serviceException.getErrorCode();
            Base0Activity.logMessage(errorCode);
            Base0Activity.logMessage(serviceException.getRequestId());
            Base0Activity.logMessage(serviceException.getHostId());
            Base0Activity.logMessage(str);
        }
        // Posted after both error checks, so the dialog closes whichever kind of error occurred.
        new Handler(Looper.getMainLooper()).post(new DeleteFailureTask(this));
    }

    @Override
    public void onSuccess(DeleteObjectRequest data1, DeleteObjectResult data2) {
        // 删除成功
        new Handler(Looper.getMainLooper()).post(new DeleteSuccessTask(this));
    }
}
