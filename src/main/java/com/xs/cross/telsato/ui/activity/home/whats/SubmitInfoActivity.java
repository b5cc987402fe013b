/*
 * Two-step form for a sender application. Step one collects phone and name. Step two collects
 * company details plus two uploaded images, and the final button posts everything to the apply
 * endpoint. When the previous screen passes a SenderApplyBean with an id, initView fills the form
 * from it and, unless its status is 3, locks it as read-only. Whether the step-one layout is
 * visible is the one piece of state that decides the current step. Image choices land in
 * licensePath and evidencePath, which submitApply requires before it sends anything.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.StringUtils;
import unnamed.DialogHelper;

@Deprecated
public class SubmitInfoActivity extends BasePermissionActivity implements View.OnClickListener {

    /**
     * Record handed over by the previous screen; null for a new application, in which case applyId
     * stays null and submitApply sends no id.
     */
    public SenderApplyBean senderApply;
    public String applyId;//已更新资料的申请记录id
    /**
     * Copied from the record; only the value 3 keeps the form editable, and any other status of an
     * existing record sets readOnly.
     */
    public int applyStatus;
    public boolean readOnly;//只读 = 有申请记录&&状态不为3
    /**
     * Only tab 2's button and label are recoloured in switchStep; the tab 1 views are looked up
     * but keep their layout styling.
     */
    public View tab1Layout, tab2Layout;
    public RadiusTextView tab1Button, tab2Button;
    public TextView tab1Label, tab2Label;

    public View stepOneLayout, stepTwoLayout;
    public ImageView stepArrowImage;

    //step1
    public EditText phoneInput, nameInput;
    //step2
    public EditText companyNameInput, companyAddrInput, companyWebsiteInput, companyPhoneInput, companyEmailInput;
    public ImageView addLicenseImage, addEvidenceImage;
    /**
     * Shared next/submit button; switchStep rewrites its text on every step change, and in
     * read-only mode also its enabled state.
     */
    public RadiusTextView okButton10;

    public String licensePath, evidencePath;//营业执照 地址证明

    /**
     * Created lazily on the first image tap and then reused, so its single callback must read
     * pickingLicense to know which slot a result belongs to.
     */
    public SelectImgDialog imagePickerDialog;
    /**
     * Set before each show; true routes the chosen path to licensePath and the first preview,
     * false routes it to evidencePath and the second.
     */
    public boolean pickingLicense;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_submit_info;
    }

    @Override
    public void initView() {

        // Only a SenderApplyBean payload counts; any other bean leaves senderApply null and the
        // screen in new-application mode.
        if (lastActivityBean != null && lastActivityBean.getBean() instanceof SenderApplyBean) {
            senderApply = (SenderApplyBean) lastActivityBean.getBean();
            applyId = senderApply.getId();
            applyStatus = senderApply.getStatus();
        }
        String title;

        // Example: status 3 gives the editable "modify" title, while status 1 or 2 gives the
        // view-only title and sets readOnly to true.
        if (senderApply != null && !TextUtils.isEmpty(applyId)) {
            if (applyStatus == 3) {
                title = "修改资料";
            } else {
                readOnly = true;
                title = "查看资料";
            }

        } else {
            title = "提交资料";
        }
        setTitleAndRefresh(title);

        //step1
        phoneInput = findViewById(R.id.et_phone);
        nameInput = findViewById(R.id.et_name);

        //step2
        companyNameInput = findViewById(R.id.et_companyName);
        companyAddrInput = findViewById(R.id.et_companyAddr);
        companyWebsiteInput = findViewById(R.id.et_companyWebsite);
        companyPhoneInput = findViewById(R.id.et_companyPhone);
        companyEmailInput = findViewById(R.id.et_companyEmail);

        addLicenseImage = findViewById(R.id.img_add1);
        addEvidenceImage = findViewById(R.id.img_add2);
        okButton10 = findViewById(R.id.tv_ok);

        addLicenseImage.setOnClickListener(this);
        addEvidenceImage.setOnClickListener(this);

        // initTabs calls switchStep, which touches okButton10, so the button must already be
        // looked up before this call.
        initTabs();

        okButton10.setOnClickListener(this);
        findViewById(R.id.img_hint1).setOnClickListener(this);
        findViewById(R.id.img_hint2).setOnClickListener(this);

        // Runs after all views are bound, because filling writes into every input and both image
        // previews.
        if (senderApply != null && !TextUtils.isEmpty(applyId)) {
            fillApplyInfo(senderApply);
        }
    }

    @Override
    public void loadData() {

    }

    public final void initTabs() {
        tab1Layout = findViewById(R.id.ll_tab1);
        tab2Layout = findViewById(R.id.ll_tab2);
        tab1Button = findViewById(R.id.rtv_tab1);
        tab2Button = findViewById(R.id.rtv_tab2);
        tab1Label = findViewById(R.id.tv_tab1);
        tab2Label = findViewById(R.id.tv_tab2);

        stepOneLayout = findViewById(R.id.ll_submit_info1);
        stepTwoLayout = findViewById(R.id.ll_submit_info2);
        stepArrowImage = findViewById(R.id.img_step_arrows);
        // Starts on step one; for read-only records this also keeps the button enabled so the user
        // can move on to step two.
        switchStep(true);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
    }

    public final void showImagePicker(boolean isLicense) {
        pickingLicense = isLicense;
        if (imagePickerDialog == null) {
            imagePickerDialog = new SelectImgDialog();
            imagePickerDialog.progressDialog = getLoadingDialog();
            // The picker is configured with upload on, no crop and no replace; a loading dialog
            // from this activity is handed to it.
            imagePickerDialog.setSelectImgBean(new SelectImgBean().setUploadFile(true).setCrop(false).setReplace(false));
            imagePickerDialog.setCallback(new Callbacks.StringCallback() {
                @Override
                public void accept(String filePath) {
                    Base0Activity.logMessage("图片选择结果：" + filePath);
                    if (pickingLicense) {
                        licensePath = filePath;
                    } else {
                        evidencePath = filePath;
                    }
                    // The preview goes to whichever slot pickingLicense names when the callback
                    // runs; dismissLoadingDialog then closes the loading dialog given to the
                    // picker.
                    ImageLoader.loadImage(getContext(), filePath, pickingLicense ? addLicenseImage : addEvidenceImage);
                    dismissLoadingDialog();
                }
            });
        }
        if (null != imagePickerDialog) {
            imagePickerDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add1:
                showImagePicker(true);
                break;
            case R.id.img_add2:
                showImagePicker(false);
                break;
            case R.id.img_hint1: {
                MyTypeBean eventBean = new MyTypeBean().setImgId(R.mipmap.ic_wsa_submit_info_hint1);
                DialogHelper.createHelpImageDialog(getBaseActivity(), eventBean);
            }
            break;
            case R.id.img_hint2: {
                MyTypeBean eventBean = new MyTypeBean().setImgId(R.mipmap.ic_wsa_submit_info_hint2);
                DialogHelper.createHelpImageDialog(getBaseActivity(), eventBean);
            }
            break;
            case R.id.ll_tab1:
                switchStep(true);
                break;
            case R.id.ll_tab2:
                // Tab 2 opens only after phone and name pass the emptiness check; otherwise the
                // click is ignored and step one stays visible.
                if (StringUtils.anyViewEmpty(phoneInput, nameInput)) return;
                switchStep(false);
                break;
            case R.id.tv_ok:
                // The same button advances from step one and submits from step two; the action
                // depends only on which layout is visible.
                if (isStepOneShown()) {
                    if (StringUtils.anyViewEmpty(phoneInput, nameInput)) return;
                    switchStep(false);
                } else {
                    if (StringUtils.anyViewEmpty(companyNameInput, companyAddrInput, companyWebsiteInput, companyPhoneInput, companyEmailInput))
                        return;
                    submitApply();
                }
                break;
        }
    }

    /**
     * Correct only while switchStep is the one place that changes these two visibilities.
     */
    public final boolean isStepOneShown() {
        return stepOneLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * true shows step one and false shows step two; the parameter also picks grey or theme colours
     * for tab 2, its label and the arrow.
     */
    public final void switchStep(boolean defaultColor) {
        stepOneLayout.setVisibility(defaultColor ? View.VISIBLE : View.GONE);
        stepTwoLayout.setVisibility(defaultColor ? View.GONE : View.VISIBLE);

        tab2Button.setColorId(defaultColor ? R.color.division_29 : R.color.my_theme_color); // 主题色
        tab2Label.setTextColor(CommonUtils.getColor2(defaultColor ? R.color.textColor_66000000 : R.color.my_theme_color));
        TextViewHelper.setTintColor(stepArrowImage, defaultColor ? R.color.color_D8D8D8 : R.color.my_theme_color);

        okButton10.setText(defaultColor ? "下一步（1/2）" : "提交资料（2/2）");
        // In read-only mode the button stays usable on step one to move forward but is disabled on
        // step two, so a locked record cannot be resubmitted.
        if (readOnly) CommonUtils.setRadiusTextEnabled(okButton10, defaultColor);
    }

    //提交审核
    public final void submitApply() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaApply);
        // When an id is present the request targets the existing record; otherwise it carries no
        // id at all.
        if (!TextUtils.isEmpty(applyId)) {
            httpBean.put("id", applyId);
        }
        httpBean.put("name", nameInput);
        httpBean.put("phone", phoneInput);
        httpBean.put("companyName", companyNameInput);
        httpBean.put("companyAddr", companyAddrInput);
        httpBean.put("companyWebsite", companyWebsiteInput);
        httpBean.put("companyPhone", companyPhoneInput);
        httpBean.put("companyEmail", companyEmailInput);
        // Both images are mandatory: if either path is still null, a toast is shown and no request
        // is made. For an existing record, fillApplyInfo preloads the paths from the record.
        if (null == licensePath) {
            ToastUtils.showShort("请上传企业营业执照");
            return;
        }
        if (null == evidencePath) {
            ToastUtils.showShort("证明企业地址文件");
            return;
        }
        httpBean.put("companyLicense", licensePath);
        httpBean.put("companyEvidence", evidencePath);
        // Shows the loading dialog and suppresses the automatic message, because the callback
        // shows its own toast on both outcomes.
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    ToastUtils.showResId(R.string.submit_successfully);
                    // On success an empty SenderApplyBean is posted as an event, then the success
                    // screen opens and this one finishes.
                    CommonUtils.postEvent(new SenderApplyBean());
                    ActivityNavigator.startActivitySimple(getContext(), SubmitInfoOkActivity.class);
                    finish();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    //加载记录
    public final void fillApplyInfo(SenderApplyBean senderApplyBean) {
        if (senderApplyBean != null) {

            TextView remarkText = findViewById(R.id.tv_remark);
            // The remark is replaced only when non-empty; otherwise the layout's default text
            // stays.
            if (!TextUtils.isEmpty(senderApplyBean.getRemark())) {
                remarkText.setText(senderApplyBean.getRemark());
            }

            setTextOrEmpty(nameInput, senderApplyBean.getName());
            setTextOrEmpty(phoneInput, senderApplyBean.getPhone());
            setTextOrEmpty(companyNameInput, senderApplyBean.getCompanyName());
            setTextOrEmpty(companyAddrInput, senderApplyBean.getCompanyAddr());
            setTextOrEmpty(companyWebsiteInput, senderApplyBean.getCompanyWebsite());
            setTextOrEmpty(companyPhoneInput, senderApplyBean.getCompanyPhone());
            setTextOrEmpty(companyEmailInput, senderApplyBean.getCompanyEmail());
            licensePath = senderApplyBean.getCompanyLicense();
            evidencePath = senderApplyBean.getCompanyEvidence();
            ImageLoader.loadImage(getContext(), licensePath, addLicenseImage);
            ImageLoader.loadImage(getContext(), evidencePath, addEvidenceImage);

            // Only existing records that are not in status 3 reach this branch, because readOnly
            // is set nowhere else.
            if (readOnly) {
                TextViewHelper.setEditTextsFocusable(false
                        , nameInput
                        , phoneInput
                        , companyNameInput
                        , companyAddrInput
                        , companyWebsiteInput
                        , companyPhoneInput
                        , companyEmailInput);

                addLicenseImage.setEnabled(false);
                addEvidenceImage.setEnabled(false);
            }
        }
    }
}
