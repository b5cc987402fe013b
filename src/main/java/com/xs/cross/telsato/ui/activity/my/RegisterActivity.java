/*
 * Registration screen that collects a phone number, password, verification code and an optional
 * invitation code, then registers in two server calls. Edits to any bound field re-run one
 * callback that enables the next-step view and the get-code button. Requesting a code goes through
 * CaptchaDialog in mode 1, and a successful send starts the button's countdown. Next step requires
 * the protocol box and a valid phone, then calls verifyCode, which calls register only when the
 * code is accepted. A successful registration posts a LoginBus event with isRegister set and
 * closes the screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.CountDownButton;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.PayLabels;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    public EditText phoneInput;
    public EditText passwordInput;
    public EditText codeInput;
    public EditText invitationCodeInput;
    public CountDownButton getCodeButton;
    public TextView nextStepView;
    public CheckBox protocolCheckBox;
    public CheckBox showPasswordBox;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        resetTitleBar();
        CommonUtils.setAgreementClicks(getContext(), findViewById(R.id.tv_agreement),
                findViewById(R.id.tv_privacy));
        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);
        codeInput = findViewById(R.id.et_code);
        invitationCodeInput = findViewById(R.id.et_invitation_code);
        getCodeButton = findViewById(R.id.cd_btn);
        nextStepView = findViewById(R.id.tv_next_step);
        protocolCheckBox = findViewById(R.id.cb_protocol);
        showPasswordBox = findViewById(R.id.cb_eye1);
        // Starts disabled because the text callback only runs after an edit, so an untouched form
        // cannot be submitted.
        CommonUtils.setEnabledStyle(nextStepView, false);
        // Next step needs non-empty phone and code, and the password is not part of this check.
        // The code button needs a phone that is both non-empty and accepted by isMobileNumber. For
        // example, a half-typed number enables next step once a code is typed but keeps the code
        // button off.
        final Callbacks.StringCallback textCallback = text -> {
            boolean contentReady = !StringUtils.hasEmptyText(phoneInput, codeInput);
            boolean phoneReady = !StringUtils.hasEmptyText(phoneInput);
            boolean phoneValid = StringUtils.isMobileNumber(phoneInput.getText().toString());
            CommonUtils.setEnabledStyle(nextStepView, contentReady);
            getCodeButton.setCanGetCode(phoneReady && phoneValid);
        };
        setFocusResetEditTexts(phoneInput, passwordInput, codeInput);
        // All four fields share textCallback, so typing in any of them, including the invitation
        // code, re-evaluates both buttons.
        TextViewHelper.bindSearchField(findViewById(R.id.rll_invitation_code), invitationCodeInput,
                findViewById(R.id.img_delete3), textCallback, resultCallback);
        TextViewHelper.bindPhoneField(findViewById(R.id.rll_phone), phoneInput,
                findViewById(R.id.img_delete2), textCallback, resultCallback);
        TextViewHelper.bindPasswordField(findViewById(R.id.rll_password1), passwordInput,
                findViewById(R.id.img_delete_password), showPasswordBox, textCallback, resultCallback);
        // Caps the verification code at 4 characters; longer pasted text is cut by the filter.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        setFocusResetEditTexts(codeInput);
        // The code field is bound with no delete icon, unlike the other fields.
        TextViewHelper.bindSearchField(findViewById(R.id.rll_code), codeInput, null, textCallback, resultCallback);
        // getValidPhone returns null for an unusable number, in which case no captcha dialog
        // opens. Mode 1 is passed here, while RetrievePasswordActivity passes 2.
        getCodeButton.setCallBack(object -> {
            String phone = StringUtils.getValidPhone(phoneInput);
            if (phone != null) {
                requestCode(phone, 1);
            }
        });
        nextStepView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    public void requestCode(String phone, int mode) {
        // The dialog reports through the lambda, which keeps the phone so the success toast can
        // show it.
        new CaptchaDialog(getContext(), phone, mode, result -> onCodeResult(phone, result));
    }

    private void onCodeResult(String phone, HttpReturnBean result) {
        // Only a successful send starts the countdown; on failure the button stays available and
        // the error is toasted.
        if (result.isDataOk()) {
            ToastUtils.showShort(BaseActivity.getFormattedString(R.string.verification_code_send_success, phone));
            getCodeButton.startCountDown();
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next_step) {
            // The protocol check runs before phone validation, so an unchecked box is reported
            // even when the phone is also invalid.
            if (!protocolCheckBox.isChecked()) {
                ToastUtils.showResId(R.string.text_hint13);
                return;
            }
            String phone = StringUtils.getValidPhone(phoneInput);
            if (phone != null) {
                // The password and code are passed as typed. The server decides whether the code
                // is valid before register is attempted.
                verifyCode(phone, passwordInput.getText().toString(),
                        codeInput.getText().toString());
            }
        }
    }

    /**
     * POSTs phone and code with a progress dialog and no automatic message. Only a successful
     * reply chains into register with the same three values, and any failure is toasted here.
     */
    public void verifyCode(final String phone, final String password, final String code) {
        String url = ApiUrls.authCodeVerify;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("phone", phone);
        httpGetBean.put("code", code);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    register(phone, password, code);
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    /**
     * Sends the same code again together with the password. The invitation code is added under
     * "yqm" through putOnNull, reading it from the input view itself.
     */
    public void register(final String phone, final String password, final String code) {
        String url = ApiUrls.authRegister;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("phone", phone);
        httpGetBean.put("password", password);
        httpGetBean.put("code", code);
        httpGetBean.putOnNull("yqm", invitationCodeInput);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.register_succeed);
                    // The event carries the phone and password so subscribers can act on the new
                    // account.
                    LoginBus event = new LoginBus();
                    event.isRegister = true;
                    event.phone = phone;
                    event.password = password;
                    CommonUtils.postEvent(event);
                    // The phone is reported only after the server accepts the registration, just
                    // before the screen closes.
                    PayLabels.reportPayment(phone);
                    finish();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus event) {
        if (event.isRegister) {
            finish();
        }
    }
}
