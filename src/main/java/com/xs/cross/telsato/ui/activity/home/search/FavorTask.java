/*
 * Holds the activity, URL and target favourite value, so the gated rights check can run the
 * request later. When run, it POSTs to the URL with a loading dialog and hands the reply to
 * FavorResultCallback.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;

public class FavorTask implements Callbacks.ActionCallback {
    public final FacebookDetailsActivity activity;
    public final String url;
    public final int favor;

    public FavorTask(FacebookDetailsActivity activity, String url, int favor) {
        this.activity = activity;
        this.url = url;
        this.favor = favor;
    }

    @Override
    public void accept() {
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        // The callback takes this task to reach the activity and the favour value.
        HttpUtils.request(activity.getContext(), httpGetBean.setOnFinish(new FavorResultCallback(this)));
    }
}
