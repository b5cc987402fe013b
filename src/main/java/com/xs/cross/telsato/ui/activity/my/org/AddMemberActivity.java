/*
 * Collects a new member's name, phone, password and a four-character verification code, then
 * submits them. One text callback re-checks the form after edits: submit is enabled only when all
 * four fields are non-empty, and the code button only when the phone passes the mobile-number
 * check. The code button opens CaptchaDialog, whose result either starts the countdown or shows
 * the error. A successful submit finishes with a ListUpdateBean(true) result.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.CountDownButton;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.ListUpdateBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.StringUtils;
import unnamed.ApiUrls;

@Deprecated
public class AddMemberActivity extends BaseActivity implements View.OnClickListener {
    public CountDownButton getCodeButton;
    public TextView submitButton;
    public EditText nameEdit,phoneEdit,passwordEdit,codeEdit;

    @Override
    public void initView() {
        setTitleRes(R.string.add_new_member);
        nameEdit=findViewById(R.id.et_name);
        phoneEdit=findViewById(R.id.et_phone);
        passwordEdit=findViewById(R.id.et_password);
        codeEdit=findViewById(R.id.et_code);
        submitButton=findViewById(R.id.tv_ok);

        // Limits the code field to four characters.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Submit starts disabled because every field starts empty.
        CommonUtils.setEnabledStyle(submitButton,false);

        // Shared by all four field bindings. It ignores its argument and re-reads every field, so
        // any edit refreshes both buttons.
        Callbacks.StringCallback stringCallback=new Callbacks.StringCallback() {
            @Override
            public void accept(String t) {
                CommonUtils.setEnabledStyle(submitButton,!StringUtils.hasEmptyText(nameEdit,phoneEdit,passwordEdit,codeEdit));

                boolean hasPhone=!StringUtils.hasEmptyText(phoneEdit);
                boolean isPhone=StringUtils.isMobileNumber(phoneEdit.getText().toString());
                // An empty phone or one that fails isMobileNumber keeps the code button unable to
                // request.
                getCodeButton.setCanGetCode(hasPhone&&isPhone);
            }
        };

        setFocusResetEditTexts(nameEdit,phoneEdit,passwordEdit);
        TextViewHelper.bindSearchAction(nameEdit,findViewById(R.id.img_delete_name),stringCallback,resultCallback);
        TextViewHelper.bindPhoneField(null,phoneEdit,findViewById(R.id.img_delete1),stringCallback,resultCallback);
        TextViewHelper.bindSearchAction(passwordEdit,findViewById(R.id.img_delete2),stringCallback,resultCallback);
        TextViewHelper.bindSearchAction(codeEdit,null,stringCallback,resultCallback);

        submitButton.setOnClickListener(this);
        getCodeButton=findViewById(R.id.cd_btn);
        getCodeButton.setCallBack(new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object t) {
                // getValidPhone returning null stops the request, so the dialog never opens for an
                // unusable number.
                String phone = StringUtils.getValidPhone(phoneEdit);
                if (phone != null) {
                    requestCode(phone,1);
                }
            }
        });
    }

    /**
     * CaptchaDialog receives the phone, useType and the finish callback, and the result comes back
     * through onCodeSent.
     */
    public void requestCode(String phone, int useType){

        // The lambda captures the phone so the success toast can show the number the code went to.
        Callbacks.HttpCallback onFinish = s -> onCodeSent(phone,s);
        new CaptchaDialog(getContext(),phone,useType,onFinish);
    }

    private void onCodeSent(String phone, HttpReturnBean bean){
        if(bean.isDataOk()){
            ToastUtils.showShort(BaseActivity.getFormattedString(R.string.verification_code_send_success,phone));
            // The countdown starts only after a successful send, and a failure shows the server
            // error instead.
            getCodeButton.startCountDown();
        }else{
            ToastUtils.showHttpError(bean);
        }
    }

    public final void submitMember(String name, String phone, String password, String code){
        String url = ApiUrls.orgUserSave;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("name",name);
        getBean.put("phone",phone);
        getBean.put("password",password);
        getBean.put("code",code);
        // Sent as a POST with a loading dialog, and the message display is turned on.
        getBean.setShowDialog(true).setShowMsg(true).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean t) {
                if(t.isDataOk()){
                    ToastUtils.showResId(R.string.submit_successfully);
                    // Returns ListUpdateBean(true) to the caller as this activity finishes.
                    finishWithBean(new ListUpdateBean(true));
                }else{
                    ToastUtils.showHttpError(t);
                }
            }
        }));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_ok){
            // The phone is validated again here because enabling submit only checks that the
            // fields are non-empty.
            String phone = StringUtils.getValidPhone(phoneEdit);
            if (phone != null) {
                submitMember(nameEdit.getText().toString(),phone,passwordEdit.getText().toString(),codeEdit.getText().toString());
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_member;
    }
}
