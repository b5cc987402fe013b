/*
 * Holds the context and launch bean for one open request. When invoked, it runs the activity's
 * check request and passes a callback that opens the screen once the check succeeds.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

/**
 * 先请求校验接口，成功后再打开页面
 */
public class AiSearchLauncher implements Callbacks.ActionCallback {
    public final Context context;
    public final LastActivityBean bean;

    public AiSearchLauncher(Context context, LastActivityBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void accept() {
        AiSearchActivity.startWithCallback(context, new AiSearchReadyCallback(this));
    }
}
