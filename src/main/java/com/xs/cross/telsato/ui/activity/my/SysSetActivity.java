/*
 * Drives the system settings screen: initView points every row at this activity's onClick, hides
 * the account, logout and cancellation rows unless MyApp reports a token, and shows the current
 * cache size. onClick sends rows to other activities or web pages and wraps logout, account
 * cancellation and cache clearing in confirm dialogs. Logout and cancellation POST to their
 * endpoints and, on success, clear login data, open the login screen and finish. checkUpdate
 * fetches app info, stores it and shows the upgrade dialog, and tapping the title writes debug
 * details to the log.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import com.telsato.tools.CacheCleaner;
import unnamed.AppLogger;
import unnamed.DialogHelper;
import unnamed.LoginUtils;
import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;
import unnamed.PrefsUtils;
import unnamed.ToastUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

public class SysSetActivity
        extends BaseActivity implements View.OnClickListener {
    /**
     * accountSetView, userDivider, logoutAccountView and logOutText are visible only when
     * MyApp.hasToken is true at initView; userLayout is looked up but not toggled.
     */
    public View userLayout, userDivider, logoutAccountView, accountSetView;
    /**
     * cacheSizeText shows CacheCleaner's total when the screen opens and is set to a formatted
     * zero after a confirmed clear.
     */
    public TextView cacheSizeText, logOutText;

    /**
     * Builds the upgrade dialog from the fetched app info together with the newest_version string;
     * checkUpdate's callback reaches it through showNewVersion.
     */
    private void showVersionDialog(AppInfoBean appInfoBean) {
        DialogHelper.createUpgradeDialog(getBaseActivity(), appInfoBean, getStringRes(R.string.newest_version));
    }

    /**
     * POSTs to the cancellation endpoint with no extra parameters, asking HttpUtils to show its
     * dialog and not its message. A data-ok reply clears the session and opens login; any other
     * reply toasts the server message, with the error string resource as the alternative.
     */
    private void requestCancelAccount() {
        String url = ApiUrls.userCancel;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true);
        httpGetBean.setShowMsg(false);
        httpGetBean.setPost();
        HttpUtils.request(
                getContext(),
                httpGetBean
                        .setOnFinish(new Callbacks.HttpCallback() {
                            @Override
                            public void accept(HttpReturnBean bean) {
                                if (bean.isDataOk()) {
                                    clearSessionAndExit();
                                } else {
                                    ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
                                }
                            }
                        })
        );
    }

    /**
     * Same request pattern as cancellation, sent to the logout endpoint; success repeats
     * clearSessionAndExit's steps but shows a logged-out toast first.
     */
    private void requestLogout() {
        String url = ApiUrls.userLogout;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true);
        httpGetBean.setShowMsg(false);
        httpGetBean.setPost();
        HttpUtils.request(
                getContext(),
                httpGetBean
                        .setOnFinish(new Callbacks.HttpCallback() {
                            @Override
                            public void accept(HttpReturnBean bean) {
                                if (bean.isDataOk()) {
                                    MyApp.clearLoginData();
                                    ToastUtils.showShort(getStringRes(R.string.log_out_successfully));
                                    ActivityNavigator.openLogin(getContext());
                                    finish();
                                } else {
                                    ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
                                }
                            }
                        })
        );
    }

    /**
     * Shared success path for cancellation: clear stored login data, open login, then finish so
     * this settings screen leaves the back stack.
     */
    private void clearSessionAndExit() {
        MyApp.clearLoginData();
        ActivityNavigator.openLogin(getContext());
        finish();
    }

    /**
     * Logs the LAI value, the stored app info as JSON or a placeholder, a build label and the
     * installed version code and name. Any exception, such as NameNotFoundException from
     * getPackageInfo, is caught and printed, so a title tap does not propagate it.
     */
    private void logDebugInfo() {
        try {
            Gson gson = new Gson();
            logInfo("LAI：" + LoginUtils.getLai());

            AppInfoBean ai = AppSettings.getAppInfo();
            // A null result is logged as a placeholder instead of being handed to Gson.
            if (ai != null) {
                logInfo("appInfoBean：" + gson.toJson(ai));
            } else {
                logInfo("appInfoBean：" + "空");
            }

            logInfo("打包时间:0516_2058");
            PackageInfo packageInfo =
                    getBaseActivity().getPackageManager().getPackageInfo(getBaseActivity().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            logInfo("versionCode:" + versionCode);
            logInfo("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        logMessage("" + 3L);
        setTitleRes(R.string.system_setting);
        // titleView can be null, in which case the debug tap is not installed.
        View vg = titleView;
        if (vg != null) {
            vg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logDebugInfo();
                }
            });
        }

        // Read once here; the row visibility below is not updated if the login state changes while
        // the screen is open.
        boolean isUserLogin = MyApp.hasToken();
        logOutText = findViewById(R.id.log_out);
        userLayout = findViewById(R.id.ll_user);
        userDivider = findViewById(R.id.view_divider_user);
        logoutAccountView = findViewById(R.id.view_logout_account);
        cacheSizeText = findViewById(R.id.tv_cacheSize);
        accountSetView = findViewById(R.id.view_goAccountSetActivity);

        // All rows share this activity as their listener and onClick tells them apart by view id,
        // so a new row needs both a registration here and a case there.
        accountSetView.setOnClickListener(this);
        findViewById(R.id.view_msg).setOnClickListener(this);
        findViewById(R.id.goAboutActivity).setOnClickListener(this);
        findViewById(R.id.view_checkUpdate).setOnClickListener(this);
        findViewById(R.id.goFeedbackActivity).setOnClickListener(this);
        findViewById(R.id.view_clear_cache).setOnClickListener(this);
        findViewById(R.id.view_good).setOnClickListener(this);
        findViewById(R.id.view_agreementUrl).setOnClickListener(this);
        findViewById(R.id.view_privacyUrl).setOnClickListener(this);
        findViewById(R.id.view_payUrl).setOnClickListener(this);
        findViewById(R.id.view_service).setOnClickListener(this);
        accountSetView.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);
        userDivider.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);
        logOutText.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);
        logoutAccountView.setVisibility(!isUserLogin ? View.GONE : View.VISIBLE);

        logOutText.setOnClickListener(this);
        logoutAccountView.setOnClickListener(this);
        cacheSizeText.setText(CacheCleaner.getTotalCacheSize(getContext()));

        CheckBox isRecommendCheckBox = findViewById(R.id.cb_recommend);
        // The box is set from the stored preference before the listener is attached, so this
        // initial setChecked does not write the value back; after that, every toggle is saved
        // under the same key.
        isRecommendCheckBox.setChecked(PrefsUtils.getBoolean("Lgi_isRecommend"));
        isRecommendCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PrefsUtils.putBoolean("Lgi_isRecommend", isChecked);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initView; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            //去消息设置
            case R.id.view_msg:
                ActivityNavigator.startActivitySimple(getContext(), SysMsgSetActivity.class);
                break;

            //去帐号管理
            case R.id.view_goAccountSetActivity:
                ActivityNavigator.startActivitySimple(getContext(), AccountSetActivity.class);
                break;

            //去关于我们
            case R.id.goAboutActivity:
                ActivityNavigator.startActivitySimple(getContext(), AboutActivity.class);
                break;

            //去意见反馈
            case R.id.goFeedbackActivity:
                ActivityNavigator.startActivitySimple(getContext(), FeedbackActivity.class);
                break;

            //去用户协议
            case R.id.view_agreementUrl:
                ActivityNavigator.openWebView(
                        getContext(),
                        getStringRes(R.string.user_agreement),
                        AppSettings.getAgreementUrl()
                );
                break;

            //去支付服务协议
            case R.id.view_payUrl:
                ActivityNavigator.openWebView(
                        getContext(),
                        getStringRes(R.string.pay_agreement),
                        AppSettings.getPaymentUrl()
                );
                break;

            //去服务人员
            case R.id.view_service:
                ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
                break;

            //去隐私政策
            case R.id.view_privacyUrl:
                ActivityNavigator.openWebView(
                        getContext(),
                        getStringRes(R.string.privacy_policy),
                        AppSettings.getPrivacyUrl()
                );
                break;

            //注销帐号
            case R.id.view_logout_account:
                // The callback receives the text of the pressed button, and cancellation runs only
                // when that text equals the but_confirm string; any other button does nothing
                // here.
                DialogHelper.createColorConfirmDialog(
                        getContext(),
                        new String[]{
                                getStringRes(R.string.Prompt_info),
                                getStringRes(R.string.Account_cancellation_hint),
                        },
                        new Callbacks.StringCallback() {
                            @Override
                            public void accept(String stringData) {
                                if (getStringRes(R.string.but_confirm).equals(stringData)) {
                                    cancelAccount(SysSetActivity.this);
                                }
                            }
                        }
                );
                break;

            //退出登录
            case R.id.log_out:
                // Same confirm pattern as cancellation, leading to the logout request.
                DialogHelper.createColorConfirmDialog(
                        getContext(),
                        new String[]{
                                getStringRes(R.string.warm_prompt),
                                getStringRes(R.string.Are_you_sure_to_log_out),
                        },
                        new Callbacks.StringCallback() {
                            @Override
                            public void accept(String stringData) {
                                if (getStringRes(R.string.but_confirm).equals(stringData)) {
                                    logout(SysSetActivity.this);
                                }
                            }
                        }
                );
                break;

            //去检查更新
            case R.id.view_checkUpdate:
                checkUpdate();
                break;

            case R.id.view_clear_cache:
                DialogHelper.createColorConfirmDialog(
                        getContext(),
                        new String[]{
                                getStringRes(R.string.warm_prompt),
                                getStringRes(R.string.Are_you_sure_you_want_to_clear_the_cache),
                        },
                        new Callbacks.StringCallback() {
                            @Override
                            public void accept(String stringData) {
                                if (getStringRes(R.string.but_confirm).equals(stringData)) {
                                    // The loading dialog is shown before clearing starts and
                                    // dismissed in the completion callback.
                                    showLoadingDialog();
                                    CacheCleaner.clearAllCache(
                                            getContext(),
                                            new Callbacks.BooleanCallback() {
                                                @Override
                                                public void accept(boolean fileBoolean) {
                                                    // The callback shows the success toast and sets the
                                                    // label to formatSize(0) without reading fileBoolean
                                                    // or measuring the cache again.
                                                    dismissLoadingDialog();
                                                    ToastUtils.showResId(R.string.Clear_success);
                                                    cacheSizeText.setText(CacheCleaner.formatSize((double) 0));
                                                }
                                            }
                                    );
                                }
                            }
                        }
                );
                break;

            default:
                break;
        }
    }

    /**
     * POSTs to the init endpoint with the common parameters and asks HttpUtils to parse the data
     * as AppInfoBean. Only a data-ok reply with a non-null bean has an effect: the info is saved
     * to AppSettings first, so later reads such as logDebugInfo see it, and then the upgrade
     * dialog opens.
     */
    public void checkUpdate() {
        String url = ApiUrls.commonInit;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        HttpUtils.addCommonParams(httpGetBean);
        httpGetBean.setShowMsg(false).setShowDialog(true).setPost();
        httpGetBean.setTypeBean(AppInfoBean.class);
        HttpUtils.request(
                getBaseActivity(),
                httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        if (bean.isDataOk()) {
                            // The cast relies on setTypeBean above having named AppInfoBean.
                            AppInfoBean appInfoBean = (AppInfoBean) bean.getObjectBean();
                            if (appInfoBean != null) {
                                AppSettings.saveAppInfo(appInfoBean);
                                showNewVersion(SysSetActivity.this, appInfoBean);
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void loadData() {
        // Only logs the LAI value; this screen loads nothing else here.
        AppLogger.debug("LAI：" + LoginUtils.getLai());
    }

    /**
     * Static entry points that forward to the private instance methods; the confirm callbacks
     * reach logout and cancellation through them, and checkUpdate reaches the dialog the same way.
     */
    public static void showDebugInfo(SysSetActivity activity) {
        activity.logDebugInfo();
    }

    public void logInfo(String msg) {
        AppLogger.debug(msg);
    }

    public static void cancelAccount(SysSetActivity activity) {
        activity.requestCancelAccount();
    }

    public static void logout(SysSetActivity activity) {
        activity.requestLogout();
    }

    public static void showNewVersion(SysSetActivity activity, AppInfoBean appInfoBean) {
        activity.showVersionDialog(appInfoBean);
    }

    public static void clearAndExit(SysSetActivity activity) {
        activity.clearSessionAndExit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sys_set;
    }

    /**
     * Non-static inner adapter, so each instance holds a reference to its SysSetActivity; it binds
     * each MyTypeBean's text into tv_text of item_text_test.
     */
    public class TextItemAdapter
            extends BaseRecyclerAdapter<MyTypeBean> {

        public TextItemAdapter(Context ct, List<MyTypeBean> list) {
            super(ct, list, R.layout.item_text_test);
        }

        @Override
        public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
            TextView et = (TextView) holder.getView(R.id.tv_text);
            et.setText(bean.getText());
        }
    }
}
