/*
 * First step of retrieving, changing or setting a password: it collects the phone number and
 * requests a verification code in captcha mode 2. The mode comes from the title string in the
 * intent: the Change_password title switches to change mode. In change mode the phone is filled
 * from the user info and locked, and next step is enabled in loadData. Otherwise next step follows
 * whether the phone field is empty. A successful code send opens the verification-code screen with
 * a flag naming the flow, and a LoginBus event with isRetrievePassword closes this screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class RetrievePasswordActivity extends BaseActivity {

    public EditText phoneInput;
    public TextView nextStepView;
    public boolean isChangingPassword;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initView() {
        resetTitleBar();
        // Falls back to the Retrieve_password title when the intent gives none, which means
        // retrieve mode.
        String title = getIntString(BaseActivity.getStringRes(R.string.Retrieve_password));
        isChangingPassword = BaseActivity.getStringRes(R.string.Change_password).equals(title);
        // A user without a password sees the Set_password title, but the screen stays in change
        // mode.
        if (isChangingPassword && MyApp.getUserInfo().getHasPassword() == 0) {
            title = BaseActivity.getStringRes(R.string.Set_password);
        }
        setTextOrEmptyById(R.id.tv_title2, title);
        setTitleAndRefresh("");
        phoneInput = findViewById(R.id.et_phone);
        nextStepView = findViewById(R.id.tv_next_step);
        setFocusResetEditTexts(phoneInput);
        // In change mode the phone field is not bound, because loadData fills and disables it.
        if (!isChangingPassword) {
            TextViewHelper.bindPhoneField(findViewById(R.id.rll_phone), phoneInput,
                    findViewById(R.id.img_delete_ed), text -> CommonUtils.setEnabledStyle(nextStepView,
                            !TextUtils.isEmpty(text)), null);
        }
        // Disabled here after binding; in change mode loadData turns it back on, since the phone
        // is already known.
        CommonUtils.setEnabledStyle(nextStepView, false);
        nextStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = StringUtils.getValidPhone(phoneInput);
                if (phone != null) {
                    requestCode(phone, 2);
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (isChangingPassword) {
            TextViewHelper.setTextAndSelectEnd(phoneInput, MyApp.getUserInfo().getPhone());
            phoneInput.setEnabled(false);
            CommonUtils.setEnabledStyle(nextStepView, true);
        }
    }

    public void requestCode(String phone, int mode) {
        new CaptchaDialog(getContext(), phone, mode, result -> onCodeResult(phone, result));
    }

    private void onCodeResult(String phone, HttpReturnBean result) {
        if (result.isDataOk()) {
            ToastUtils.showShort(BaseActivity.getFormattedString(R.string.verification_code_send_success, phone));
            // The flag string tells the verification-code screen which flow it belongs to.
            ActivityNavigator.openWriteVerificationCode(getContext(), phone,
                    isChangingPassword ? "isUpdatePassword" : "isRetrievePassword");
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus event) {
        // SetPasswordActivity posts this flag after a successful reset, so the whole retrieve flow
        // closes behind it.
        if (event.isRetrievePassword) {
            finish();
        }
    }

}
