/*
 * Applies the result of a favourite toggle. On success it stores the task's value in the
 * activity's detailBean, redraws the icons from it, shows a saved or removed toast and posts the
 * bean as an event. Failures show an HTTP error toast and change nothing.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

import unnamed.CommonUtils;
import unnamed.ToastUtils;

public class FavorResultCallback implements Callbacks.HttpCallback {
    public final FavorTask task;

    public FavorResultCallback(FavorTask task) {
        this.task = task;
    }

    @Override
    public void accept(HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            task.activity.detailBean.setHas_favor(task.favor);
            // Reads back from the bean so the icons match what was stored.
            task.activity.updateFavorIcon(task.activity.detailBean.getHas_favor());
            ToastUtils.showResId(task.favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
            CommonUtils.postEvent(task.activity.detailBean);
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }
}
