/*
 * Runs a two-step form for filing a company's details against an application id. loadData starts
 * two requests: one fills the firm name and license from the organisation record, the other finds
 * an application id when the previous screen supplied none. The first step needs a firm name and a
 * license image, and refreshLicenseView shows the confirmation block once both are present. The
 * user can submit directly or, through showAuthenticatedState, open the second step for address,
 * type, website, email and an evidence image. Both submit buttons send the same request.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class WriteDataActivity extends BaseActivity {
    /**
     * Taken from lastActivityBean in initView or found by checkExistingApply; submitApply refuses
     * to send while it is empty.
     */
    public String applyId;
    /**
     * True only when both orgName and license are non-empty, as computed in refreshLicenseView.
     */
    public boolean dataComplete;
    public View authenticationOkView;
    public View whiteDataLayout1;
    public View whiteDataLayout2;
    public RadiusTextView tab2RadiusView;
    public TextView tab2TextView;

    public EditText firmNameEdit;
    public ImageView licenseImage;
    public TextView submitView;
    public TextView nextStepView;
    public TextView submit2View;

    public EditText companyAddrEdit;
    public EditText companyTypeEdit;
    public EditText companyWebsiteEdit;
    public EditText companyEmailEdit;
    public ImageView evidenceImage;
    /**
     * Upload result of a non-license pick; it is sent as companyEvidence.
     */
    public String evidenceUrl;

    /**
     * Set from AccountUtils after org info loads; when true, the firm name is locked and license
     * picks are ignored.
     */
    public boolean certified;
    /**
     * Target of the current pick: true for the license image, false for the evidence image.
     */
    public boolean pickingLicense;
    public SelectImgDialog selectImgDialog;
    public String orgName;
    public String license;
    public OrgInfoBean orgInfoBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_write_data;
    }

    @Override
    public void initView() {
        // Without a previous bean, applyId stays empty and checkExistingApply has to look one up.
        if (lastActivityBean != null){
            applyId = lastActivityBean.getId();
        }
        tab2RadiusView = findViewById(R.id.rtv_tab2);
        tab2TextView = findViewById(R.id.tv_tab2);
        authenticationOkView = findViewById(R.id.ll_authentication_ok);

        View ll_wa_write_data_passed;
        ll_wa_write_data_passed = findViewById(R.id.ll_wa_white_data1);
        whiteDataLayout1 = ll_wa_write_data_passed;

        firmNameEdit = findViewById(R.id.et_firm_name);
        findViewById(R.id.ll_add_img).setOnClickListener(view->{
            pickImage(true);
        });
        findViewById(R.id.ll_add_img2).setOnClickListener(view->{
            pickImage(false);
        });
        nextStepView = findViewById(R.id.tv_ok);
        // Typed names flow into onOrgNameChanged, so the confirmation block updates as the user
        // edits.
        TextViewHelper.bindSearchAction(firmNameEdit, findViewById(R.id.img_delete0), this::onOrgNameChanged, resultCallback);
        licenseImage = findViewById(R.id.img);
        findViewById(R.id.img_help).setOnClickListener(view -> DialogHelper.createHelpImageDialog(getBaseActivity(), new MyTypeBean().setImgId(R.mipmap.ic_help_firm_license)));
        findViewById(R.id.img_help2).setOnClickListener(view -> DialogHelper.createHelpImageDialog(getBaseActivity(), new MyTypeBean().setImgId(R.mipmap.ic_wsa_submit_info_hint2)));
        TextView tv_remark = findViewById(R.id.tv_remark);
        TextViewHelper.setFormattedSpans(tv_remark, R.string.attestation_can_next_or_submit,
                new TextColorBean(getStringRes(R.string.turn_next_step), R.color.my_theme_color),
                new TextColorBean(getStringRes(R.string.turn_submit), R.color.my_theme_color));


        View ll_wa_write_data_passed2 = findViewById(R.id.ll_wa_white_data2);
        // The second step stays hidden until showAuthenticatedState passes validation.
        ll_wa_write_data_passed2.setVisibility(View.GONE);
        whiteDataLayout2 = ll_wa_write_data_passed2;
        submitView = findViewById(R.id.tv_submit);
        submit2View = findViewById(R.id.tv_submit2);
        // The next-step click listener set below is attached to this view.
        nextStepView = findViewById(R.id.tv_next_step);
        companyAddrEdit = findViewById(R.id.et_companyAddr);
        companyTypeEdit = findViewById(R.id.et_companyType);
        companyWebsiteEdit = findViewById(R.id.et_companyWebsite);
        companyEmailEdit = findViewById(R.id.et_companyEmail);
        evidenceImage = findViewById(R.id.img2);

        nextStepView.setOnClickListener(view->{
            showAuthenticatedState();
        });
        submitView.setOnClickListener(view->{
            submitApply();
        });
        submit2View.setOnClickListener(view->{
            submitApply();
        });

    }

    @Override
    public void loadData() {
        // The count matches the two requests below: each calls onRequestDone exactly once,
        // checkExistingApply included, even when it returns early.
        showLoadingDialogWithCount(2);
        loadOrgInfo();
        checkExistingApply();
    }

    private void onOrgNameChanged(String text) {
        orgName = text;
        refreshLicenseView();
    }

    public final void loadOrgInfo() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.orgInfo);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(OrgInfoBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Runs before the result check, so the loading count drops on failure as well.
                onRequestDone();
                if (bean.isDataOk()) {
                    orgInfoBean = (OrgInfoBean) bean.getObjectBean();
                    if (orgInfoBean !=null){
                        orgName = orgInfoBean.getName();
                        license = orgInfoBean.getLicense();
                        // Certification is read from the account, not from the response.
                        certified = AccountUtils.isCertStateOne();
                        setTextOrEmpty(firmNameEdit, orgName);
                        if (certified){
                            firmNameEdit.setEnabled(false);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on both paths, so the license image and confirmation block reflect whatever
                // values are now held.
                refreshLicenseView();
            }
        }));
    }

    public final void submitApply() {
        // Both the first-step submit and the second-step submit pass through this check; the
        // second-step fields are optional.
        if (!validateInput()) return;
        // applyId can still be empty if the list lookup found no matching entry or has not
        // returned yet.
        if (TextUtils.isEmpty(applyId)){
            ToastUtils.showResId(R.string.err_data_restart_app);
            return;
        }

        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaApplyFill);
        bean.put("id", applyId);
        // The company name is sent from the edit text itself, so edits made after loading are
        // included.
        bean.put("companyStatus", 1);
        bean.put("companyName", firmNameEdit);
        bean.put("companyLicense", license);
        bean.putOnNull("companyAddr", companyAddrEdit);
        bean.putOnNull("companyType", companyTypeEdit);
        bean.putOnNull("companyWebsite", companyWebsiteEdit);
        bean.putOnNull("companyEmail", companyEmailEdit);
        bean.putOnNull("companyEvidence", evidenceUrl);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.submit_successfully);
                    // Other screens can receive the posted SenderApplyBean event before this one
                    // opens SubmitInfoOkActivity and closes.
                    CommonUtils.postEvent(new SenderApplyBean());
                    ActivityNavigator.startActivitySimple(getContext(), SubmitInfoOkActivity.class);
                    finish();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }


    public final void checkExistingApply() {
        // An id from the previous screen skips the lookup, but onRequestDone still runs so the
        // count of two from loadData balances.
        if (!TextUtils.isEmpty(applyId)){
            Base0Activity.logMessage("已有申请id:"+applyId);
            onRequestDone();
            return;
        }
        HttpGetBean requestBean = new HttpGetBean(ApiUrls.wsaApplyList);
        requestBean.put("isPersonal", 0);
        requestBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                Base0Activity.logMessage("申请-列表:"+bean.getText());
                if (bean.isDataOk()) {
                    List<SenderApplyBean> senderApplyList = bean.getList(SenderApplyBean.class);
                    // No break: if several entries report isNoData, the last one wins. With
                    // entries A then B both matching, applyId ends up as B's id.
                    for (SenderApplyBean senderApplyBean:senderApplyList){
                        if (senderApplyBean.isNoData()){
                            applyId = senderApplyBean.getId();
                        }
                    }
                }
            }
        }));
    }

    public final void pickImage(boolean isLicense) {
        // A certified account keeps its license, but evidence picks are still allowed.
        if (certified && isLicense) return;
        pickingLicense = isLicense;
        if (selectImgDialog == null) {
            selectImgDialog = new SelectImgDialog();
            selectImgDialog.progressDialog = getLoadingDialog();
            selectImgDialog.setSelectImgBean(new SelectImgBean().setUploadFile(true).setCrop(false).setReplace(true));
            // The dialog is reused, so the target of each pick is read from the field
            selectImgDialog.setCallback(resultImg -> {
                Base0Activity.logMessage("图片选择结果："+resultImg);

                if (pickingLicense) {
                    license = resultImg;
                    ImageLoader.loadImage(getContext(), resultImg, licenseImage);
                    refreshLicenseView();
                } else {
                    evidenceUrl = resultImg;
                    ImageLoader.loadImage(getContext(), resultImg, evidenceImage);
                }
                // Dismisses the loading dialog that was handed to the picker for its upload.
                dismissLoadingDialog();
            });
        }
        if (selectImgDialog != null){
            selectImgDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void refreshLicenseView() {
        // A single-argument anyEmpty check, so the image is shown only when a license is held.
        if (!StringUtils.anyEmpty(license)){
            ImageLoader.displayImage(getContext(), license, licenseImage);
        }
        // Example: orgName "Acme" with no license gives false and hides the block; uploading a
        // license then sets it true and shows it.
        dataComplete = StringUtils.allNonEmpty(orgName, license);
        TextViewHelper.setVisibleOrGone(authenticationOkView, dataComplete);
    }

    public final boolean validateInput() {
        // The name is checked in the edit text, not in the orgName field, so a cleared field fails
        // even if a name was loaded.
        if (StringUtils.isViewEmptyWithToast(firmNameEdit)) return false;
        if (StringUtils.anyEmpty(license)) {
            ToastUtils.showShort("请上传企业营业执照");
            return false;
        }
        return true;
    }

    /**
     * Moves to step two only after the step-one fields pass. It swaps the first layout and its two
     * buttons for the second layout and submit2View, hides the confirmation block and tints the
     * second tab in the theme colour to mark it active.
     */
    public final void showAuthenticatedState() {
        if (!validateInput()) return;
        nextStepView.setVisibility(View.GONE);
        submitView.setVisibility(View.GONE);
        submit2View.setVisibility(View.VISIBLE);
        whiteDataLayout1.setVisibility(View.GONE);
        whiteDataLayout2.setVisibility(View.VISIBLE);
        authenticationOkView.setVisibility(View.GONE);
        tab2RadiusView.setColorId(R.color.my_theme_color);
        tab2TextView.setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
    }

}
