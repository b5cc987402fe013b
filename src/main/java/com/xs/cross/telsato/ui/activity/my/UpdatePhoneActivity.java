/*
 * Lets the user switch to a new phone number after proving it with a 4-character SMS code. The OK
 * button stays disabled until both inputs are non-empty. The countdown button gets a valid phone,
 * then opens a captcha dialog with type 3 that sends the code. Its result comes back through
 * onSendCodeResult. Tapping OK validates the phone again and posts user id, phone and code to the
 * phone-change endpoint. Success toasts, calls MyApp.startSdkManager and hands the new phone to
 * finishWithString.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.CountDownButton;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener{
    public EditText phoneInput, codeInput;
    public TextView okButton;
    public CountDownButton countDownButton;

    /**
     * Static, so it reads no fields: it logs the response code, then shows either a success toast
     * naming the phone or the HTTP error.
     */
    public static void onSendCodeResult(String phone, HttpReturnBean returnBean) {
        Base0Activity.logMessage("" + returnBean.getCode());
        if (returnBean.isDataOk()) {
            ToastUtils.showShort(getFormattedString(R.string.verification_code_send_success, phone));
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }
    
    /**
     * Sent as a POST with the loading dialog on and the server message suppressed, so only the
     * callback decides what the user sees.
     */
    public final void submitPhoneChange(String phone, String code) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.orgUserPhone);
        httpGetBean.put("id", MyApp.getUserId2());
        httpGetBean.put("phone", phone);
        httpGetBean.put("code",code);
        httpGetBean.setShowDialog(true).setShowMsg(false)
                .setPost();
        HttpUtils.request(
                getContext(),
                httpGetBean.setOnFinish(result -> {
                    if (result.isDataOk()) {
                        ToastUtils.showResId(R.string.Modified_success);
                        MyApp.startSdkManager();
                        // This runs after the toast and the SDK restart, so finishing is the last
                        // step on success.
                        finishWithString(phone);
                    } else {
                        ToastUtils.showHttpError(result);
                    }
                })
        );
    }
    
    @Override
    public void initView() {
        setTitleAndRefresh("");
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        countDownButton = findViewById(R.id.cd_btn);
        okButton = findViewById(R.id.tv_ok);
        // Starts disabled because both fields are empty at first; stringCallback re-enables it
        // later.
        CommonUtils.setEnabledStyle(okButton,false);
        
        // Runs on every text change of either field and enables OK only when neither field is
        // empty; the code's length is not checked here.
        StringCallback stringCallback = text -> {
            CommonUtils.setEnabledStyle(okButton,
                !StringUtils.hasEmptyText(phoneInput,codeInput));
        };
        setFocusResetEditTexts(phoneInput,codeInput);
        RadiusLinearLayout phoneLayout = findViewById(R.id.rll_phone);
        TextViewHelper.bindPhoneField(
                phoneLayout,
                phoneInput,
                findViewById(R.id.img_delete),
                stringCallback,
                resultCallback
        );
        
        // Limits the code field to 4 characters.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        RadiusLinearLayout linearLayout = findViewById(R.id.rll_code);
        TextViewHelper.bindSearchField(
                linearLayout,
                codeInput,
                null,
                stringCallback,
                resultCallback
        );

        // getValidPhone returns null when the number is not accepted, and then no code is sent.
        countDownButton.setCallBack(object -> {
            String phone = StringUtils.getValidPhone(phoneInput);
            if (phone != null) {
                sendVerificationCode(phone, 3);
            }
        });

        okButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void loadData() {}

    public void sendVerificationCode(String phone, int type) {
        new CaptchaDialog(getContext(), phone, type, returnBean -> {
            onSendCodeResult(phone, returnBean);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the OK button is routed here; any other clicked view is ignored.
        if (id == R.id.tv_ok){
            String phoneNumber = StringUtils.getValidPhone(phoneInput);
            if (phoneNumber != null) {
                // The code is sent as typed, so a code shorter than 4 characters still reaches the
                // server.
                String codeStr = codeInput.getText().toString();
                submitPhoneChange(phoneNumber, codeStr);
            }
        }
    }
}
