/*
 * Shows the WhatsApp application-in-progress screen with a button that opens
 * WeChatServiceActivity. When the incoming LastActivityBean has its isB flag set, it also pops the
 * open-succeeded dialog once while the view is set up.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import unnamed.ActivityNavigator;
import unnamed.DialogHelper;

public class WhatsAppApplyIngActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_apply_o_k;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleAndRefresh("WhatsApp营销中心");
        findViewById(R.id.rtv_look_code).setOnClickListener(v->{
            onLookCodeClick(v);
        });

        // The dialog appears only when the previous screen passed a bean with isB true, and a
        // missing bean skips it.
        if ( lastActivityBean != null && lastActivityBean.isB()) {
            DialogHelper.createOpenSucceedDialog(getContext(), null);
        }
    }

    private void onLookCodeClick(View v){
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }
}
