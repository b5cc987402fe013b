/*
 * Shows the web login URL from AppSettings under the file-import title and lets the user copy it
 * through CommonUtils.copyText.
 */
package com.xs.cross.telsato.ui.activity.other.z;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.AppSettings;
import unnamed.CommonUtils;

public class PCActivity extends BaseActivity{

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pc;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_file_import);

        final String url = AppSettings.getWebLoginUrl();
        setTextOrEmptyById(R.id.tv_url,url);
        // The URL is read once here, so a tap copies exactly the text shown.
        findViewById(R.id.rtv_copy).setOnClickListener(v->copyUrl(url,v));
    }

    private void copyUrl(String url0, View v) {
        CommonUtils.copyText(getContext(),url0);
    }
}
