/*
 * Shows the intro text for a WhatsApp application and lets the user either go back or move on to
 * WriteDataActivity. Both the text and the application id come from the LastActivityBean passed
 * in. The id is forwarded unchanged to the next screen.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class WhatsAppApplyStartActivity extends BaseActivity {
    public TextView contentView;
    public String applyId;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_apply_start;
    }

    @Override
    public void initView() {
        contentView = findViewById(R.id.tv_content);
        if (lastActivityBean != null) {
            setTextOrEmpty(contentView, lastActivityBean.getMapString("content"));
            // If no bean was passed, applyId stays null and that null is forwarded by onNextClick.
            applyId = lastActivityBean.getId();
        }
        findViewById(R.id.rtv_go_back2).setOnClickListener(v->{
            onBackClick(v);
        });
        findViewById(R.id.rtv_tv3).setOnClickListener(v->{
            onNextClick(v);
        });
    }
    private void onBackClick(View view){
        finish();
    }
    private void onNextClick(View view){
        // The next screen gets a fresh bean that carries only the application id. This screen then
        // finishes, so going back from the form skips it.
        startActivityWithLastBean(WriteDataActivity.class, new LastActivityBean().setId(applyId));
        finish();
    }
    @Override
    public void loadData() {

    }
}
