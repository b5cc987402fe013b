/*
 * Hands the organisation's administrator role to another member after the current user enters a
 * verification code. The user picks a member from a dialog filled by loadOrgUsers, requests a code
 * for their own phone through CaptchaDialog, types the four-character code and confirms.
 * transferFirm posts the chosen member's id with the code; on success loadUserInfoAndEnter fetches
 * the current user again, stores it and opens the main screen. The OK button follows
 * updateOkState, which is rechecked after each code edit and each member selection.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.CountDownButton;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class UpdateFirmManageActivity extends BaseActivity {

    /**
     * Read once when the activity object is created, so MyApp must already hold user info. Both
     * the hint text and the code request use this number.
     */
    public String phone = MyApp.getUserInfo().getPhone();

    public TextView phoneView, selectView;
    public EditText codeEdit;
    public CountDownButton codeButton;
    public RadiusTextView okButton12;
    /**
     * Null until the first successful member load; after that, showSelectDialog reuses it without
     * another request.
     */
    public List<OrgUserBean> orgUsers;
    /**
     * Set only in the selection dialog callback, together with selectView's text. transferFirm
     * reads it without a null check, so the OK button has to stay disabled until a member is
     * chosen.
     */
    public OrgUserBean selectedUser;
    public Dialog selectDialog;

    /**
     * Opens a CaptchaDialog for the given phone and type; its result comes back through
     * onCodeSent.
     */
    public void sendCode(String username, int type) {
        new CaptchaDialog(
                getContext(),
                username,
                type,
                bean -> onCodeSent(username, bean)
        );
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_firm_manage;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_update_manage);
        String text = getFormattedString(R.string.update_manage_hint1, phone);
        setTextOrEmptyById(R.id.tv_text, text);

        selectView = findViewById(R.id.tv_select);
        phoneView = findViewById(R.id.tv_phone);
        codeEdit = findViewById(R.id.et_code);
        codeButton = findViewById(R.id.cd_btn);
        okButton12 = findViewById(R.id.rtv_ok);

        Callbacks.StringCallback stringCallback = this::onInputChanged;
        View inputContainer = findViewById(R.id.rll_code);
        // Every change in the code field reaches onInputChanged, which rechecks the OK button.
        TextViewHelper.bindSearchField(
                (RadiusLinearLayout) inputContainer,
                codeEdit,
                null,
                stringCallback,
                null
        );
        // Caps the code at 4 characters; for example, pasting six digits keeps only the first
        // four.
        codeEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4)
        });

        View selectLayout = findViewById(R.id.ll_select);
        selectLayout.setOnClickListener(this::onSelectClick);
        codeButton.setCallBack(this::onCountDownClick);
        okButton12.setOnClickListener(this::onOkClick);

        // Sets the starting OK state from the fields, which are still empty at this point.
        updateOkState();
    }

    @Override
    public void loadData() {
        setTextOrEmpty(phoneView, phone);
        codeButton.setCanGetCode(true);
    }

    public final void loadOrgUsers() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.orgUserList);
        bean.putPage(2000L);
        // Requests only members with status 0, parsed as a List of OrgUserBean.
        bean.put("statusList", new int[]{0});
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<OrgUserBean>>() {
        }.getType());
        bean.setType(2);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(final HttpReturnBean bean) {
                Base0Activity.logMessage("组织成员:" + bean.getText());
                if (bean.isDataOk()) {
                    orgUsers = bean.getList(OrgUserBean.class);
                    // Removes at most one member of type 2, the first one found. The break also
                    // stops the index loop from skipping the entry that shifts into the removed
                    // slot.
                    for (int i = 0; i < orgUsers.size(); i++) {//排除第一个 type 为 2 的成员
                        OrgUserBean mOrgUserBean = orgUsers.get(i);
                        if (mOrgUserBean.getType() == 2) {
                            orgUsers.remove(i);
                            break;
                        }
                    }
                    Base0Activity.logMessage("组织成员:" + orgUsers.size());

                    // When no member is left, orgUsers stays set to the empty list, so later
                    // clicks show the same message without a new request.
                    if (orgUsers.size() == 0) {
                        ToastUtils.showShort("暂时没有转移管理员身份成员");
                        return;
                    }
                    // orgUsers is now set, so showSelectDialog takes its dialog branch instead of
                    // loading again.
                    openSelectDialog(UpdateFirmManageActivity.this);
                } else ToastUtils.showHttpError(bean);
            }
        }));
    }

    /**
     * Requires selectedUser to be set. The loading dialog shown here is dismissed in this method
     * only on failure; on success, control passes to loadUserInfoAndEnter.
     */
    public final void transferFirm() {
        long transferUserId = selectedUser.getId();
        HttpGetBean bean = new HttpGetBean(ApiUrls.userAdminTransfer);
        bean.put("transferUserId", transferUserId);
        bean.put("code", codeEdit.getText().toString());
        showLoadingDialog();
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    goToMain(UpdateFirmManageActivity.this);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Reached only after a successful transfer. The current user's record is reloaded and stored
     * before the main screen opens and this screen finishes; on failure the screen stays open and
     * shows the error.
     */
    public final void loadUserInfoAndEnter() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.userData);
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Called first, whatever the response.
                onRequestDone();

                if (bean.isDataOk()) {
                    MyApp.setUserInfo(bean.getBean(UserInfoBean.class));
                    Base0Activity.logMessage("开始跳转到Main-6");
                    ActivityNavigator.openMain(getContext());
                    finish();
                } else ToastUtils.showHttpError(bean);
            }
        }));
    }

    public final void updateOkState() {
        // The button is enabled only while both the member text and the code field count as
        // filled.
        boolean allOk = StringUtils.allViewsFilled(selectView, codeEdit);
        CommonUtils.setRadiusTextEnabled(okButton12, allOk);
    }

    public final void showSelectDialog() {
        // The first call only fetches; loadOrgUsers calls back into this method once the list
        // arrives.
        if (orgUsers == null) loadOrgUsers();
        else {
            if (orgUsers.size() == 0) {
                ToastUtils.showShort("暂时没有转移管理员身份成员");
                return;
            }
            List<MyTypeBean> typeBeans = new ArrayList<>();
            for (int i = 0; i < orgUsers.size(); i++) {
                OrgUserBean mOrgUserBean = orgUsers.get(i);
                typeBeans.add(new MyTypeBean(mOrgUserBean.getSelectName()));
            }
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle("选择成员");
            dialogBean.setList(typeBeans);
            // The index maps straight into orgUsers because typeBeans was built in the same order;
            // for example, picking the second row selects orgUsers.get(1).
            dialogBean.setSelectClick(new Callbacks.IndexCallback() {
                @Override
                public void accept(int t) {
                    selectedUser = orgUsers.get(t);
                    selectView.setText(selectedUser.getSelectName());
                    UpdateFirmManageActivity.refreshOkState(UpdateFirmManageActivity.this);
                }
            });
            selectDialog = DialogHelper.createListDialogWithOk(
                    getContext(),
                    dialogBean
            );
        }
    }

    /**
     * Static forwarders that the anonymous callbacks above use to reach instance methods.
     */
    public static void refreshOkState(UpdateFirmManageActivity activity) {
        activity.updateOkState();
    }

    public static void openSelectDialog(UpdateFirmManageActivity activity) {
        activity.showSelectDialog();
    }

    public static void goToMain(UpdateFirmManageActivity activity) {
        activity.loadUserInfoAndEnter();
    }

    private void onOkClick(final View view) {
        // The confirmation shows the fixed prompt followed, on a new line, by the chosen member's
        // name; transferFirm runs only if the user confirms.
        String name = getStringRes(R.string.update_manage_to) + "\n" + selectView.getText().toString();
        DialogHelper.createCircularHintDialog(getContext(), new LDialogBean().setContent(name).setOk(() -> transferFirm()));
    }

    private void onCodeSent(final String accid, final HttpReturnBean result) {
        // The countdown starts only after a successful send, so a failed request leaves the button
        // ready to ask again.
        if (result.isDataOk()) {
            String message = getFormattedString(R.string.verification_code_send_success, accid);
            ToastUtils.showShort(message);
            codeButton.startCountDown();
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    private void onInputChanged(final String s) {
        updateOkState();
    }

    private void onSelectClick(final View view) {
        showSelectDialog();
    }

    private void onCountDownClick(Object o) {
        // The code always goes to the logged-in user's own phone with type 0, never to the
        // selected member.
        sendCode(phone, 0);
    }
}
