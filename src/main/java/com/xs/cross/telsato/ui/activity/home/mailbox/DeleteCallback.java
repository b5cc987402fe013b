package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.os.Handler;
import android.os.Looper;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.ToastUtils;
import unnamed.it1;
import unnamed.jt1;
import unnamed.wq0;
import unnamed.x27;
import unnamed.zb5;

/**
 * Delete result for one attachment. The index is captured when the delete starts, and both
 * outcomes post to the main thread.
 */
public class DeleteCallback implements zb5<it1, jt1> {
    public final MailboxSendActivity activity;
    public final int index;

    public DeleteCallback(MailboxSendActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void b(it1 request, wq0 clientExcepion, x27 serviceException) {
        // Client and service errors are checked separately, so both toasts can appear.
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
        new Handler(Looper.getMainLooper()).post(new DeleteFailTask(this));
    }

    @Override
    public void a(it1 request, jt1 result) {
        new Handler(Looper.getMainLooper()).post(new DeleteSuccessTask(this));

    }
}
