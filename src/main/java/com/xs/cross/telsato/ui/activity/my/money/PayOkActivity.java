/*
 * Payment success page whose buttons and follow-up depend on flags read from lastActivityBean.
 * When openFirm is set, the first button counts down three seconds while loadData fetches the
 * newly created organisation. At zero it posts a switch to that organisation, stores the returned
 * user info, logs out and closes. For mail purchases or sender-all openings, it hides the first
 * back button and shows an extra button row. The third button then leads to the mail centre or the
 * WeChat service page. loadData reads needSwitchOrg, which only initView sets.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailCentreActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import unnamed.ApiUrls;
import unnamed.DialogHelper;
import unnamed.ToastUtils;

public class PayOkActivity extends BaseActivity {
    public int paySubType;
    /**
     * Null until loadOrgInfo succeeds; the countdown end and the retry button both pass it to
     * switchOrg, which returns early on null.
     */
    public OrgBean newOrg;
    public RadiusTextView vipButton;
    /**
     * Copied from openFirm in initView; it gates both the countdown and the organisation request.
     */
    public boolean needSwitchOrg;
    public RadiusTextView goBackButton1, goBackButton2;
    public boolean openFirm, buyMail, openSenderAll;
    public String content;
    public TextView contentSecondText;

    @Override
    public void loadData() {
        // The fetch runs alongside the countdown. If it has not returned by zero, switchOrg gets
        // null and does nothing, and the first button's retry listener stays available.
        if (needSwitchOrg) {
            loadOrgInfo();
        }
    }

    public final void loadOrgInfo() {
        String url = ApiUrls.userOrgNew;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    newOrg = bean.getBean(OrgBean.class);
                    if (newOrg != null) {
                        // The second content line is made visible only here, once an organisation
                        // was parsed.
                        contentSecondText.setVisibility(View.VISIBLE);
                        setTextOrEmpty(contentSecondText, "已为您生成一个新的组织【" + newOrg.getShowName() + "】请切换至该组织账号");
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public void switchOrg(OrgBean org) {
        // 新组织尚未加载到时不切换
        if (org == null) {
            return;
        }
        String url = ApiUrls.userOrgSwitch;
        HttpGetBean httpBean = new HttpGetBean(url);
        // The switch is keyed by the new organisation's user id, and the response is parsed as
        // UserInfoBean.
        httpBean.put("userId", org.getUserId());
        httpBean.setTypeBean(UserInfoBean.class);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                Base0Activity.logMessage("旧：" + MyApp.getToken2());
                if (bean.isDataOk()) {
                    UserInfoBean userInfo = (UserInfoBean) bean.getObjectBean();
                    if (userInfo != null) {
                        // The new user info is stored first; logout runs after it and the page
                        // then closes.
                        MyApp.setUserInfo(userInfo);

                        Base0Activity.logMessage("新：" + MyApp.getToken2());

                        MyApp.logout();
                        ToastUtils.showResId(R.string.org_switch_succeed);
                        finish();
                        Base0Activity.logMessage("关闭界面");
                    } else {
                        // A successful response with no parsable user info shows a parse-error
                        // toast and keeps the page open, so the button can retry.
                        ToastUtils.showResId(R.string.error_analysis);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    @Override
    public void initView() {
        setTitleRes(R.string.payment_succes);
        // Without lastActivityBean every flag stays false, which gives a plain success page whose
        // two back buttons close it.
        if (lastActivityBean != null) {
            openFirm = lastActivityBean.getMapB("isOpenFirm");
            buyMail = lastActivityBean.getMapB("isBuyMail");
            paySubType = lastActivityBean.getMapInt("paySubType");
            openSenderAll = lastActivityBean.getMapB("isOpenSenderAll");

            content = lastActivityBean.getMapString("content");
            setTextOrEmptyById(R.id.tv_content, content);
        }
        contentSecondText = findViewById(R.id.tv_content2);
        goBackButton1 = findViewById(R.id.rtv_go_back1);
        goBackButton2 = findViewById(R.id.rtv_go_back2);
        vipButton = findViewById(R.id.rtv_tv3);
        // Both default listeners close the page; the first is replaced below when an organisation
        // switch is pending.
        goBackButton1.setOnClickListener(view -> onGoBackClick1(view));
        goBackButton2.setOnClickListener(view -> onGoBackClick2(view));
        needSwitchOrg = openFirm;
        // Either flag hides the first back button and reveals the button row.
        boolean hideGoMail = buyMail || openSenderAll;
        if (needSwitchOrg) {
            startCountdown(3);
            goBackButton1.setOnClickListener(view -> retrySwitchOrg(view));
        }
        if (hideGoMail) {
            goBackButton1.setVisibility(View.GONE);
            findViewById(R.id.ll_but).setVisibility(View.VISIBLE);
        }
        // When both flags are set, buyMail decides the third button's text and target.
        if (buyMail) {
            vipButton.setText(R.string.Send_2);
            vipButton.setOnClickListener(view -> openMailCentre(view));
        } else if (openSenderAll) {
            vipButton.setText(R.string.contact_add_service);
            vipButton.setOnClickListener(view -> openWeChatService(view));
        }
        if (openSenderAll) {
            // This dialog depends only on openSenderAll, not on which button setup was chosen.
            DialogHelper.createOpenSucceedDialog(getContext(), "请您扫码添加专属客服进行\nWhatsApp企业号代注册");
        }
    }

    /**
     * Shows the formatted n_s_go_vip text for i, then schedules itself on the main looper one
     * second later with i - 1, and runs the switch once i is no longer positive. Starting from 3,
     * the button shows 3, 2, 1 and 0 over three seconds, and switchOrg then runs once.
     */
    public final void startCountdown(int i) {
        String countdown = BaseActivity.getFormattedString(R.string.n_s_go_vip, i);
        goBackButton1.setText(countdown);
        if (i > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> countdownTick(i), 1000);
        } else {
            //执行切换组织操作
            switchOrg(newOrg);
        }
    }

    //直接返回
    private void onGoBackClick1(View view) {
        finish();
    }

    //直接返回
    private void onGoBackClick2(View view) {
        finish();
    }

    //重新切换
    private void retrySwitchOrg(View view) {
        //执行切换组织操作
        switchOrg(newOrg);
    }

    /**
     * Posted tick that advances the countdown by one.
     */
    private void countdownTick(int i) {
        startCountdown(i - 1);
    }

    private void openMailCentre(View view) {
        // The page finishes right after starting the target, so going back does not return here.
        startActivityClass(MailCentreActivity.class);//跳转页面
        finish();
    }

    private void openWeChatService(View view) {
        startActivityClass(WeChatServiceActivity.class);//跳转页面
        // Same pattern: the service page opens and this page closes.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_ok;
    }
}
