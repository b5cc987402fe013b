/*
 * Receives the outcome of an OSS upload started by SelectImgDialog and reports it on the main
 * thread. Success delivers fileInfo's prebuilt URL through the dialog's callback. Failure shows a
 * toast naming a service or network error and dismisses the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

public class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private final SelectImgDialog dialog;
    private final FileInfo fileInfo;

    public UploadCallback(SelectImgDialog dialog, FileInfo fileInfo) {

        this.dialog = dialog;
        this.fileInfo = fileInfo;
    }


    @Override
    public void onFailure(PutObjectRequest task, ClientException clientException, ServiceException serviceException) {
        // A service exception wins when both are present; the dialog also calls this directly,
        // with a null task, when its name check fails.
        String message = null;
        if (serviceException != null) {
            message = "上传失败，服务异常";
        } else if (clientException != null) {
            message = "上传失败，网络异常";
        }
        String finalMessage = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                ToastUtils.showShort(finalMessage);
                dialog.logMessage(finalMessage);
                dialog.dismiss();
                AppClient.getInstance().getClient();
            }
        });

    }

    @Override
    public void onSuccess(PutObjectRequest task, PutObjectResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                // The URL reported here was built from the object key before the upload, and
                // result is not read.
                dialog.showProgress();
                dialog.logMessage("上传成功:"+ fileInfo.getUrl());
                dialog.notifyCallback(fileInfo.getUrl());
                dialog.dismiss();
            }
        });
    }
}
