/*
 * Runs the login screen, which switches between a password form and a verification-code form by
 * toggling the visibility of two layouts. Password login posts the credentials, then fetches the
 * user's organizations with the returned token. With zero or one organization it stores the user
 * and opens the main screen; with more it hands the list to an organization picker. A 1011 error
 * on a plain password login opens an error dialog whose action repeats the request with isCreate
 * set. LoginBus events either close the page after a login or log in a freshly registered account.
 * On the default host, extra helpers remember phones that logged in and let the user switch the
 * API base.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.CountDownButton;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ErrorDialog;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import com.telsato.tools.Callbacks;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference key under which phones that logged in successfully on the default host are
     * stored.
     */
    public static final String TEST_USER_KEY = "key_test_user";
    public EditText phoneEdit, passwordEdit, codeEdit;
    public TextView switchModeText, loginButton;
    public RadiusLinearLayout passwordLayout, codeLayout;
    public CountDownButton sendCodeButton;
    public CheckBox protocolCheck;
    public ErrorDialog errorDialog;
    /**
     * Set by loginByPassword so the error dialog and the organization picker can reuse the
     * credentials of the latest attempt.
     */
    public String loginPhone, loginPassword;
    /**
     * Static flag set in initView and cleared in finish, so other code can tell whether this
     * screen is open.
     */
    public static boolean isLoginPageOpen;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus obj) {
        // A login event closes the screen with an OK result. A register event carries the new
        // account's phone and password and logs in with them at once.
        if (obj.isLoginOrLogout && obj.isLogin()) {
            finishWithOk();
        } else if (obj.isRegister) {
            loginWithPassword(obj.phone, obj.password);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // If the app is exiting, the screen finishes immediately and skips all setup, including
        // event bus registration.
        if (ActivityStack.exiting) {
            finish();
            return;
        }

        isLoginPageOpen = true;
        registerEventBus();

        // isTestHost decides three things: the environment label, whether the saved-phones arrow
        // is visible, and whether the agreement box starts ticked.
        final boolean isTestHost = AppSettings.isDefaultApiHost();

        setRightTextDefault(isTestHost ? "测试环境" : "", null);

        // The back view is hidden. Any exit still goes through finish, which opens the main screen
        // when it is not active.
        getBackView().setVisibility(View.GONE);
        setRightTextDefault(getStringRes(R.string.register), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivitySimple(getContext(), RegisterActivity.class);
            }
        });

        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_password);
        codeEdit = findViewById(R.id.et_code);
        passwordLayout = findViewById(R.id.rll_password);
        codeLayout = findViewById(R.id.rll_code);
        switchModeText = findViewById(R.id.tv_go_code);
        sendCodeButton = findViewById(R.id.cd_btn);
        // A tap runs sendCode, which opens the captcha step first. The countdown starts only after
        // that dialog's OK.
        sendCodeButton.setCallBack(arg -> sendCode(arg));

        protocolCheck = findViewById(R.id.cb_protocol);
        loginButton = findViewById(R.id.tv_login);

        CommonUtils.setEnabledStyle(loginButton, false);

        setFocusResetEditTexts(phoneEdit, passwordEdit, codeEdit);
        CommonUtils.setEnabledStyle(loginButton, false);

        // Shared by the password and code fields, so each text change recomputes whether login is
        // enabled.
        StringCallback onTextChangeCallback = arg -> updateLoginButton(arg);
        setFocusResetEditTexts(phoneEdit, passwordEdit);

        TextViewHelper.bindPhoneField(findViewById(R.id.rll_phone),
                phoneEdit, findViewById(R.id.img_delete1),
                new StringCallback() {
                    @Override
                    public void accept(String str) {
                        // Applies the same enabling rule as updateLoginButton. It is repeated here
                        // because this callback also checks the phone against the
                        // environment-switch strings.
                        boolean isEnable = true;
                        // isPasswordMode is true while the code layout is visible, so this branch
                        // requires both phone and code.
                        if (isPasswordMode()) {
                            if (StringUtils.hasEmptyText(phoneEdit, codeEdit)) {
                                isEnable = false;
                            }
                        } else {
                            if (StringUtils.hasEmptyText(phoneEdit, passwordEdit)) {
                                isEnable = false;
                            }
                        }

                        CommonUtils.setEnabledStyle(loginButton, isEnable);

                        // Every phone edit is passed on, but only two exact strings have any
                        // effect.
                        switchEnvironment(str);
                    }
                }, resultCallback);
        TextViewHelper.bindPasswordField(passwordLayout, passwordEdit,
                findViewById(R.id.img_delete2),
                findViewById(R.id.cb_eye2), onTextChangeCallback, resultCallback);
        TextViewHelper.bindSearchField(codeLayout, codeEdit,
                findViewById(R.id.img_delete3), onTextChangeCallback, resultCallback);

        loginButton.setOnClickListener(this);
        CommonUtils.setAgreementClicks(getContext(),
                findViewById(R.id.tv_agreement),
                findViewById(R.id.tv_privacy));

        switchModeText.setOnClickListener(v -> toggleLoginMode(v));
        findViewById(R.id.tv_goRetrievePassword).setOnClickListener(this);

        final View downView = findViewById(R.id.img_down);

        // The arrow that opens the saved phone list appears only on the default host.
        TextViewHelper.setVisibleOrGone(downView, isTestHost);

        if (isTestHost) {
            // With the box pre-ticked, doLogin's agreement check passes without a tap.
            protocolCheck.setChecked(true);

            downView.setOnClickListener(v -> showTestUserList(v));
        }
    }

    @Override
    public void finish() {
        isLoginPageOpen = false;

        // If the main screen is not active, it is opened before this one closes. Leaving login, by
        // success or otherwise, then lands on the main screen.
        if (!MainActivity.isAppActive) {
            logMessage("开始跳转到Main-login-finish");
            ActivityNavigator.openMain(getContext());
        }

        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registerEventBus call made in initView.
        unregisterEventBus();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            doLogin();
        } else if (id == R.id.tv_goRetrievePassword) {
            ActivityNavigator.startActivitySimple(getContext(), RetrievePasswordActivity.class);
        }
    }

    public final void doLogin() {
        // Checks run in order: agreement first, then a non-empty phone. Empty password or code is
        // not checked here; that is left to the button state and the server.
        if (!protocolCheck.isChecked()) {
            ToastUtils.showResId(R.string.text_hint13);
            return;
        }
        if (StringUtils.isViewEmptyWithToast(phoneEdit)) {
            return;
        }

        final String phone = phoneEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        final String code = codeEdit.getText().toString();

        // Strips every space, so "12 34 5" becomes "12345".
        final String trimPhone = phone.trim().replaceAll(" ", "");

        // When the code layout is visible the code is sent; otherwise the password is.
        if (isPasswordMode()) {
            loginByCode(trimPhone, code);
        } else {
            loginWithPassword(trimPhone, password);
        }
    }

    /**
     * isCreate is false for a normal login. It is true only when the request is replayed from the
     * error dialog, which adds isCreate=1 to the request.
     */
    public final void loginByPassword(String phone, String password, boolean isCreate) {
        final String trimPhone = phone.trim().replaceAll(" ", "");

        HttpGetBean getBean = new HttpGetBean(ApiUrls.authLogin);
        getBean.put("phone", trimPhone);
        getBean.put("password", password);
        if (isCreate) {
            getBean.put("isCreate", 1);
        }
        // Stored before the request is sent, so showErrorDialog and the organization picker use
        // the values of this attempt.
        loginPhone = trimPhone;
        loginPassword = password;

        HttpUtils.addCommonParams(getBean);

        // The response is parsed into UserInfoBean. setShowMsg(false) leaves error display to the
        // callback below.
        getBean.setTypeBean(UserInfoBean.class);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(),
                getBean.setOnFinish(new HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean result) {
                        if (result.isDataOk()) {
                            UserInfoBean infoBean = (UserInfoBean) result.getObjectBean();
                            if (infoBean != null) {
                                // The phone is recorded only after a non-null user bean arrives,
                                // and saveTestUser acts only on the default host.
                                saveTestUser(trimPhone);

                                loadOrgsAndEnter(infoBean);
                            } else {
                                ToastUtils.showResId(R.string.error_analysis);
                            }
                        } else {
                            // Code 1011 on a first attempt is the only case that opens the error
                            // dialog. Any other failure, and any failure of the isCreate retry,
                            // shows a toast instead, so the dialog cannot reopen itself.
                            if (isCreate || result.getCode() != 1011) {
                                ToastUtils.showHttpError(result);
                            } else {
                                showErrorDialog(result.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * Appends the phone to the stored list unless it is already there. For example, [a, b] plus b
     * stays [a, b], and plus c becomes [a, b, c]. Non-default hosts and empty phones are ignored.
     */
    public final void saveTestUser(String phone) {
        if (AppSettings.isDefaultApiHost() && !TextUtils.isEmpty(phone)) {
            List<String> phones = PrefsUtils.getStringList(TEST_USER_KEY);
            for (String o : phones) {
                if (phone.equals(o)) {
                    return;
                }
            }
            phones.add(phone);
            PrefsUtils.putStringList(TEST_USER_KEY, phones);
        }
    }

    private void showTestUserList(View downView) {
        // Nothing happens when no phones are stored; otherwise each stored phone becomes one list
        // entry.
        List<String> phones = PrefsUtils.getStringList(TEST_USER_KEY);
        if (!phones.isEmpty()) {
            List<MyTypeBean> list = new ArrayList<>();
            for (String phone : phones) {
                list.add(new MyTypeBean(phone));
            }

            DialogHelper.createListDialogWithOk(getContext(),
                    new LDialogBean().setList(list)
                            .setSelectMyTypeBean((index, obj) ->
                                    fillTestAccount(index, obj)));
        }
    }

    /**
     * Fills in the chosen phone and a fixed password, placing the cursor at the end of each field.
     */
    private void fillTestAccount(int index, MyTypeBean obj) {
        TextViewHelper.setTextAndSelectEnd(phoneEdit, obj.getText());
        TextViewHelper.setTextAndSelectEnd(passwordEdit, "123456");
    }

    /**
     * Code login stores the returned user directly and finishes, without the organization lookup
     * that password login performs.
     */
    public void loginByCode(String phone, String code) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.authLoginBycode);
        getBean.put("phone", phone);
        getBean.put("code", code);
        getBean.setTypeBean(UserInfoBean.class);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getBaseActivity(),
                getBean.setOnFinish(new HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean returnBean) {
                        if (returnBean.isDataOk()) {
                            MyApp.setUserInfo((UserInfoBean) returnBean.getObjectBean());

                            ToastUtils.showResId(R.string.login_successfully);

                            MyApp.logout();

                            finish();
                        } else {
                            ToastUtils.showHttpError(returnBean);
                        }
                    }
                }));
    }

    /**
     * Uses the token from the login response rather than a stored session, because on this path
     * the user has not been saved yet.
     */
    public void loadOrgsAndEnter(UserInfoBean infoBean) {
        final String token = infoBean.getToken();

        HttpGetBean getBean = new HttpGetBean(ApiUrls.userOrgList);
        getBean.setToken(token);
        getBean.putPage(2000L);

        // The organization list is filtered to status 0 only.
        getBean.put("statusList", new int[]{0});

        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    List<OrgBean> orgBeans = result.getList(OrgBean.class);
                    final int size = orgBeans.size();
                    // Zero or one organization logs straight in. A list of 3 instead goes to the
                    // picker, together with the token and the login phone.
                    if (size <= 1) {
                        MyApp.setUserInfo(infoBean);

                        ToastUtils.showResId(R.string.login_successfully);

                        MyApp.logout();

                        logMessage("开始跳转到Main-4");
                        // Main is opened explicitly here. finish opens it again only when it is
                        // not active.
                        ActivityNavigator.openMain(getContext());

                        finish();
                    } else {
                        // Several organizations: let the user pick one
                        startActivityWithLastBean(LoginSelectOrgActivity.class,
                                new LastActivityBean().setJsonTextO(orgBeans)
                                        .put("token", token)
                                        .put("phone", loginPhone));
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }

                // Runs after both the success and the failure branch.
                onRequestDone();
            }
        }));
    }

    private void showCodeSent(String phone) {
        sendCodeButton.startCountDown();
        ToastUtils.showShort(getFormattedString(R.string.verification_code_send_success, phone));
    }

    private void sendCode(Object obj) {
        // getValidPhone gives null for an unusable phone, and in that case no dialog opens. Type 2
        // is passed to the captcha dialog.
        String phone = StringUtils.getValidPhone(phoneEdit);
        if (phone != null) {
            showVerifyDialog(phone, 2);
        }
    }

    public void showVerifyDialog(String phone, int type) {
        // The captcha dialog's OK starts the countdown and shows the sent toast with the phone.
        new CaptchaDialog(getContext(), new LDialogBean().setText(phone)
                .setType(type)
                .setOk(() -> showCodeSent(phone)));
    }

    private void toggleLoginMode(View view) {
        switchLoginMode(!isPasswordMode());
    }

    /**
     * codeMode true shows the code layout and hides the password one, and the link text then
     * offers switching back.
     */
    public final void switchLoginMode(boolean codeMode) {
        TextViewHelper.setViewsVisible(!codeMode, passwordLayout);
        TextViewHelper.setViewsVisible(codeMode, codeLayout);

        switchModeText.setText(codeMode
                ? R.string.password_log_in : R.string.Verification_code_login);
    }

    /**
     * The mode is read from view state alone: true when the code layout is visible. Every mode
     * check in this class goes through here.
     */
    public final boolean isPasswordMode() {
        return codeLayout.getVisibility() == View.VISIBLE;
    }

    private void updateLoginButton(String arg) {
        boolean isEnable = true;
        if (isPasswordMode()) {
            if (StringUtils.hasEmptyText(phoneEdit, codeEdit)) {
                isEnable = false;
            }
        } else {
            if (StringUtils.hasEmptyText(phoneEdit, passwordEdit)) {
                isEnable = false;
            }
        }

        CommonUtils.setEnabledStyle(loginButton, isEnable);
    }

    // Typing one of these special numbers offers switching the server environment
    public final void switchEnvironment(String phone) {
        // Exceptions are printed and logged instead of propagating into the text listener.
        try {
            // Only exact matches count: the first string asks to switch to production, the second
            // to test.
            if ("10086100861".equals(phone)) {
                confirmSwitchEnvironment(false);
            } else if ("10086100862".equals(phone)) {
                confirmSwitchEnvironment(true);
            }
        } catch (Exception e) {
            e.printStackTrace();

            logMessage("切换环境出错:" + e.toString());
        }
    }

    public final void confirmSwitchEnvironment(boolean isTest) {
        DialogHelper.createTwoButtonHintDialog(getContext(), new String[]{"",
                        "是否切换到" + (isTest ? "测试环境" : "正式环境")},
                new String[]{getStringRes(R.string.but_cancel), getStringRes(R.string.but_confirm)},
                new StringCallback() {
                    @Override
                    public void accept(String str) {
                        // The callback receives the pressed button's text, so confirmation is
                        // detected by comparing it with the confirm label.
                        if (getStringRes(R.string.but_confirm).equals(str)) {
                            ToastUtils.showShort("已切换到" + (isTest ? "测试环境" : "正式环境"));

                            // The chosen base is saved under CutHttpKey, and then the whole app
                            // exits.
                            PrefsUtils.putString("CutHttpKey",
                                    isTest
                                            ? ApiUrls.testApiBaseUrl : "https://api.production.example/client");

                            ActivityStack.getInstance().exitApp();
                        }
                    }
                });
    }

    /**
     * Used by doLogin and by register events. It is always a plain attempt, without isCreate.
     */
    public final void loginWithPassword(String phone, String password) {
        loginByPassword(phone, password, false);
    }

    public void showErrorDialog(String msg) {
        // The dialog is created once. Its action replays the last attempt's phone and password
        // with isCreate set.
        if (errorDialog == null) {
            errorDialog = new ErrorDialog(getContext(), new ActionCallback() {
                @Override
                public void accept() {
                    loginByPassword(loginPhone, loginPassword, true);
                }
            });
        }

        errorDialog.showMessage(msg);
    }
}
