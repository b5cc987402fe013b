/*
 * Payment-success screen: refreshTitle sets the title. The back button finishes the activity, and
 * the send-to-mailbox button calls the static onSendToMailbox.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

/**
 * 支付成功
 */
public class CantonFairPayOkActivity extends BaseActivity {
    @Override
    public void initView() {
        refreshTitle();

        //发送到邮箱
        findViewById(R.id.rtv_send_to_mailbox).setOnClickListener((View.OnClickListener) CantonFairPayOkActivity::onSendToMailbox);
        //返回
        findViewById(R.id.rtv_go_back).setOnClickListener((View.OnClickListener) CantonFairPayOkActivity.this::onGoBack);
    }

    public static void onSendToMailbox(View v) {
    }

    /**
     * Finishing returns the user to the screen that opened this one.
     */
    private void onGoBack(View view) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_canton_fair_pay_ok;
    }

    @Override
    public void loadData() {

    }
}
