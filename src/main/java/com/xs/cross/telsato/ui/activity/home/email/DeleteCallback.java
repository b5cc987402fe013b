package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Handler;
import android.os.Looper;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.ToastUtils;
import unnamed.OssDeleteResult;
import unnamed.OssDeleteTask;
import unnamed.ClientException;
import unnamed.DualCallback;
import unnamed.ServiceException;

/**
 * Receives OSS delete results for the attachment at position and posts list changes to the main
 * looper.
 */
public class DeleteCallback implements DualCallback<OssDeleteTask, OssDeleteResult> {
    public final AddMailTemplateActivity activity;
    final int position;
    public DeleteCallback(AddMailTemplateActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void acceptWithOptions(OssDeleteTask request, ClientException clientException, ServiceException serviceException) {
        // Client and service exceptions are checked independently, so both toasts can appear.
        if (clientException != null) {
            // 客户端异常
            ToastUtils.showShort("网络错误，请稍后重试");
            clientException.printStackTrace();
        }
        // For service errors, the error code, request id, host id and raw message are logged
        // separately.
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
        // The failure task is posted whatever the cause, so the progress dialog always closes.
        new Handler(Looper.getMainLooper()).post(new DeleteFailureTask(this));
    }

    @Override
    public void accept(OssDeleteTask data1, OssDeleteResult data2) {
        // 删除成功
        new Handler(Looper.getMainLooper()).post(new DeleteSuccessTask(this));
    }
}
