/*
 * System settings screen. Its rows open sub-screens, and it also runs an update check, cache
 * clearing and logout; clearing and logout ask for confirmation first. initView binds the views,
 * wires the click handlers and hides the account-related rows when MyApp has no token. Most rows
 * share the activity's onClick, and a few use dedicated method references. Network calls go
 * through HttpUtils with an HttpGetBean whose finish callback handles the reply. The static
 * helpers at the end forward to instance methods and are what the anonymous listeners call.
 */
package com.xs.cross.telsato.ui.activity.my.set;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.CacheCleaner;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.AboutActivity;
import com.xs.cross.telsato.ui.activity.my.AccountSetActivity;
import com.xs.cross.telsato.ui.activity.my.FeedbackActivity;
import com.xs.cross.telsato.ui.activity.my.ModelListActivity;
import com.xs.cross.telsato.ui.activity.my.PushSetActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.DialogHelper;
import unnamed.AppLogger;
import unnamed.LoginUtils;
import unnamed.PrefsUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class SysSetActivity extends BaseActivity implements View.OnClickListener {
    public TextView cacheSizeText;
    public View modelListRow;
    public View pushSetRow;
    public View accountSetRow;
    public TextView logOutButton;
    public View userLayout;
    public View userDivider;

    public void checkUpdate() {
        // Builds the common-init request with the test base URL swapped for a fixed host. It adds
        // the common params, posts with a wait dialog and parses the reply as AppInfoBean.
        String url = ApiUrls.commonInit.replace(ApiUrls.testApiBaseUrl, "https://api.service.example/client");

        HttpGetBean httpGetBean = new HttpGetBean(url);
        HttpUtils.addCommonParams(httpGetBean);
        httpGetBean.setShowMsg(false).setShowDialog(true).setPost();
        httpGetBean.setTypeBean(AppInfoBean.class);

        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // A non-OK reply or a null bean leads to no dialog at all.
                if (httpReturnBean.isDataOk()) {
                    AppInfoBean appInfoBean = (AppInfoBean) httpReturnBean.getObjectBean();

                    if (appInfoBean != null) {
                        AppSettings.saveAppInfo(appInfoBean);
                        // Test builds raise the version by one after saveAppInfo is called and
                        // before the dialog. For example, a reported 12 becomes 13.
                        if (MyApp.isTest()) {
                            int versionCode = appInfoBean.getVersionCode() + 1;
                            appInfoBean.setVersionCode(versionCode);
                        }
                        showUpdateDialog(SysSetActivity.this, appInfoBean);
                    }
                }
            }
        }));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sys_set;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.system_setting);
        // tapping the title logs diagnostic info
        if (titleView != null)
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runDiagnostics(SysSetActivity.this);
                }
            });

        // hasUid decides whether the user block, the push row, the account row and the logout
        // button are visible.
        boolean hasUid = MyApp.hasToken();

        logOutButton = findViewById(R.id.log_out);
        userLayout = findViewById(R.id.ll_user);
        userDivider = findViewById(R.id.view_divider_user);
        cacheSizeText = findViewById(R.id.tv_cacheSize);
        pushSetRow = findViewById(R.id.view_goPushSetActivity);
        accountSetRow = findViewById(R.id.view_goAccountSetActivity);
        modelListRow = findViewById(R.id.view_goModelListActivity);

        // The model list row is hidden in limited mode.
        TextViewHelper.setViewsVisible(!LoginUtils.isLimitedMode(), modelListRow);
        accountSetRow.setOnClickListener(this);
        findViewById(R.id.goAboutActivity).setOnClickListener(this);
        modelListRow.setOnClickListener(this);
        findViewById(R.id.view_send_hint_set).setOnClickListener(this::onSendHintClick);
        findViewById(R.id.view_checkUpdate).setOnClickListener(this);
        findViewById(R.id.goFeedbackActivity).setOnClickListener(this);
        findViewById(R.id.view_clear_cache).setOnClickListener(this);
        findViewById(R.id.view_agreement_list).setOnClickListener(this::onAgreementClick);
        findViewById(R.id.view_good).setOnClickListener(this);
        findViewById(R.id.view_service).setOnClickListener(this);
        findViewById(R.id.view_recall_privacy).setOnClickListener(this::onRecallClick);

        pushSetRow.setOnClickListener(this);
        logOutButton.setOnClickListener(this);

        CheckBox cb_recommend = findViewById(R.id.cb_recommend);
        // The recommendation toggle is read from the Lgi_isRecommend preference and written back
        // on every change.
        cb_recommend.setChecked(PrefsUtils.getBoolean("Lgi_isRecommend"));
        cb_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.putBoolean("Lgi_isRecommend", isChecked);
            }
        });

        TextViewHelper.setViewsVisible(hasUid, userLayout, pushSetRow, accountSetRow, logOutButton);
        // The cache size is measured once when the view is built; clearing sets the label directly
        // instead of measuring again.
        cacheSizeText.setText(CacheCleaner.getTotalCacheSize(getContext()));
    }

    @Override
    public void loadData() {
        // Only logs the LAI info; this screen fetches no data on load.
        logLine("LAI：" + LoginUtils.getLaiInfo());
    }

    private void onSendHintClick(View view) {
        startActivityClass(SendHintSetActivity.class);
    }

    private void onAgreementClick(View view) {
        startActivityClass(AgreementListActivity.class);
    }

    private void onRecallClick(View view) {
        startActivityClass(RecallPrivacyActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_out:
                // The dialog callback receives the tapped button's label, and only a match with
                // but_confirm goes on to log out.
                DialogHelper.createColorConfirmDialog(getContext(), new String[]{getStringRes(R.string.warm_prompt), getStringRes(R.string.Are_you_sure_to_log_out)}, new Callbacks.StringCallback() {
                    @Override
                    public void accept(String s) {
                        if (getStringRes(R.string.but_confirm).equals(s)) {
                            performLogOut(SysSetActivity.this);
                        }
                    }
                });
                break;
            case R.id.goAboutActivity:
                startActivityClass(AboutActivity.class);
                break;
            case R.id.goFeedbackActivity:
                startActivityClass(FeedbackActivity.class);
                break;
            case R.id.view_checkUpdate:
                checkUpdate();
                break;
            case R.id.view_clear_cache:
                DialogHelper.createColorConfirmDialog(getContext(), new String[]{getStringRes(R.string.warm_prompt), getStringRes(R.string.Are_you_sure_you_want_to_clear_the_cache)}, new Callbacks.StringCallback() {
                    @Override
                    public void accept(String s) {
                        if (getStringRes(R.string.but_confirm).equals(s)) {

                            showLoadingDialog();

                            CacheCleaner.clearAllCache(getContext(), new Callbacks.BooleanCallback() {
                                @Override
                                public void accept(boolean b) {
                                    dismissLoadingDialog();
                                    ToastUtils.showResId(R.string.Clear_success);
                                    // After clearing, the label is set to a formatted zero rather
                                    // than measured again.
                                    cacheSizeText.setText(CacheCleaner.formatSize(0.0));
                                }
                            });
                        }
                    }
                });
                break;

            case R.id.view_goAccountSetActivity:
                startActivityClass(AccountSetActivity.class);
                break;
            case R.id.view_goModelListActivity:
                startActivityClass(ModelListActivity.class);
                break;
            case R.id.view_goPushSetActivity:
                startActivityClass(PushSetActivity.class);
                break;
            case R.id.view_service:
                startActivityClass(WeChatServiceActivity.class);
                break;

        }
    }

    public final void logOut() {
        String url = ApiUrls.userLogout;
        HttpGetBean httpGetBean = new HttpGetBean(url);

        // POST with a wait dialog; a failed reply is reported in the callback through
        // showHttpError.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    // On success, local login data is cleared before the login screen opens and
                    // this activity finishes. On failure the user stays on this screen.
                    MyApp.clearLoginData();
                    ToastUtils.showShort(getStringRes(R.string.log_out_successfully));
                    ActivityNavigator.openLogin(getContext());
                    finish();
                    return;
                }
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    public final void logDiagnostics() {
        // Any exception, such as the package lookup failing in getPackageInfo, is printed, and the
        // remaining lines are not logged.
        try {
            Gson gson = new Gson();
            logLine("LAI：" + LoginUtils.getLaiInfo());
            AppInfoBean appInfoBean = AppSettings.getAppInfo();
            if (appInfoBean != null) {
                logLine("appInfoBean：" + gson.toJson(appInfoBean));
            } else {
                logLine("appInfoBean：空");
            }
            logLine("打包时间:" + AboutActivity.getBuildTime());

            // The version code and name come from the installed package, not from the server's
            // AppInfoBean.
            PackageInfo packageInfo = getBaseActivity().getPackageManager().getPackageInfo(getBaseActivity().getPackageName(), 0);

            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            logLine("versionCode:" + versionCode);
            logLine("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNewestVersion(AppInfoBean appInfoBean) {
        // Opens the upgrade dialog for the given app info, labeled with the newest_version string.
        DialogHelper.createUpgradeDialog(getBaseActivity(), appInfoBean, getStringRes(R.string.newest_version));
    }

    public void logLine(String message) {
        // All diagnostic output goes through AppLogger at debug level.
        AppLogger.debug(message);
    }

    /**
     * Static forwarders used by the anonymous listeners and callbacks. Each one only calls the
     * matching instance method.
     */
    public static void runDiagnostics(SysSetActivity activity) {
        activity.logDiagnostics();
    }

    public static void performLogOut(SysSetActivity activity) {
        activity.logOut();
    }

    /**
     * Reached from the checkUpdate callback once the app info has been saved.
     */
    public static void showUpdateDialog(SysSetActivity activity, AppInfoBean appInfoBean) {
        activity.showNewestVersion(appInfoBean);
    }
}
