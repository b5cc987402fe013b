/*
 * Shows the current company certification record read-only and opens FirmNameActivity to edit or
 * resubmit it. loadData fetches the record, and showOrgInfo copies it into the name text and
 * license image. The certification result row is shown only at state level 3. While certification
 * is in state two, the button is relabelled and styled as disabled. Event bus posts of OrgInfoBean
 * or UserBus redraw the screen.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class FirmNameDetailsActivity extends BaseActivity implements View.OnClickListener {

    public TextView firmNameText;
    public ImageView licenseImageView;
    public TextView submitView;
    public View certResultLayout;

    public OrgInfoBean orgInfo;
    public String firmName,licenseNumber;

    @Override
    public void loadData() {
        // The SDK manager is stopped before the record is fetched.
        MyApp.stopSdkManager();
        loadOrgInfo();
    }

    public final void loadOrgInfo(){
        String url = ApiUrls.orgInfo;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        // The response body is parsed as an OrgInfoBean, which is why getObjectBean can be cast in
        // the callback.
        httpGetBean.setTypeBean(OrgInfoBean.class);
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // onRequestDone runs before the result check, so it is called on failure as well
                // as success.
                onRequestDone();
                if(result.isDataOk()){
                    orgInfo = (OrgInfoBean) result.getObjectBean();
                    showOrgInfo();
                }else{
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public final void showOrgInfo(){
        // A null or isNull record leaves every view unchanged, including the visibility of the
        // result row.
        if (orgInfo != null && !orgInfo.isNull()) {
            firmName = orgInfo.getName();
            licenseNumber = orgInfo.getLicense();
            firmNameText.setText(firmName);
            if (!TextUtils.isEmpty(licenseNumber)) {
                ImageLoader.display(getContext(), licenseNumber, licenseImageView);
            }
            // status 3: certification failed
            if (AccountUtils.getCertStateLevel() == 3) {
                certResultLayout.setVisibility(View.VISIBLE);
                // The result text comes from the record, and setTextOrEmpty shows nothing when it
                // is missing.
                setTextOrEmpty(findViewById(R.id.tv_certResult),orgInfo.getCertResult());
            } else {
                certResultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        setupImmersionBar();
        setTitleAndRefresh("企业信息");
        firmNameText = findViewById(R.id.et_firm_name);
        submitView = findViewById(R.id.tv_ok);
        submitView.setOnClickListener(this);
        licenseImageView = findViewById(R.id.img);
        certResultLayout = findViewById(R.id.ll_certResult);
        // The state is read once at creation, so a later state change does not relabel the button.
        if(AccountUtils.isCertStateTwo()){
            submitView.setText("认证中，审核需1-3工作日");
            CommonUtils.setEnabledStyle(submitView,false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_firm_name_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                // Passes the loaded record as a serializable extra, which FirmNameActivity reads
                // back in its initView. orgInfo is still null if the load has not finished yet.
                ActivityNavigator.openActivityWithSerializable(getContext(), FirmNameActivity.class,orgInfo);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean orgInfo) {
        this.orgInfo = orgInfo;
        showOrgInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        showOrgInfo();
    }
}
