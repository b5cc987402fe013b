/*
 * Confirmation screen after an SMS or email send task is submitted. The type from lastActivityBean
 * (0 SMS, 1 email) indexes the icon and message arrays, and a value outside them shows a toast and
 * closes the screen. The primary button closes the screen, while the secondary one opens the
 * matching send-record screen and then closes.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailSendTaskRecordActivity;

import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import unnamed.SmsSendRecordListFragment;
import unnamed.ToastUtils;

/**
 * SendSucceed - 短信发送
 */
public class SendSucceedActivity extends BaseActivity {

    public ImageView icon;
    public TextView titleText, descText;
    public RadiusTextView primaryButton, secondaryButton;
    /**
     * Stays 0, the SMS case, when no bean is passed.
     */
    public int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_succeed;
    }

    @Override
    public void initView() {
        refreshTitle();
        LastActivityBean bean = this.lastActivityBean;
        if (bean != null) {
            type = bean.getType();
        }

        icon = findViewById(R.id.img_a_png);
        titleText = findViewById(R.id.tv_text1);
        descText = findViewById(R.id.tv_text2);
        primaryButton = findViewById(R.id.rtv_but1);
        secondaryButton = findViewById(R.id.rtv_but2);
        // 根据类型显示不同的内容
        String[] iconArray = {"a_sms_send_succeed", "a_mail_send_succeed"};
        String[] descArray = {"短信任务已提交，正在发送中", "邮件任务已提交，正在发送中"};
        // Example: type 2 is past both arrays, so the screen toasts and closes; the return stops
        // the array reads below.
        if (type < 0 || type >= iconArray.length) {
            ToastUtils.showShort("数组越界type");
            finish();
            return;
        }
        ImageLoader.loadByName(iconArray[type], icon);
        // The per-type message goes into the description text view.
        descText.setText(descArray[type]);
        primaryButton.setOnClickListener(this::closeActivity);
        secondaryButton.setOnClickListener(this::openTaskList);
    }

    @Override
    public void loadData() {

    }

    //确认，关闭页面
    private void closeActivity(View v) {
        finish();
    }

    // 前往群发记录
    private void openTaskList(View v) {
        switch (type) {
            case 0:
                // Type 0 opens SmsFragmentActivity hosting SmsSendRecordListFragment under a
                // send-task title.
                ActivityNavigator.startActivityWithBean(getContext(), SmsFragmentActivity.class,
                        new LastActivityBean().setTitle("短信发送任务").setcName(SmsSendRecordListFragment.class));
                break;
            case 1:
                ActivityNavigator.startActivitySimple(getContext(), MailSendTaskRecordActivity.class);
                break;
        }
        // Runs for every type, including one matching no case, so this screen is always closed
        // after the button.
        finish();
    }
}
