/*
 * Uploads a local file to the Alibaba Cloud OSS bucket named by AppClient.BUCKET_NAME and reports
 * the outcome as a boolean through uploadCallback. uploadFile checks the file in this order: it
 * exists, it fits maxFileSize, it is not empty, it has a suffix, and the OSS client is ready. It
 * then fills in the FileInfo's name, object key and URL, shows the loading dialog and calls
 * uploadToOss. prepareAndUpload is a second entry point that renames the object when its key is
 * already taken in the bucket. uploadToOss hands the request to the client asynchronously, and its
 * callbacks hide the dialog and call notifyUploadFinished on the main thread.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;

import java.io.File;

import com.telsato.tools.Callbacks;
import unnamed.AppClient;
import com.alibaba.sdk.android.oss.ClientException;
import unnamed.FileInfo;
import unnamed.FileManager;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.ServiceException;
import unnamed.ToastUtils;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

public abstract class BaseOssActivity extends BaseActivity {
    /**
     * This also serves as the size limit in MiB (see maxFileSize) and as the number shown in the
     * oversize message.
     */
    public long timeoutSeconds = 15;
    /**
     * Computed once from the initial timeoutSeconds: 15 * 1024 * 1024 = 15728640 bytes. Changing
     * timeoutSeconds later does not change this value.
     */
    public long maxFileSize = timeoutSeconds * 1024 * 1024;
    /**
     * Optional listener called through notifyUploadFinished, with false on each early exit in
     * uploadFile and on each failure, and with true after a successful upload.
     */
    public Callbacks.BooleanCallback uploadCallback;


    /**
     * Starts an async upload of getLocalPath under the object key getObjectKey. Both result paths
     * post to the main looper before showing a toast or hiding the dialog.
     */
    public final void uploadToOss(final FileInfo fileInfo) {
        Base0Activity.logMessage(new Gson().toJson(fileInfo));
        String objectKey = fileInfo.getObjectKey();
        String url = fileInfo.getLocalPath();
        Base0Activity.logMessage("urlName:" + objectKey);

        // 构造上传请求。
        PutObjectRequest putObjectRequest = new PutObjectRequest(AppClient.BUCKET_NAME, objectKey, url);

        // 异步上传时可以设置进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // Returns at once. The outcome arrives later in onFailure or onSuccess.
        AppClient.getInstance().getOssClient().asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest task, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                final String[] err = {null};
                // err is a one-element array so the posted Runnable can read the message. A
                // service exception takes precedence over a client exception, and if both are null
                // the entry stays null.
                if (serviceException != null) {
                    // 服务异常。
                    err[0] = "上传失败，服务异常";
                } else if (clientException != null) {
                    // 本地异常如网络异常等。
                    err[0] = "上传失败，网络异常";
                }
                //回到主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(err[0]);
                        Base0Activity.logMessage(err[0]);
                        dismissLoadingDialog();
                        AppClient.getInstance().getOssClient();
                        // This runs after the dialog is hidden, so the listener sees the UI in its
                        // idle state.
                        notifyUploadFinished(false);
                    }
                });
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult uploadResult) {
                // 上传成功。
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //这里是主线程了
                        Base0Activity.logMessage("上传成功:" + fileInfo.getUrl());
                        ToastUtils.showResId(R.string.Upload_success);
                        dismissLoadingDialog();
                        notifyUploadFinished(true);
                    }
                });
            }
        });
    }

    /**
     * 检查对象是否已存在，存在则重命名后上传
     *
     * @param fileInfo 待上传的文件信息
     */
    public final void prepareAndUpload(FileInfo fileInfo) {
        // With no client, this returns before any dialog is shown and without calling
        // uploadCallback.
        if (AppClient.getInstance().getOssClient() == null) {
            return;
        }
        showLoadingDialog();
        String objectKey = fileInfo.getObjectKey();
        try {
            // 判断Object是否存在。如果返回值为false，则Object不存在。
            boolean exists = AppClient.getInstance().getOssClient().doesObjectExist(AppClient.BUCKET_NAME, objectKey);
            // The existence check returns a boolean on the calling thread before the upload
            // starts. On a clash the name gets a millisecond prefix: "a.jpg" becomes
            // "<millis>_a.jpg", and the key and URL are rebuilt from that name.
            if (exists) {
                objectKey = System.currentTimeMillis() + "_" + fileInfo.getFileName();
                String path = FileManager.getWhatsAppUserPath(objectKey);
                fileInfo.setFileName(objectKey);
                fileInfo.setObjectKey(path);
                fileInfo.setUrl(AppClient.buildUrl(fileInfo.getObjectKey()));
            }
            // The upload uses the original key when no object exists under it.
            uploadToOss(fileInfo);

        } catch (ClientException e) {
            e.printStackTrace();
            Base0Activity.logMessage("ClientException:" + e.toString());
            ToastUtils.showShort("上传图片异常:1请稍生重试");
            // Both exception paths release the AppClient instance, hide the dialog and report
            // false.
            AppClient.getInstance().release();
            dismissLoadingDialog();
            notifyUploadFinished(false);
        } catch (ServiceException e) {
            // 服务器拒绝请求引发的异常。具体信息可以通过ServiceException来获取
            ToastUtils.showShort("err:" + e.toString());
            dismissLoadingDialog();
            ToastUtils.showShort("上传图片异常:2请稍生重试");
            AppClient.getInstance().release();
            notifyUploadFinished(false);
        }
    }

    public void notifyUploadFinished(boolean success) {
        if (uploadCallback != null) {
            uploadCallback.accept(success);
        }
    }

    /**
     * The name and key are fixed from the path, and there is no existence check, so an existing
     * object with the same key is overwritten by the put.
     */
    public void uploadFile(String filePath) {
        // The 0 is replaced by the real length below once the file is known to exist.
        FileInfo fileInfo = new FileInfo(filePath, 0);
        File file = new File(fileInfo.getLocalPath());
        if (file.exists()) {
            long size = file.length();
            // Example: a 20 MiB file is larger than 15728640 bytes and is rejected before any
            // network call.
            if (size > maxFileSize) {
                ToastUtils.showShort(BaseActivity.getFormattedString(R.string.file_oversize_nM, timeoutSeconds));
                notifyUploadFinished(false);
                return;
            }
            fileInfo.setSize(size);
        } else {
            ToastUtils.showResId(R.string.file_err);
            notifyUploadFinished(false);
            return;
        }
        // Catches a zero-length file, which passes the existence and size-limit checks.
        if (fileInfo.getSize() <= 0) {
            ToastUtils.showResId(R.string.file_empty);
            notifyUploadFinished(false);
            return;
        }
        //获取文件后缀名
        String th = FileManager.getFileSuffix(filePath);
        Base0Activity.logMessage("path:" + filePath);
        Base0Activity.logMessage("th:" + th);
        // A path with no suffix is rejected as an unsupported type.
        if (TextUtils.isEmpty(th)) {
            ToastUtils.showResId(R.string.nonsupport_file_type);
            notifyUploadFinished(false);
            return;
        }
        if (AppClient.getInstance().getOssClient() == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            notifyUploadFinished(false);
            return;
        }
        // The key uses the user path built from the fixed name, and the URL is derived from that
        // key, so the three values stay consistent.
        String fileName = FileManager.buildFileNameFromUrl(filePath, "");
        //使用固定名字
        fileInfo.setFileName(fileName);
        //使用相对路径
        fileInfo.setObjectKey(FileManager.getUserPath(fileInfo.getFileName()));
        fileInfo.setUrl(AppClient.buildUrl(fileInfo.getObjectKey()));
        // The dialog shown here is hidden by either uploadToOss callback.
        showLoadingDialog();
        uploadToOss(fileInfo);
    }
}
