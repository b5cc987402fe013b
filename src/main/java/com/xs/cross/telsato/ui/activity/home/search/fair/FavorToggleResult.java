/*
 * Handles the favourite request's result. On success it shows a toast for the new state, writes
 * favor into the activity's purchasingBean, calls updateFavor and posts a FavorNumBean refresh
 * event. Otherwise it shows the HTTP error.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

import unnamed.CommonUtils;
import unnamed.ToastUtils;

public class FavorToggleResult implements Callbacks.HttpCallback {
    public final FavorToggleTask task;

    public FavorToggleResult(FavorToggleTask task) {
        this.task = task;
    }

    @Override
    public void accept(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            // favor 1 shows Collection_success; 0 shows Unbookmark.
            ToastUtils.showResId(task.favor == 1 ? R.string.Collection_success : R.string.Unbookmark);

            task.activity.purchasingBean.setHas_favor(task.favor);
            task.activity.updateFavor(task.activity.purchasingBean.getHas_favor());

            CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
        } else {
            ToastUtils.showHttpError(bean);
        }
    }
}
