/*
 * Company certification form that takes a company name and a licence image. An OrgInfoBean extra,
 * when present, is read in initView, and loadData copies its name and licence into the form.
 * firmName and license hold the current values. The name watcher and the image picker's callback
 * both update them and then recompute whether submit is enabled. Submit posts both values. On
 * success it toasts that review is pending, calls MyApp.startSdkManager and closes.
 */
package com.xs.cross.telsato.ui.activity.my.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;
import unnamed.DialogHelper;

/**
 * 企业认证
 */
public class FirmNameActivity extends BaseActivity implements View.OnClickListener {
    public EditText firmNameInput;
    public TextView submitView;
    public ImageView licenseImage;
    /**
     * Updated on every edit by the name watcher and from orgInfo in fillFirmInfo. Sent as "name".
     */
    private String firmName;
    /**
     * Holds the string returned by the image picker, which is loaded as an image URL. Sent as
     * "license".
     */
    private String license;
    public OrgInfoBean orgInfo;
    /**
     * Created on the first tap and reused afterwards, so its settings and callback are applied
     * only once.
     */
    public SelectImgDialog imagePicker;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_firm_name;
    }

    @Override
    public void loadData() {
        fillFirmInfo();
    }

    @Override
    public void initView() {
        setTitleText("企业认证");
        // If no OrgInfoBean extra is passed, orgInfo stays null and fillFirmInfo leaves the form
        // empty.
        if (getBeanExtra() instanceof OrgInfoBean) {
            orgInfo = (OrgInfoBean) getBeanExtra();
        }
        firmNameInput = findViewById(R.id.et_firm_name);
        submitView = findViewById(R.id.tv_ok);
        TextViewHelper.bindSearchAction(firmNameInput, findViewById(R.id.img_delete1), new Callbacks.StringCallback() {
            @Override
            public void accept(String str) {
                firmName = str;
                updateSubmitState();
            }
        }, resultCallback);
        submitView.setOnClickListener(this);
        licenseImage = findViewById(R.id.img);
        findViewById(R.id.ll_add_img).setOnClickListener(this);
        findViewById(R.id.img_help).setOnClickListener(this);
    }

    public void updateSubmitState() {
        // Both values must be non-empty. For example, a typed name with no image yet keeps submit
        // disabled.
        boolean isTrue = !StringUtils.anyEmpty(firmName, license);
        CommonUtils.setEnabledStyle(submitView, isTrue);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_add_img) {
            pickLicenseImage();
        } else if (id == R.id.tv_ok) {
            submitFirmName();
        } else if (id == R.id.img_help) {
            DialogHelper.createHelpImageDialog(getBaseActivity(), new MyTypeBean().setImgId(R.mipmap.ic_help_firm_license));
        }
    }

    private void pickLicenseImage() {
        if (imagePicker == null) {
            imagePicker = new SelectImgDialog();
            imagePicker.activity = getBaseActivity();
            // Configured to upload the picked file, with cropping off and replace on, as
            // SelectImgBean defines those flags.
            SelectImgBean imgBean = new SelectImgBean().setUploadFile(true).setCrop(false).setReplace(true);
            imagePicker.setSelectImgBean(imgBean);
            imagePicker.setCallback(new Callbacks.StringCallback() {
                @Override
                public void accept(String str) {
                    logMessage("图片选择结果：" + str);
                    // The picker result becomes the licence, is shown in licenseImage and
                    // re-checks submit. The activity's loading dialog is then dismissed.
                    license = str;
                    ImageLoader.loadUrl(getContext(), license, licenseImage);
                    updateSubmitState();
                    dismissLoadingDialog();
                }
            });
        }
        if (imagePicker != null) {
            imagePicker.show(getSupportFragmentManager(), "");
        }
    }

    private void submitFirmName() {
        String url = ApiUrls.orgInfoCert;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("name", firmName);
        getBean.put("license", license);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    ToastUtils.showShort("提交成功,审核需1-3工作日，请耐心等候");
                    MyApp.startSdkManager();
                    finish();
                } else {
                    ToastUtils.showMessageOrResId(returnBean.getMsg(), R.string.error);
                }
            }
        }));
    }

    private void fillFirmInfo() {
        // Fills the form only when orgInfo exists and isNull reports false. The cursor is placed
        // after the name, and the licence image is loaded only for a non-empty value.
        if (orgInfo != null && !orgInfo.isNull()) {
            firmName = orgInfo.getName();
            license = orgInfo.getLicense();
            TextViewHelper.setTextAndSelectEnd(firmNameInput, firmName);
            if (!TextUtils.isEmpty(license)) {
                ImageLoader.loadUrl(getContext(), license, licenseImage);
            }
        }
    }
}
