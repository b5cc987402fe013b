/*
 * Form for adding a team member by name, phone, password and a 4-character verification code. One
 * text watcher enables submit only when all four fields are filled, and lets the code button fetch
 * a code only for a valid mobile number. The code button opens a CaptchaDialog, and its countdown
 * starts only after a successful send. Submit posts the four values to the organisation-user save
 * endpoint. On success it posts a ListUpdateBean event and leaves the screen open.
 */
package com.xs.cross.telsato.ui.activity.my.group;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevex.view.CountDownButton;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.ListUpdateBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.TextViewHelper;
import unnamed.CaptchaDialog;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;
import unnamed.StringUtils;

/**
 * 添加成员
 */
public class AddMemberActivity extends BaseActivity implements View.OnClickListener {

    public EditText nameInput;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText codeInput;
    public TextView submitButton;
    /**
     * The watcher reads this field, but it is assigned only after the inputs are bound. It must be
     * set before any edit reaches the watcher.
     */
    public CountDownButton codeButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleRes(R.string.add_new_member);
        nameInput = findViewById(R.id.et_name);
        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);
        codeInput = findViewById(R.id.et_code);
        submitButton = findViewById(R.id.tv_ok);
        // The length filter caps typed or pasted code input at 4 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        codeInput.setFilters(filters);
        // Submit starts disabled because every field begins empty. The watcher re-enables it
        // later.
        CommonUtils.setEnabledStyle(submitButton, false);
        // One watcher serves all four inputs, so any edit re-checks both buttons. Get-code is
        // allowed only for a non-empty phone that also passes StringUtils.isMobileNumber.
        Callbacks.StringCallback textWatcher = new Callbacks.StringCallback() {
            @Override
            public void accept(String str) {
                boolean isTrue = !StringUtils.hasEmptyText(nameInput, phoneInput, passwordInput, codeInput);
                CommonUtils.setEnabledStyle(submitButton, isTrue);
                boolean isPhone = !StringUtils.hasEmptyText(phoneInput);
                boolean isPhoneValid = StringUtils.isMobileNumber(phoneInput.getText().toString());
                codeButton.setCanGetCode(isPhone && isPhoneValid);
            }
        };
        setFocusResetEditTexts(nameInput, phoneInput, passwordInput);
        TextViewHelper.bindSearchAction(nameInput, findViewById(R.id.img_delete_name), textWatcher, resultCallback);
        TextViewHelper.bindPhoneField(null, phoneInput, findViewById(R.id.img_delete1), textWatcher, resultCallback);
        TextViewHelper.bindSearchAction(passwordInput, findViewById(R.id.img_delete2), textWatcher, resultCallback);
        // The code field has no clear icon, so null is passed in its place.
        TextViewHelper.bindSearchAction(codeInput, null, textWatcher, resultCallback);
        submitButton.setOnClickListener(this);
        codeButton = findViewById(R.id.cd_btn);
        // The phone is re-read and checked when the button is pressed. When getValidPhone yields
        // null, no request is made and the countdown does not start.
        codeButton.setCallBack(new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                String phone = StringUtils.getValidPhone(phoneInput);
                if (phone != null) {
                    // Type 1 is passed to the dialog unchanged.
                    sendVerificationCode(phone, 1);
                }
            }
        });
    }

    /**
     * Only constructs a CaptchaDialog with the phone, the type and a callback. The lambda captures
     * the phone so that onSendCodeResult can name it in the toast.
     */
    public void sendVerificationCode(String phone, int type) {
        new CaptchaDialog(getContext(), phone, type, returnBean -> onSendCodeResult(phone, returnBean));
    }

    /**
     * The countdown starts only on success, so a failed send leaves the button ready for another
     * try. Failures are reported through showHttpError.
     */
    private void onSendCodeResult(String phone, HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            ToastUtils.showShort(getFormattedString(R.string.verification_code_send_success, phone));
            codeButton.startCountDown();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok) {
            // The phone is validated again at submit time. When getValidPhone yields null, no
            // request is sent even if the button is enabled.
            String phone = StringUtils.getValidPhone(phoneInput);
            if (phone != null) {
                submitMember(nameInput.getText().toString(), phone, passwordInput.getText().toString(), codeInput.getText().toString());
            }
        }
    }

    /**
     * Sends a POST with name, phone, password and code, showing a dialog and a message. On success
     * it toasts and posts ListUpdateBean(true) for listeners. The activity is not finished, so the
     * entered values stay in the form.
     */
    private void submitMember(String name, String phone, String password, String code) {
        String url = ApiUrls.orgUserSave;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("name", name);
        getBean.put("phone", phone);
        getBean.put("password", password);
        getBean.put("code", code);
        getBean.setShowDialog(true).setShowMsg(true).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.submit_successfully);
                    CommonUtils.postEvent(new ListUpdateBean(true));
                } else {
                    ToastUtils.showMessageOrResId(returnBean.getMsg(), R.string.error);
                }
            }
        }));
    }
}
