/*
 * Settings screen with three checkboxes for the mail, sms and wsa send hints. Each toggle posts
 * its setting through SendStatisticsHolder. On success the user info is reloaded and the boxes are
 * re-read from SendHintUtils; on failure the HTTP error is shown as a toast. A loading dialog is
 * shown when each request starts and dismissed only at the end of the chain, in onSwitchesLoaded
 * or after a failed save.
 */
package com.xs.cross.telsato.ui.activity.my.set;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telsato.tools.ApiRequests;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.SendHintUtils;
import unnamed.ToastUtils;

public class SendHintSetActivity extends BaseActivity {
    public CheckBox mailCheck;
    public CheckBox smsCheck;
    public CheckBox whatsappCheck;

    @Override
    public void loadData() {
        showLoadingDialog();
        loadSwitchStates();
    }

    @Override
    public void initView() {
        setTitleRes(R.string.send_hint_set);
        mailCheck = findViewById(R.id.cb_mail);
        smsCheck = findViewById(R.id.cb_sms);
        whatsappCheck = findViewById(R.id.cb_wa);
        mailCheck.setOnCheckedChangeListener(this::onMailToggled);
        smsCheck.setOnCheckedChangeListener(this::onSmsToggled);
        whatsappCheck.setOnCheckedChangeListener(this::onWhatsappToggled);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_hint_set;
    }

    private void onMailToggled(CompoundButton buttonView, boolean isChecked) {
        // The type keys passed here (mail, sms, wsa) must match the ones applySwitchStates reads
        // back.
        saveSwitch(isChecked, "mail");
    }

    private void onSmsToggled(CompoundButton buttonView, boolean isChecked) {
        saveSwitch(isChecked, "sms");
    }

    private void onWhatsappToggled(CompoundButton buttonView, boolean isChecked) {
        saveSwitch(isChecked, "wsa");
    }

    public final void saveSwitch(boolean checked, String type) {
        showLoadingDialog();
        // the request carries the inverted checkbox state
        SendStatisticsHolder.updateSetting(!checked, type, this::onSaveResult);
    }

    private void onSaveResult(HttpReturnBean result) {
        // On success the dialog stays up, because the reload path dismisses it in
        // onSwitchesLoaded.
        if (result.isDataOk()) {
            loadSwitchStates();
            return;
        }
        dismissLoadingDialog();
        ToastUtils.showHttpError(result);
    }

    private void onSwitchesLoaded(boolean success) {
        // The success flag is ignored: the boxes are refreshed from whatever user info is held,
        // and the dialog is always dismissed.
        applySwitchStates();
        dismissLoadingDialog();
    }

    public final void applySwitchStates() {
        UserInfoBean userInfoBean = MyApp.getUserInfo();

        // Skips when the views are not bound yet or when the stored user info reports isNull.
        if (mailCheck != null && !userInfoBean.isNull()) {
            mailCheck.setChecked(SendHintUtils.isHintEnabled("mail"));
            smsCheck.setChecked(SendHintUtils.isHintEnabled("sms"));
            whatsappCheck.setChecked(SendHintUtils.isHintEnabled("wsa"));
        }
    }

    public final void loadSwitchStates() {
        ApiRequests.loadUserInfo(this::onSwitchesLoaded);
    }
}
