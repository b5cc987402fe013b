/*
 * Hosts one SMS fragment, chosen in initView by comparing the incoming titleText with three fixed
 * titles, and shows it with the intent's extras. The titles must match the strings that callers
 * pass; SmsCentreActivity passes the send-task and draft titles. A title that matches none, or an
 * empty one, leaves currentFragment null, and a toast shows the title instead.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.SmsDraftListFragment;
import unnamed.SmsSendRecordDetailsFragment;
import unnamed.SmsSendRecordListFragment;
import unnamed.ToastUtils;

public class SmsFragmentActivity extends BaseAddFragmentActivity {
    public static final String SEND_TASK_TITLE = "短信发送任务";
    public static final String DRAFT_TITLE = "短信草稿箱";
    public static final String TASK_DETAIL_TITLE = "短信任务详情";
    public Bundle extras;

    @Override
    public void initView() {
        super.initView();
        extras = getIntent().getExtras();
        if (!TextUtils.isEmpty(titleText)) {
            switch (titleText) {
                case SEND_TASK_TITLE:
                    currentFragment = new SmsSendRecordListFragment();
                    // Only the send-task list gets a left button, and it opens that fragment's
                    // popup.
                    setLeftButton(this::onFilterClick);
                    break;
                case DRAFT_TITLE:
                    currentFragment = new SmsDraftListFragment();
                    // Only the draft list gets tag info: the flag true and the title.
                    currentFragment.setTagInfo(true, titleText);
                    break;
                case TASK_DETAIL_TITLE:
                    currentFragment = new SmsSendRecordDetailsFragment();
                    break;
            }
        }
        if (currentFragment != null) {
            // The intent extras are handed on to the fragment unchanged, so any argument the
            // fragment needs must be in the launching intent.
            showFragment(currentFragment, extras);
        } else {
            ToastUtils.showShort("未处理的title:" + titleText);
        }
    }

    /**
     * This creates the list fragment only if none exists yet, and adds the date icon only in that
     * case; an existing fragment is returned as is, even if it is another type.
     */
    public final Fragment sendTaskFragment() {
        if (currentFragment == null) {
            currentFragment = new SmsSendRecordListFragment();
            setRightIcon(R.mipmap.ic_mail_centre_date_black, this::onDateSelectClick);
        }
        return currentFragment;
    }

    public final Fragment detailFragment() {
        if (currentFragment == null) {
            currentFragment = new SmsSendRecordDetailsFragment();
        }
        return currentFragment;
    }

    /**
     * This is a second way to choose a fragment, matching titleText against string resources
     * instead of the constants. It returns whether a fragment is now set.
     */
    public final boolean prepareFragment() {
        if (getStringRes(R.string.sms_send_record).equals(titleText)) {
            setTitleRes(R.string.send_record);
            sendTaskFragment();
        } else if (getStringRes(R.string.sms_send_record_details).equals(titleText)) {
            detailFragment();
        }
        return currentFragment != null;
    }

    private void onDateSelectClick(View view) {
        // The cast holds because this listener is installed only alongside a
        // SmsSendRecordListFragment.
        SmsSendRecordListFragment listFragment = (SmsSendRecordListFragment) currentFragment;
        listFragment.showPopup();
    }

    private void onFilterClick(View view) {
        // The cast holds because initView sets this button only in the send-task case.
        SmsSendRecordListFragment listFragment = (SmsSendRecordListFragment) currentFragment;
        listFragment.showPopup();
    }
}
