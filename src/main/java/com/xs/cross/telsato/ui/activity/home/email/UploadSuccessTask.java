package com.xs.cross.telsato.ui.activity.home.email;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailFileBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.ToastUtils;

/**
 * Main-thread completion of an upload. Files join the attachment list; images are handed to
 * mEditor.insertImage with their URL and name. It also closes the progress dialog.
 */
public class UploadSuccessTask implements Runnable {
    private final UploadCallback callback;

    public UploadSuccessTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Base0Activity.logMessage("上传成功:"+ callback.fileInfo.getUrl());

        if (callback.isFile) {
            callback.activity.mailFileBeanList.add(new MailFileBean(callback.fileInfo));
            callback.activity.mailFileAdapter.refresh();
        }else {
            callback.activity.mEditor.insertImage(callback.fileInfo.getUrl(), callback.fileInfo.getFileName());
        }
        ToastUtils.showResId(R.string.Upload_success);
        // 关闭进度对话框
        callback.activity.dismissLoadingDialog();
    }
}
