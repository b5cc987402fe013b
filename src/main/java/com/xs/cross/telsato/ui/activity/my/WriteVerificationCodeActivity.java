/*
 * Screen for entering an SMS code of codeLength characters, sent to the phone number passed in. An
 * invisible EditText collects the input. fillCodeBoxes copies it one character per cell into a
 * RecyclerView grid with codeLength columns. When the text reaches full length, the password flows
 * call verifyCode, which opens the set-password screen. Otherwise the screen stores the code and
 * calls loginWithCode. If that login fails with code 1011, a dialog offers a retry with
 * isCreate=1. The countdown starts on open, and its later taps resend through a captcha dialog.
 * The EventBus is registered in initView and unregistered in onDestroy. A matching LoginBus event
 * closes the screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.CountDownButton;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CaptchaDialog;
import unnamed.ErrorDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class WriteVerificationCodeActivity extends BaseActivity {
    /**
     * This one value sets the input filter, the number of cells, the grid's column count and the
     * length that triggers submission, so all of them change together.
     */
    public int codeLength = 4;
    /**
     * phone is kept without spaces. code is set only on the login path and is reused when the
     * dialog retries the login.
     */
    public String phone, code;
    public TextView tv_phone;
    public EditText et_code;
    public RecyclerView rv_code;
    public CodeAdapter codeAdapter;
    public CountDownButton cd_btn;
    /**
     * Holds one bean per cell; the bean at index i holds the i-th typed character.
     */
    public List<MyTypeBean> codeItems = new ArrayList<>();
    /**
     * If either password flag is true, a full code is verified instead of used to log in.
     */
    public boolean isRetrievePassword = false;
    public boolean isUpdatePassword = false;
    public int sendType = 2;//短信验证码类型

    private void onSendCodeResult(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            ToastUtils.showShort(getFormattedString(R.string.verification_code_send_success, phone));
            // The countdown restarts only when sending succeeded, so a failed send leaves the
            // button usable.
            cd_btn.startCountDown();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    public void sendCode() {//发送验证码
        new CaptchaDialog(getContext(), phone, sendType, returnBean -> {
            onSendCodeResult(returnBean);
        });
    }
    
    /**
     * On success this does nothing unless a password flag is set. Both password flows open the
     * same set-password screen with the "isRetrievePassword" marker.
     */
    public void verifyCode(String phone, String code) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.authPassBycode);
        httpGetBean.put("phone", phone);
        httpGetBean.put("code", code);
        httpGetBean.setShowDialog(true).setShowMsg(false)
                .setPost();
        HttpUtils.request(
                getBaseActivity(),
                httpGetBean.setOnFinish(result -> {
                    if (result.isDataOk()) {
                        if (isRetrievePassword || isUpdatePassword) {//找回密码，跳转到密码输入页面
                            ActivityNavigator.openSetPassword(getContext(), "", phone, code, "", "isRetrievePassword");
                        }
                    } else {
                        ToastUtils.showHttpError(result);
                    }
                })
        );
    }
    
    public void loginWithCode(boolean clickOk) {
        // Reads the phone and code fields, so code must be assigned before calling.
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.authLoginBycode);
        httpGetBean.put("phone", phone);
        httpGetBean.put("code", code);
        if (clickOk){
            // Sent only from the dialog's retry, never on the automatic first attempt.
            httpGetBean.put("isCreate", 1);
        }
        // Makes the result parse into UserInfoBean, which the cast in the success branch relies
        // on.
        httpGetBean.setTypeBean(UserInfoBean.class);
        httpGetBean.setShowDialog(false).setShowMsg(false)
                .setPost();
        HttpUtils.request(
                getBaseActivity(),
                httpGetBean.setOnFinish(result -> {
                    if (result.isDataOk()) {
                        MyApp.setUserInfo((UserInfoBean) result.getObjectBean());
                        ToastUtils.showResId(R.string.login_successfully);
                        MyApp.logout();
                        finish();
                    } else if (!clickOk && result.getCode() == 1011) {
                        showImageCodeDialog(result.getMsg());
                    } else {
                        ToastUtils.showHttpError(result);
                    }
                })
        );
    }
    
    @Override
    public void initView() {
        registerEventBus();
        setTitleAndRefresh("");
        isRetrievePassword = getIntent().getBooleanExtra("isRetrievePassword", false);
        isUpdatePassword = getIntent().getBooleanExtra("isUpdatePassword", false);
        phone = getIntent().getStringExtra("phone");
        // A missing extra becomes an empty string so the replace and formatting below cannot hit
        // null.
        if (phone == null) {
            phone = "";
        }
        phone = phone.replace(" ", "");
        tv_phone = findViewById(R.id.tv_phone);
        // Spaces are re-added only for display; the stored phone stays without spaces.
        tv_phone.setText(StringUtils.formatPhoneSpaces(phone));

        et_code = findViewById(R.id.et_code);
        rv_code = findViewById(R.id.rv_code);
        // The field is invisible and has no cursor, so the user sees only the grid while typing
        // still lands here.
        et_code.setAlpha(0);
        et_code.setCursorVisible(false);
        et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        et_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Consuming the long press stops the field's text selection and paste menu.
        et_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        et_code.setOnKeyListener(null);
        setFocusResetEditTexts(et_code);
        // Each change refreshes the cells first. Submission happens only at exactly codeLength,
        // for example on the fourth character of "1234". Deleting a character and retyping submits
        // again.
        TextViewHelper.addTextListener(et_code, new StringCallback() {
            @Override
            public void accept(String text) {
                fillCodeBoxes();
                if (text != null && text.length() == codeLength) {
                    if (isRetrievePassword || isUpdatePassword) {
                        verifyCode(phone, text);
                    } else {
                        // Stored because loginWithCode reads the field, and the dialog retry needs
                        // the same code.
                        code = text;
                        loginWithCode(false);
                    }
                }
            }
        });

        // One empty bean per cell is created before the adapter binds to the list.
        for (int i = 0; i < codeLength; i++) {
            codeItems.add(new MyTypeBean());
        }
        codeAdapter = new CodeAdapter(getContext(), codeItems);
        // With codeLength as the span count, every cell sits in a single row.
        rv_code.setLayoutManager(new GridLayoutManager(getContext(), codeLength));
        rv_code.setAdapter(codeAdapter);
        codeAdapter.notifyDataSetChanged();


        cd_btn = findViewById(R.id.cd_btn);
        // Started on open without sending a code here; only later taps call sendCode.
        cd_btn.startCountDown();
        cd_btn.setCallBack(new ObjectCallback() {
            @Override
            public void accept(Object object) {
                sendCode();
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_write_verification_code;
    }

    @Override
    public void loadData() {
    }

    /**
     * Binds each bean's text to its cell and shows a null text as blank.
     */
    public class CodeAdapter extends BaseRecyclerAdapter<MyTypeBean> {
        public CodeAdapter(Context context, List<MyTypeBean> data) {
            super(context, data, R.layout.item_erification_code);
        }

        @Override
        public void convert(ViewHolder2 holder, MyTypeBean inBean, int position) {
            RadiusTextView rtv_code = holder.getView(R.id.tv_code);
            String text = inBean.getText();
            if (text == null) {
                text = "";
            }
            rtv_code.setText(text);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus loginBus) {
        // Any of the three flags closes this screen.
        if (loginBus.isLoginOrLogout || loginBus.isRegister || loginBus.isRetrievePassword) {
            finish();
        }
    }
    
    public ErrorDialog imageCodeDialog;
    
    /**
     * The dialog is built once and reused; its confirm action retries the login with clickOk set
     * to true.
     */
    public void showImageCodeDialog(String tips) {
        if (imageCodeDialog == null) {
            imageCodeDialog = new ErrorDialog(getContext(), new ActionCallback() {
                @Override
                public void accept() {
                    loginWithCode(true);
                }
            });
        }
        
        imageCodeDialog.showMessage(tips);
    }
    
    /**
     * Example: with text "12" the cells become "1", "2", "", "". Cells past the text are cleared,
     * so deletions also show.
     */
    public final void fillCodeBoxes() {
        String text = et_code.getText().toString();
        for (int i = 0; i < codeLength; i++) {
            if (text.length() > i) {
                codeItems.get(i).setText(text.substring(i, i + 1));
            } else {
                codeItems.get(i).setText("");
            }
        }
        codeAdapter.notifyDataSetChanged();
    }


}
