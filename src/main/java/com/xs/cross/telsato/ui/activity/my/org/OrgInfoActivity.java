/*
 * Shows the organisation's name, phone, ID and certification status, all read from the cached user
 * info rather than from a request of its own. showOrgInfo runs only when an OrgInfoBean or UserBus
 * event arrives, so the views stay empty until one is posted. While the organisation is not in
 * certification state one, tapping the name opens a 12-character input dialog. Its result is
 * posted to the save endpoint and written back to the view on success. Tapping the status opens
 * the firm page.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.InputDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class OrgInfoActivity extends BaseActivity {

    public ImageView goImageView;
    public TextView firmNameView,phoneView,firmIdView,statusView;
    public InputDialog inputDialog;

    @Override
    public void loadData() {
        // The SDK manager is started here, and saveFirmName starts it again after each successful
        // save.
        MyApp.startSdkManager();
    }

    @Override
    public void initView() {
        setTitleRes(R.string.org_info);
        setupImmersionBar();
        this.themeColor = R.color.my_theme_color_blue;
        this.firmNameView = findViewById(R.id.tv_firm_name);
        this.firmIdView = findViewById(R.id.tv_firm_id);
        this.phoneView = findViewById(R.id.tv_phone);
        this.statusView = findViewById(R.id.tv_status);
        this.goImageView = findViewById(R.id.img_firm_go);
        this.firmNameView.setOnClickListener(view -> onFirmNameClick(view));
    }

    private void onFirmNameClick(View view) {
        // In certification state one the name cannot be edited, so the tap does nothing.
        if(!AccountUtils.isCertStateOne()){
            showNameDialog();
        }
    }

    private void onFirmNameEntered(String name) {
        saveFirmName(name);
        // The dialog is dismissed as soon as the request is sent, without waiting for the
        // response.
        inputDialog.dismissDialog();
    }

    public final void saveFirmName(final String name) {
        String url = ApiUrls.orgInfoSave;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("name",name);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // The raw response text is logged before the success check, so failures are logged
                // too.
                Base0Activity.logMessage("组织-修改:"+ result.getText());
                if(result.isDataOk()){
                    // The view is updated from the local name rather than from the response, and
                    // only when the save succeeded.
                    setTextOrEmpty(firmNameView,name);
                    MyApp.startSdkManager();
                }else{
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public final void showOrgInfo(){
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        if(userInfoBean!=null) {
            setTextOrEmpty(this.firmNameView, userInfoBean.getOrgName());
            setTextOrEmpty(this.phoneView, userInfoBean.getOrgPhone());
            setTextOrEmpty(this.firmIdView, userInfoBean.getOrgShowId());
            // The level indexes the four labels in order: 0 not certified, 1 certified, 2 in
            // progress, 3 failed. For example, level 2 shows the in-progress label.
            int certStatus = AccountUtils.getCertStateLevel();
            String[] statusTextArray = new String[]{
                    getStringRes(R.string.firm_no_attestation),
                    getStringRes(R.string.firm_attestation_ok),
                    getStringRes(R.string.firm_attestation_ing),
                    getStringRes(R.string.firm_attestation_fail)
            };
            setTextOrEmpty(this.statusView, statusTextArray[certStatus]);
            // status 0: not certified yet
            int colorId = certStatus == 0 ? R.color.my_theme_color : R.color.textColor_333333;
            TextViewHelper.setTintColor(goImageView,colorId);
            this.statusView.setTextColor(CommonUtils.getColor2(colorId));
            // The click listener is set again on every refresh, replacing the previous one.
            this.statusView.setOnClickListener(
                    view -> onStatusClick(view));
        }

    }

    public final void showNameDialog(){
        // The dialog is built once with the theme colour and a 12-character limit, then reused.
        if(inputDialog==null){
            inputDialog = new InputDialog(getContext(),new LDialogBean()
                    .setTitle(getStringRes(R.string.org_firm_name))
                    .setcId(themeColor)
                    .setMaxLength(12)
                    .setSelectText(value -> onFirmNameEntered(value)));
        }
        // The dialog is pre-filled with the name currently shown, so an empty view opens it blank
        // with only the hint.
        inputDialog.show(this.firmNameView.getText().toString(), "请输入公司名字");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus after base teardown, which stops the refresh handlers
        // below.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean orgInfoBean) {
        showOrgInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        showOrgInfo();
    }

    private void onStatusClick(View view) {
        ActivityNavigator.openFirmPage(getContext());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_org_info;
    }
}
