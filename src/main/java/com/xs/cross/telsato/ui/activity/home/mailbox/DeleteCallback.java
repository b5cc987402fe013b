/*
 * Handles the result of an asynchronous object-storage delete started by
 * MailboxSendActivity.deleteFile. On failure it shows a toast and logs the service error details,
 * then posts DeleteFailTask. On success it posts DeleteSuccessTask. Both tasks go through the main
 * looper because they touch the activity's views and attachment list.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.os.Handler;
import android.os.Looper;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.ToastUtils;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

public class DeleteCallback implements OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
    public final MailboxSendActivity activity;
    /**
     * Position in the activity's attachments list, captured when the delete was started.
     * DeleteSuccessTask removes the entry at this index.
     */
    public final int index;

    public DeleteCallback(MailboxSendActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // The two exceptions are checked independently, so both toasts appear if the SDK supplies
        // both.
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            ToastUtils.showShort("网络错误，请稍后重试");
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            String str = serviceException.getRawMessage();
            ToastUtils.showShort("网络错误，请稍后重试" + ":" + str);
            Base0Activity.logMessage(serviceException.getErrorCode());
            Base0Activity.logMessage(serviceException.getRequestId());
            Base0Activity.logMessage(serviceException.getHostId());
            Base0Activity.logMessage(str);
        }
        // Posted on every failure, so the loading dialog that deleteFile showed is dismissed even
        // when neither exception is set.
        new Handler(Looper.getMainLooper()).post(new DeleteFailTask(this));
    }

    @Override
    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
        new Handler(Looper.getMainLooper()).post(new DeleteSuccessTask(this));

    }
}
