/*
 * Read-only company information screen. loadData fetches the organisation info as an OrgInfoBean
 * and then fills the name and licence image. When the cert state level is 3, it also shows the
 * certification result. The button opens FirmNameActivity with the current orgInfo for editing.
 * While AccountUtils reports cert state two, the button is disabled with a pending-review text.
 * Event bus registration in initView is paired with unregistering in onDestroy, and every UserBus
 * event triggers a fresh fetch.
 */
package com.xs.cross.telsato.ui.activity.my.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import com.telsato.tools.AccountUtils;
import unnamed.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

/**
 * 企业信息
 */
public class FirmNameDetailsActivity extends BaseActivity implements View.OnClickListener {
    public View certResultLayout;
    public TextView firmNameView;
    public TextView submitButton;
    public ImageView licenseImage;
    private String firmName;
    private String license;
    public OrgInfoBean orgInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_firm_name_details;
    }

    @Override
    public void loadData() {
        loadFirmInfo();
    }

    @Override
    public void initView() {
        // This registration must be matched by the unregisterEventBus call in onDestroy.
        registerEventBus();
        setTitleText("企业信息");
        firmNameView = findViewById(R.id.et_firm_name);
        submitButton = findViewById(R.id.tv_ok);
        submitButton.setOnClickListener(this);
        licenseImage = findViewById(R.id.img);
        certResultLayout = findViewById(R.id.ll_certResult);
        // Checked once here and not re-evaluated after later reloads.
        if (AccountUtils.isCertStateTwo()) {
            submitButton.setText("认证中，审核需1-3工作日");
            CommonUtils.setEnabledStyle(submitButton, false);
        }
    }

    private void loadFirmInfo() {
        String url = ApiUrls.orgInfo;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setTypeBean(OrgInfoBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // Called before the result is checked, so it runs on both success and failure.
                onRequestDone();
                if (returnBean.isDataOk()) {
                    // The cast relies on setTypeBean(OrgInfoBean.class) having set the response
                    // type.
                    orgInfo = (OrgInfoBean) returnBean.getObjectBean();
                    refreshFirmInfo(FirmNameDetailsActivity.this);
                } else {
                    ToastUtils.showMessageOrResId(returnBean.getMsg(), R.string.error);
                }
            }
        }));
    }

    /**
     * Static wrapper that only forwards to the instance's fillFirmInfo.
     */
    public static void refreshFirmInfo(FirmNameDetailsActivity activity) {
        activity.fillFirmInfo();
    }

    private void fillFirmInfo() {
        // Reached only after a successful load has assigned orgInfo. The isNull check skips
        // filling for an empty bean.
        if (!orgInfo.isNull()) {
            firmName = orgInfo.getName();
            license = orgInfo.getLicense();
            firmNameView.setText(firmName);
            if (!TextUtils.isEmpty(license)) {
                ImageLoader.loadUrl(getContext(), license, licenseImage);
            }
            // Level 3 shows the result row and its text. Every other level hides it.
            if (AccountUtils.getCertStateLevel() == 3) {
                certResultLayout.setVisibility(View.VISIBLE);
                setTextOrEmpty(findViewById(R.id.tv_certResult), orgInfo.getCertResult());
            } else {
                certResultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok) {
            // If no load has succeeded yet, orgInfo is still null. FirmNameActivity then gets no
            // OrgInfoBean and opens with an empty form.
            ActivityNavigator.openActivityWithSerializable(getContext(), FirmNameActivity.class, orgInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Any UserBus event, whatever its content, reloads the info on the main thread, with the
     * loading dialog shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        logMessage("get_org_info");
        loadFirmInfo();
    }
}
