/*
 * Shows the WhatsApp self-registration address with a copy button, and asks WhatsAppOneActivity to
 * close as soon as it opens; type 1 from the caller switches the status text to the in-progress
 * message.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.AppSettings;
import unnamed.CommonUtils;

public class SenderOpenOneselfActivity extends BaseActivity{

    public int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_oneself_sender;
    }
    @Override
    public void loadData(){}

    @Override
    public void initView() {
        refreshTitle();
        CommonUtils.postEvent(new CloseActivityBus(WhatsAppOneActivity.class.getName()));

        String url = AppSettings.getWasRegistUrl();
        setTextOrEmptyById(R.id.tv_web_login_url,url);
        findViewById(R.id.view_copy_url).setOnClickListener(view -> copyUrl(url,view));
        if(lastActivityBean != null){
            type = lastActivityBean.getType();
        }
        // type stays 0 when no LastActivityBean is passed, so the layout's own text remains.
        if(type == 1){
            setTextOrEmptyById(R.id.tv_text,"WhatsApp账号自助申请中");
        }
    }

    private void copyUrl(String url, View view) {
        CommonUtils.copyText(getContext(),url);
    }
}
