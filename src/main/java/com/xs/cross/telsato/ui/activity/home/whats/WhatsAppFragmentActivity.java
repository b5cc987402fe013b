/*
 * Hosts one fragment picked by the screen title. Only the send-record-details title maps to
 * SendRecordDetailsFragment, which is shown with the intent extras; any other title leaves no
 * fragment, and a toast names the title.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendRecordBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.SendRecordDetailsFragment;
import unnamed.ToastUtils;

public class WhatsAppFragmentActivity extends BaseAddFragmentActivity {
    public Bundle extras;

    /**
     * Reuses an existing fragment and titles the screen with the WhatsAppSendRecordBean name, or a
     * fixed task-details title when no bean was passed.
     */
    public final Fragment initFragment() {
        if (currentFragment == null) {
            currentFragment = new SendRecordDetailsFragment();
        }
        if (lastActivityBean != null) {
            setTitleAndRefresh(((WhatsAppSendRecordBean) lastActivityBean.getBean()).getName());
        } else {
            setTitleText("任务详情");
        }
        return currentFragment;
    }

    @Override
    public void initView() {
        super.initView();
        extras = getIntent().getExtras();

        if (BaseActivity.getStringRes(R.string.wa_send_record_details).equals(titleText)) {
            initFragment();
        }

        if (currentFragment != null) {
            showFragment(currentFragment, extras);
        } else {
            ToastUtils.showShort("未处理的title:" + titleText);
        }
    }

    @Override
    public void loadData() {
    }
}
