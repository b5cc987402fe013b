/*
 * The action that toggleFavor passes to the rights check. It posts the activity's tid and the
 * target favor value with a loading dialog, then passes itself to FavorToggleResult so the result
 * handler sees the same activity and value.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;

import unnamed.ApiUrls;

public class FavorToggleTask implements Callbacks.ActionCallback {
    public final CantonFairFirmDetailsActivity activity;
    public final int favor;

    public FavorToggleTask(CantonFairFirmDetailsActivity activity, int favor) {
        this.activity = activity;
        this.favor = favor;
    }

    @Override
    public void accept() {
        String url = ApiUrls.fairFavorCompany;
        HttpGetBean bean = new HttpGetBean(url);
        // The id goes in as a one-element array under idList.
        bean.put("idList", new String[]{activity.tid});
        bean.put("favor", favor);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(activity.getContext(), bean.setOnFinish(new FavorToggleResult(this)));
    }
}
