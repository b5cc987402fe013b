/*
 * Last step of registration or password reset: it reads phone, code, optional name and invitation
 * code, and two mode flags from the intent, and asks for the password twice. The submit view is
 * enabled only while both fields hold at least 6 characters. On submit the two entries must match.
 * Then registerAccount runs if isRegister is set, otherwise resetPassword if isRetrievePassword is
 * set, and otherwise nothing is sent. Each success toasts, posts a LoginBus event for the other
 * screens of the flow and finishes.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.PayLabels;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class SetPasswordActivity extends BaseActivity {

    public EditText passwordInput;
    public EditText confirmInput;
    public ImageView clearPasswordIcon;
    public ImageView clearConfirmIcon;
    public CheckBox showPasswordBox;
    public CheckBox showConfirmBox;
    public TextView submitView;
    public String phone;
    public String code;
    public String userName;
    public String invitationCode;
    public boolean isRegister;
    public boolean isRetrievePassword;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        // Both flags default to false when absent, leaving the submit click with no request to
        // make.
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        isRetrievePassword = getIntent().getBooleanExtra("isRetrievePassword", false);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        userName = getIntent().getStringExtra("name");
        // Name and invitation code may be null or empty; registerAccount only sends them when they
        // are non-empty.
        invitationCode = getIntent().getStringExtra("invitationCode");
        setTitleAndRefresh("");
        passwordInput = findViewById(R.id.et_password1);
        confirmInput = findViewById(R.id.et_password2);
        clearPasswordIcon = findViewById(R.id.img_delete1);
        clearConfirmIcon = findViewById(R.id.img_delete2);
        showPasswordBox = findViewById(R.id.cb_eye1);
        showConfirmBox = findViewById(R.id.cb_eye2);
        submitView = findViewById(R.id.tv_ok);
        CommonUtils.setEnabledStyle(submitView, false);
        // The first clause of passwordValid only applies while a field is empty, and contentReady
        // already blocks that case. So the net rule is both fields non-empty and each at least 6
        // characters. For example, "abc123" and "abc12" keep submit disabled because the second
        // has 5.
        final Callbacks.StringCallback textCallback = text -> {
            boolean contentReady = !StringUtils.hasEmptyText(passwordInput, confirmInput);
            boolean passwordValid = !contentReady || (passwordInput.getText().toString().length() >= 6
                    && confirmInput.getText().toString().length() >= 6);
            CommonUtils.setEnabledStyle(submitView, contentReady && passwordValid);
        };
        // Both fields share textCallback, so editing either one re-checks the pair.
        TextViewHelper.bindPasswordField(findViewById(R.id.rll_password1), passwordInput,
                clearPasswordIcon, showPasswordBox, textCallback, resultCallback);
        TextViewHelper.bindPasswordField(findViewById(R.id.rll_password2), confirmInput,
                clearConfirmIcon, showConfirmBox, textCallback, resultCallback);
        setFocusResetEditTexts(passwordInput, confirmInput);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.anyViewEmpty(passwordInput, confirmInput)) {
                    return;
                }
                String password = passwordInput.getText().toString();
                // Length alone enables the button, so the match is checked only here. A mismatch
                // shows a toast and sends nothing.
                if (!password.equals(confirmInput.getText().toString())) {
                    ToastUtils.showResId(R.string.password_inconformity);
                } else if (isRegister) {
                    registerAccount(password);
                } else if (isRetrievePassword) {
                    resetPassword(password);
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * The phone and code come from the intent, not from inputs on this screen. "name" and "yqm"
     * are added only when non-empty.
     */
    public void registerAccount(final String password) {
        String url = ApiUrls.authRegister;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("phone", phone);
        httpGetBean.put("password", password);
        if (!TextUtils.isEmpty(userName)) {
            httpGetBean.put("name", userName);
        }
        if (!TextUtils.isEmpty(invitationCode)) {
            httpGetBean.put("yqm", invitationCode);
        }
        httpGetBean.put("code", code);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.register_succeed);
                    // Same event as RegisterActivity posts, so a subscriber that finishes on
                    // isRegister closes too.
                    LoginBus event = new LoginBus();
                    event.isRegister = true;
                    event.phone = phone;
                    event.password = password;
                    CommonUtils.postEvent(event);
                    PayLabels.reportPayment(phone);
                    finish();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    /**
     * POSTs the phone, new password and intent code to the password-by-code endpoint. Success
     * posts isRetrievePassword, which RetrievePasswordActivity listens for to finish.
     */
    public void resetPassword(final String password) {
        String url = ApiUrls.authPassBycode;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("phone", phone);
        httpGetBean.put("password", password);
        httpGetBean.put("code", code);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.Modified_success);
                    LoginBus event = new LoginBus();
                    event.isRetrievePassword = true;
                    CommonUtils.postEvent(event);
                    finish();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }
}
