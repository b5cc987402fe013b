/*
 * Runs the account cancellation screen: a consent checkbox, a check for organizations the user
 * still administers, a confirmation dialog and the cancel request. loadData starts loadAdminOrgs,
 * which stores the first blocking organization in adminOrg and updates the warning text through
 * showTransferTip. The cancel button reads adminOrg and the checkbox, and only a confirmed dialog
 * reaches requestLogout, whose success clears the stored login and returns to the login screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class LogoutAccountActivity extends BaseActivity {

    /**
     * First organization from loadAdminOrgs that blocks cancellation; null both before that reply
     * arrives and when no row matches, and the cancel button treats either case as nothing to
     * transfer.
     */
    public OrgBean adminOrg;
    public CheckBox protocolCheckBox;

    @Override
    public void initView() {
        setTitleRes(R.string.logout_account);

        // The consent sentence is built from two parts, the second drawn in the theme colour to
        // stress giving up all data and services.
        TextColorBean textColorBean1 = new TextColorBean("已阅读并了解以上信息，且自愿");
        TextColorBean textColorBean2 = new TextColorBean("放弃账号内全部数据、服务", R.color.my_theme_color);

        TextView tv_text_read = findViewById(R.id.tv_text_read);
        TextViewHelper.setColoredBeans(tv_text_read, textColorBean1, textColorBean2);

        protocolCheckBox = findViewById(R.id.cb_protocol);

        findViewById(R.id.view_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: consent first, then the admin organization, and only then
                // the confirmation dialog.
                if (!protocolCheckBox.isChecked()) {
                    ToastUtils.showResId(R.string.please_consent_logout_agreement);
                    return;
                }

                if (adminOrg != null) {
                    // The message names the organization by its name, or by its phone when the
                    // name is empty.
                    ToastUtils.showShort("请先转移【" + StringUtils.firstNonEmptyOf(adminOrg.getOrgName(), adminOrg.getOrgPhone()) + "】组织管理员权益");
                    return;
                }

                String[] textResArr = new String[]{getStringRes(R.string.Prompt_info),
                        getStringRes(R.string.Account_cancellation_hint)};
                DialogHelper.createColorConfirmDialog(getContext(), textResArr, new Callbacks.StringCallback() {
                    @Override
                    public void accept(String value) {
                        // The callback passes the tapped button text, so only a value equal to the
                        // confirm string sends the request and any other button does nothing here.
                        if (getStringRes(R.string.but_confirm).equals(value)) {
                            //确定注销
                            requestLogout();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_logout_account;
    }

    @Override
    public void loadData() {
        loadAdminOrgs();
    }

    public void loadAdminOrgs() {
        String url = ApiUrls.userOrgList;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Same list query as the organization picker, 2000 through putPage and statusList 0, but
        // with no progress dialog.
        httpGetBean.putPage(2000L);
        httpGetBean.put("statusList", new int[]{0});

        httpGetBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            List<OrgBean> tbBeans = httpReturnBean.getList(OrgBean.class);
                            if (tbBeans != null) {
                                // 记下第一个需先转移管理员权益的组织
                                for (OrgBean orgBean : tbBeans) {
                                    if (AccountUtils.isTypeTwo(orgBean.getUserType())) {
                                        if (orgBean.getAccountType() == 2) {
                                            adminOrg = orgBean;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }

                        // Called on success and failure alike; it changes the text only when
                        // adminOrg was set.
                        showTransferTip();
                    }
                }));
    }

    public final void showTransferTip() {
        if (adminOrg != null) {
            // Rewrites the first tip line to include the current user's phone taken from MyApp.
            String tipText = "1.所属账号(" + MyApp.getUserInfo().getPhone() + ")下的组织和个人账户将无法登录、使用";
            setTextOrEmptyById(R.id.tv_text1, tipText);
        }
    }

    public final void requestLogout() {
        String url = ApiUrls.userCancel;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            clearSessionAndFinish();
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

    public final void clearSessionAndFinish() {
        // Login data is cleared before the login screen opens, and finish removes this screen from
        // the back stack.
        MyApp.clearLoginData();
        ActivityNavigator.openLogin(getContext());
        finish();
    }

}
