/*
 * Login entry screen that asks for a phone number and sends a verification code before moving to
 * code entry. A phone field helper enables the next-step button when the input is not empty. A tap
 * on that button needs the agreement box checked and a valid number, then opens a captcha dialog
 * with send type 2. After a successful send, the code-entry screen opens. A LoginBus login, logout
 * or register event closes the screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks.StringCallback;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

/*
 * 登录/注册
 * */
@Deprecated
public class FastLoginActivity extends BaseActivity implements View.OnClickListener
{
    public EditText phoneEdit;
    public TextView nextStepText;
    public CheckBox protocolCheck;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_fast_login;
    }

    @Override
    public void initView()
    {
        // Paired with unregisterEventBus in onDestroy, so onEvent can close this screen once login
        // or registration finishes elsewhere.
        registerEventBus();
        protocolCheck = (CheckBox) findViewById(R.id.cb_protocol);
        // The title bar's right text opens the registration screen.
        setRightTextDefault(BaseActivity.getStringRes(R.string.register), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityNavigator.startActivitySimple(getContext(), RegisterActivity.class);
            }
        });
        CommonUtils.setAgreementClicks(getContext(), (TextView) findViewById(R.id.tv_agreement),
                (TextView) findViewById(R.id.tv_privacy));
        //验证码登陆
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        nextStepText = (TextView) findViewById(R.id.tv_next_step);
        setFocusResetEditTexts(phoneEdit);
        // Binds the phone row, field and delete icon; the callback enables the next-step style
        // only while the field is non-empty.
        TextViewHelper.bindPhoneField(
                (RadiusLinearLayout) findViewById(R.id.rll_phone),
                phoneEdit,
                findViewById(R.id.img_delete_ed),
                new StringCallback()
                {
                    @Override
                    public void accept(String str)
                    {
                        CommonUtils.setEnabledStyle(nextStepText, !TextUtils.isEmpty(str));
                    }
                }, null);
        setFocusResetEditTexts(phoneEdit);
        nextStepText.setOnClickListener(this);
    }

    @Override
    public void loadData()
    {
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.tv_next_step)
        {
            // The agreement box must be checked before a code is requested; otherwise only a hint
            // toast is shown.
            if (!protocolCheck.isChecked())
            {
                ToastUtils.showResId(R.string.text_hint13);
                return;
            }
            // getValidPhone returns null for an unusable number, and in that case nothing more
            // happens here.
            String phone = StringUtils.getValidPhone(phoneEdit);
            if (phone != null)
            {
                requestVerifyCode(phone, 2);
            }
        }
    }
    public void requestVerifyCode(String phone, int sendCodeType)
    {
        // The captcha dialog receives the phone and the send type, and its callback passes the
        // send result, with the same phone, to onSendCodeResult.
        new CaptchaDialog(getContext(), phone, sendCodeType, bean -> {
            onSendCodeResult(phone, bean);
        });
    }

    private void onSendCodeResult(String phone, HttpReturnBean result)
    {
        Base0Activity.logMessage("" + result.getCode());
        if (result.isDataOk())
        {
            // On success the toast includes the phone number, and the code-entry screen opens with
            // the "isLogin" marker; on failure only the HTTP error is shown.
            ToastUtils.showShort(BaseActivity.getFormattedString(R.string.verification_code_send_success, phone));
            ActivityNavigator.openWriteVerificationCode(getContext(), phone, "isLogin");
        } else
        {
            ToastUtils.showHttpError(result);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus login)
    {
        // Closes on a login, logout or register event; other LoginBus events leave the screen
        // open.
        if (login.isLoginOrLogout || login.isRegister)
        {
            finish();
        }
    }
}
