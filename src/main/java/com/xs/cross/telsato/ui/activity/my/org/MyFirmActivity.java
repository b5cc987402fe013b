/*
 * Shows the organisation the user belongs to and lets the user leave it. loadData fetches the
 * organisation record, and handleOrgInfo stores it and calls showOrgInfo, which switches between
 * the certified and uncertified layouts. The title-bar button opens a confirm dialog. Confirming
 * posts the leave request, and on success the screen restarts the SDK manager and closes.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.view.View;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ToastUtils;

public class MyFirmActivity extends BaseActivity {

    public OrgInfoBean orgInfo;
    public View noAttestationView,attestationView;

    @Override
    public void loadData() {
        loadOrgInfo();
    }

    private void handleOrgInfo(HttpReturnBean result) {
        if (result.isDataOk()) {
            // The request declares OrgInfoBean as its type bean, so the parsed object can be cast
            // here.
            this.orgInfo = (OrgInfoBean) result.getObjectBean();
            showOrgInfo();
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    private void handleQuitResult(HttpReturnBean result) {
        if (result.isDataOk()) {
            // After leaving succeeds, the SDK manager is started before the screen closes.
            MyApp.startSdkManager();
            finish();
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * The view argument is unused. Only the OK action of the dialog calls quitOrg, and cancelling
     * sends nothing.
     */
    private void showQuitConfirm(View view) {
        DialogHelper.createCircularHintDialog(getBaseActivity(),new LDialogBean()
                .setContent(getStringRes(R.string.is_quit_org))
                .setOk(()->quitOrg()));
    }

    public final void loadOrgInfo(){
        String url = ApiUrls.orgInfo;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        httpGetBean.setTypeBean(OrgInfoBean.class);
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(result -> handleOrgInfo(result)));
    }

    public final void quitOrg(){
        String url = ApiUrls.userOrgLeave;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(result -> handleQuitResult(result)));
    }

    public final void showOrgInfo(){
        if (orgInfo != null) {
            setTextOrEmptyById(R.id.tv_firm_name, orgInfo.getName());
            // Certification state one selects the certified layout, and every other state shows
            // the uncertified one.
            boolean isAttestation = AccountUtils.isCertStateOne();
            attestationView.setVisibility(isAttestation ? View.VISIBLE : View.GONE);
            noAttestationView.setVisibility(isAttestation ? View.GONE : View.VISIBLE);
            // A time is shown only when certified and certTime is positive, so a zero or negative
            // time falls to the dash helper with an empty string.
            if(isAttestation&&orgInfo.getCertTime()>0){
                setTextOrEmptyById(R.id.tv_time,getFormattedString(R.string.firm_at_attestation_time, DateUtils.formatDate(orgInfo.getCertTime())));
            }else{
                setTextOrDashById(R.id.tv_time,"");
            }
        }
    }

    @Override
    public void initView() {
        // requireLogin is set before anything else in initView.
        requireLogin = true;
        setTitleRes(R.string.org_info);
        this.noAttestationView = findViewById(R.id.ll_no_attestation);
        this.attestationView = findViewById(R.id.ll_attestation);
        setOkButton(getStringRes(R.string.quit_org),view -> showQuitConfirm(view));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_firm;
    }
}
