/*
 * Main-thread end of a successful delete: removes the attachment entry, refreshes its adapter and
 * closes the loading dialog.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;

public class DeleteSuccessTask implements Runnable {
    private final DeleteCallback callback;

    public DeleteSuccessTask(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 从列表中移除
        Base0Activity.logMessage("删除成功");
        // Removes by the index captured when the delete started.
        callback.activity.mailFileBeanList.remove(callback.position);
        callback.activity.mailFileAdapter.refresh();
        callback.activity.dismissLoadingDialog();
    }
}
