/*
 * Shows the result of a favorite request as a toast. On success, mode 1 shows the
 * collection-success text and any other mode shows the unbookmark text. On failure, the HTTP error
 * from the result is shown.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

import unnamed.ToastUtils;

public class CollectCallback implements Callbacks.HttpCallback {

    private final CustomsTaskDetailsActivity outer;
    private final int mode;

    public CollectCallback(CustomsTaskDetailsActivity activity, int mode) {
        this.outer = activity;
        this.mode = mode;
    }

    @Override
    public void accept(HttpReturnBean result) {
        if (result.isDataOk()) {
            ToastUtils.showResId(mode == 1 ? R.string.Collection_success : R.string.Unbookmark);
        } else {
            ToastUtils.showHttpError(result);
        }
    }

}
