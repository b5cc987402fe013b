/*
 * Collects a firm name and an optional business license for a self-operated sender and saves them.
 * On load, the organisation record fills the name and license image, and a certified account gets
 * a locked name and no license picking. A two-button radio group shows the license section for the
 * first option and hides it for the second. On confirm, the name is sent with the license only
 * while that section is visible; after a successful save the screen opens
 * SenderOpenOneselfActivity and closes.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class WriteDataOneselfActivity extends BaseActivity {
    public View businessLicenseLayout;
    public EditText firmNameEdit;
    public ImageView licenseImage;
    public OrgInfoBean orgInfoBean;
    public RadioButton radioYes, radioNo;
    public SelectImgDialog imagePicker;
    public String orgName;
    /**
     * Set from AccountUtils once org info arrives; pickImage does nothing while it is true.
     */
    public boolean certified;
    /**
     * Filled by the loaded org info or by a new upload; sent only while the license section is
     * visible.
     */
    public String license;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_write_data_oneself;
    }

    @Override
    public void loadData() {
        loadOrgInfo();
    }

    private void onOrgNameChanged(String text) {
        // Only keeps the field current; onConfirmClick reads the name from the edit text instead.
        orgName = text;
    }

    private void onAddLicenseClick(View view) {
        pickImage();
    }

    private void onLicenseTypeChanged(int radioGroupChildIndex) {
        // Index 0 (the first radio button) shows the license section; index 1 hides it.
        TextViewHelper.setVisibleOrGone(businessLicenseLayout, radioGroupChildIndex == 0);
    }

    private void onConfirmClick(View view) {
        if (StringUtils.isViewEmptyWithToast(firmNameEdit)) return;
        String orgName2 = firmNameEdit.getText().toString();
        // Section visibility decides the payload: hidden sends a null license even when one was
        // loaded or uploaded earlier.
        if (businessLicenseLayout.getVisibility() == View.VISIBLE) {
            submitOneself(orgName2, license);
        } else {
            submitOneself(orgName2, null);
        }
    }

    @Override
    public void initView() {
        View clickView;

        businessLicenseLayout = findViewById(R.id.ll_business_license);

        firmNameEdit = findViewById(R.id.et_firm_name);
        TextViewHelper.bindSearchAction(firmNameEdit, findViewById(R.id.img_delete0), this::onOrgNameChanged, resultCallback);

        clickView = findViewById(R.id.ll_add_img);
        clickView.setOnClickListener(this::onAddLicenseClick);

        licenseImage = findViewById(R.id.img);

        radioYes = findViewById(R.id.rb1);
        radioNo = findViewById(R.id.rb2);
        TextViewHelper.bindRadioColors(findViewById(R.id.rg), new RadioButton[]{radioYes, radioNo}, R.color.textColorHint_5c000000, R.color.my_theme_color, this::onLicenseTypeChanged);

        clickView = findViewById(R.id.tv_ok);
        clickView.setOnClickListener(this::onConfirmClick);
    }

    public final void pickImage() {
        // Certified accounts cannot replace their license image.
        if (certified) return;
        // The picker is created once and reused, so its callback and settings are fixed at first
        // use.
        if (imagePicker == null) {
            imagePicker = new SelectImgDialog();
            imagePicker.progressDialog = getLoadingDialog();
            imagePicker.setSelectImgBean(new SelectImgBean().setUploadFile(true).setCrop(false).setReplace(true));
            imagePicker.setCallback(this::onImagePicked);
        }
        if (imagePicker != null) {
            imagePicker.show(getSupportFragmentManager(), "");
        }
    }

    private void onImagePicked(String resultImg) {
        Base0Activity.logMessage("图片选择结果：" + resultImg);
        license = resultImg;
        ImageLoader.loadImage(getContext(), license, licenseImage);
        // Closes the loading dialog handed to the picker for the upload.
        dismissLoadingDialog();
    }

    public final void loadOrgInfo() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.orgInfo);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(OrgInfoBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                if (bean.isDataOk()) {
                    orgInfoBean = (OrgInfoBean) bean.getObjectBean();
                    if (orgInfoBean !=null){
                        orgName = orgInfoBean.getName();
                        license = orgInfoBean.getLicense();
                        certified = AccountUtils.isCertStateOne();
                        setTextOrEmpty(firmNameEdit, orgName);
                        if (certified){
                            firmNameEdit.setEnabled(false);
                        }
                        // Runs even when license is empty, so the image view always matches the
                        // loaded record.
                        ImageLoader.loadImage(getContext(), license, licenseImage);
                        // The first option is selected only when the record already holds a
                        // license.
                        radioYes.setSelected(!TextUtils.isEmpty(license));
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void submitOneself(String orgName, String license) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSelfSave);
        // putOnNull is used for both values, so the null license from a hidden section goes
        // through the same call.
        bean.putOnNull("companyName", orgName);
        bean.putOnNull("companyLicense", license);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    // The next screen opens only on success; on failure the user stays here with
                    // the entered data.
                    startActivityClass(SenderOpenOneselfActivity.class);
                    finish();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }
}
