/*
 * Shows the company certification form, where the user edits the firm name and picks a license
 * image, and posts both to the certification endpoint. Existing data comes either from an
 * OrgInfoBean passed as the intent extra in initView or from an OrgInfoBean event, and fillOrgInfo
 * copies it into the fields and views. The edit-text callback and the image picker callback both
 * write into firmName and licenseNumber and then call updateSubmitButton. On a successful submit
 * the screen restarts the SDK manager and closes itself.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class FirmNameActivity extends BaseActivity implements View.OnClickListener {

    public EditText firmNameEdit;
    public ImageView licenseImageView;
    public TextView submitView;
    public SelectImgDialog selectImgDialog;

    public OrgInfoBean orgInfo;
    public String firmName,licenseNumber;

    @Override
    public void loadData() {
        // orgInfo is set in initView only when the extra is an OrgInfoBean, so a missing or
        // different extra takes the startSdkManager branch and leaves the form empty until an
        // event fills it.
        if(orgInfo!=null){
            fillOrgInfo();
        }else{
            MyApp.startSdkManager();
        }
    }

    /**
     * Sends whatever firmName and licenseNumber currently hold, and either may still be null. On
     * failure the screen stays open with an HTTP error toast.
     */
    public final void submitFirmName(){
        String url = ApiUrls.orgInfoCert;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("name", firmName);
        httpGetBean.put("license", licenseNumber);
        // The loading dialog is shown, and the server message is suppressed because each branch of
        // the callback shows its own toast.
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if(result.isDataOk()){
                    ToastUtils.showShort("提交成功,审核需1-3工作日，请耐心等候");
                    // After a successful submit the SDK manager is stopped and then started before
                    // finish, matching the stop that initView performs on entry.
                    MyApp.stopSdkManager();
                    MyApp.startSdkManager();
                    finish();
                }else{
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public final void showImagePicker() {
        // The dialog and its callback are built once and reused on later taps, so every selection
        // goes through the same callback.
        if (selectImgDialog == null) {
            selectImgDialog = new SelectImgDialog();
            selectImgDialog.progressDialog = getLoadingDialog();
            // The picker uploads the chosen file without cropping, so the callback receives an
            // image URL rather than a local path.
            SelectImgBean selectImgBean = new SelectImgBean().setUploadFile(true).setCrop(false).setReplace(true);
            selectImgDialog.setSelectImgBean(selectImgBean);
            selectImgDialog.setCallback(new Callbacks.StringCallback() {
                @Override
                public void accept(String imageUrl) {
                    Base0Activity.logMessage("图片选择结果：" + imageUrl);
                    // licenseNumber holds the returned image URL, which is what submitFirmName
                    // then posts as "license".
                    licenseNumber = imageUrl;
                    ImageLoader.display(getContext(), licenseNumber, licenseImageView);
                    updateSubmitButton();
                    // The loading dialog was handed to the picker at creation, and it is dismissed
                    // here once the result has been displayed.
                    dismissLoadingDialog();
                }
            });
        }
        if (selectImgDialog != null) {
            selectImgDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void updateSubmitButton(){
        // The submit button is styled as enabled only when anyBlank reports neither value blank.
        // For example, firmName "Acme" with licenseNumber still null leaves it disabled.
        boolean allValid = !StringUtils.anyBlank(firmName, licenseNumber);
        CommonUtils.setEnabledStyle(submitView,allValid);
    }

    public final void fillOrgInfo(){
        // Nothing is copied when orgInfo is null or reports isNull, so fields the user has already
        // entered are kept.
        if (orgInfo != null && !orgInfo.isNull()) {
            firmName = orgInfo.getName();
            licenseNumber = orgInfo.getLicense();
            TextViewHelper.setTextAndSelectEnd(firmNameEdit,firmName);
            // The image is loaded only for a non-empty license URL, so an empty one leaves the
            // placeholder in place.
            if (!TextUtils.isEmpty(licenseNumber)) {
                ImageLoader.display(getContext(), licenseNumber, licenseImageView);
            }
        }
    }

    @Override
    public void initView() {
        setTitleRes(R.string.enterprise_certification);
        setupImmersionBar();
        // The SDK manager is stopped when the form opens and restarted after a successful submit.
        MyApp.stopSdkManager();
        if(getBeanExtra() instanceof OrgInfoBean){
            this.orgInfo = (OrgInfoBean) getBeanExtra();
        }
        firmNameEdit = findViewById(R.id.et_firm_name);
        submitView = findViewById(R.id.tv_ok);
        // Each value the edit text reports overwrites firmName and re-evaluates the submit button.
        TextViewHelper.bindSearchAction(firmNameEdit,findViewById(R.id.img_delete1),new Callbacks.StringCallback() {
            @Override
            public void accept(String value) {
                firmName = value;
                updateSubmitButton();
            }
        },resultCallback);
        submitView.setOnClickListener(this);
        this.licenseImageView = findViewById(R.id.img);
        findViewById(R.id.ll_add_img).setOnClickListener(this);
        findViewById(R.id.img_help).setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_firm_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_img:
                showImagePicker();
                break;
            case R.id.tv_ok:
                submitFirmName();
                break;
            case R.id.img_help:
                DialogHelper.createHelpImageDialog(getBaseActivity(), new MyTypeBean().setImgId(R.mipmap.ic_help_firm_license));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus after the base teardown, so the two onEvent handlers stop
        // receiving posts once the screen is gone.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean orgInfo) {
        this.orgInfo = orgInfo;
        fillOrgInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        fillOrgInfo();
    }
}
