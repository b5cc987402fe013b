/*
 * Confirms a submitted sender application and offers one action, opening customer service.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import unnamed.ActivityNavigator;

/**
 * Shown after the sender application data was submitted: the application is now under review;
 * the code button opens customer service.
 */
public class SubmitInfoOkActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_apply_o_k;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleAndRefresh("提交成功");
        // The click goes through onLookCodeClick, which starts WeChatServiceActivity with no
        // extras.
        findViewById(R.id.rtv_look_code).setOnClickListener(v -> onLookCodeClick(v));
    }

    private void onLookCodeClick(View v) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }
}
