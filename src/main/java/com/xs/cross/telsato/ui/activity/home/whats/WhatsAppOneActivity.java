/*
 * Shows a WhatsApp introduction page in an X5 web view, with two native tabs and two bottom
 * buttons, and routes the user into the trial, apply, binding or service-detail screens. initView
 * reads the intro URL from app settings, builds the tabs and reads apply data handed over by the
 * previous screen. It then sets up the buttons by enterprise permission, exposes JsBridge to the
 * page and loads the page through loadWithToken. loadData asks the server for the latest
 * self-apply record, and the result decides where onApplyClick goes. The trial button chains two
 * POST requests (trial info, then the trial sender list) and opens the main screen only when both
 * succeed. An EventBus subscription, registered in initView and removed in onDestroy, closes the
 * page on request.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.tools.third.x5.BaseX5WebViewActivity;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.TrialAccountBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.JsonUtils2;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * WhatsApp介绍页
 */
public class WhatsAppOneActivity extends BaseX5WebViewActivity {

    /**
     * Set from the latest self-apply record in loadRecentApply; it is checked before noData in
     * onApplyClick, so an existing application wins over missing data.
     */
    public boolean hasApplied;
    /**
     * Null when the previous screen passed no bean or a bean of another type; noData then stays
     * false and senderId stays null.
     */
    public SenderApplyBean senderApply;
    public String senderId;
    public boolean noData;

    public RadiusTextView secondButton;
    public RadiusLinearLayout[] tabLayouts;
    public TextView[] tabTitles;
    public View[] tabContents;
    /**
     * Resolved once when the activity is created; the three page-URL getters append their paths to
     * it directly, with no separator added.
     */
    public String baseUrl2 = ApiUrls.resolveBaseUrl();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_one_x5;
    }

    @Override
    public void initView() {
        //动态读取WhatsApp介绍链接
        AppInfoBean appInfoBean = AppSettings.getAppInfo();
        // Without app info, baseUrl and pageUrl keep whatever the base class holds. They are
        // assigned before super.initView() so that anything that call reads from them already
        // holds the intro URL.
        if (appInfoBean != null) {
            String url = appInfoBean.getWasIndexUrl();
            Base0Activity.logMessage("v:" + appInfoBean.getWasAppVideo());
            baseUrl = url;
            pageUrl = url;
        }
        super.initView();

        setTitleRes(R.string.title_wa_introduce);

        // Must run before anything calls selectTab, because that method reads the arrays filled
        // here.
        initTabs();

        //读取上个页面传入的申请资料
        if (lastActivityBean != null && lastActivityBean.getBean() instanceof SenderApplyBean) {
            senderApply = (SenderApplyBean) lastActivityBean.getBean();
        }
        if (senderApply != null) {
            noData = senderApply.isNoData();
            senderId = senderApply.getId();
        }
        requireLogin = true;
        // Paired with unregisterEventBus in onDestroy, so onEvent is only delivered while the page
        // exists.
        registerEventBus();
        refreshTitle();

        // Enterprise accounts get the apply flow; other accounts see the tv_unabsorbed notice, and
        // their second button only opens a no-permission dialog.
        boolean hasPermission = AccountUtils.isEnterpriseAccount();

        findViewById(R.id.ll_but).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_unabsorbed).setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        findViewById(R.id.rtv_but1).setOnClickListener(this::onTrialClick);
        secondButton = findViewById(R.id.rtv_but2);
        secondButton.setVisibility(View.GONE);
        if (hasPermission) {
            // noData true gives the write-data label, otherwise the open-now label;
            // loadRecentApply may later replace this text once an application is found.
            secondButton.setText(noData ? R.string.wa_go_write_data : R.string.promptly_open);
            secondButton.setOnClickListener(this::onApplyClick);
        } else {
            secondButton.setOnClickListener(this::onNoPermissionClick);
        }

        TextViewHelper.setVisibleOrGone(findViewById(R.id.sv), false);
        TextViewHelper.setVisibleOrGone(findViewById(R.id.tv_hint_b), false);

        TextViewHelper.setVisibleOrGone(webView, true);
        // The page script reaches JsBridge under the name "Android".
        webView.addJavascriptInterface(new JsBridge(), "Android");
        // The callback receives the final URL; it is stored in pageUrl before loading so the
        // activity keeps the URL actually shown.
        loadWithToken(new Callbacks.StringCallback() {
            @Override
            public void accept(String s) {
                pageUrl = s;
                webView.loadUrl(s);
            }
        });
    }

    @Override
    public void loadData() {
        loadRecentApply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Runs on the main thread and closes only when the event names this class's fully qualified
     * name, so other screens ignore the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseActivityBus bus) {
        if (getClass().getName().equals(bus.getClassName())) {
            finish();
        }
    }


    /**
     * Played by JsBridge.showSelfApplyVideo.
     */
    public final String getSelfHelpVideoUrl() {
        return "https://upload.example/app/help/wsa_self_help_apply.mp4";
    }

    //服务细则
    public final String getDocumentUrl() {
        return baseUrl2 + "wsa-apply-document/";
    }

    //所需材料
    public final String getServiceInfoUrl() {
        return baseUrl2 + "wsa-apply-service-info/";
    }

    //基础服务，服务细则
    public final String getBaseServiceInfoUrl() {
        return baseUrl2 + "wsa-base-apply-service-info/";
    }


    /**
     * Methods called from page script; each takes one string from the page, and only wsaPayment
     * reads it.
     */
    public class JsBridge {

        @JavascriptInterface
        public void wsaPayment(String json) {
            // payCode picks the target: "wsa-base-service" opens the base service-info page and
            // "wsa-senior-service" opens the document page, both titled and with the isHasOk flag.
            // Any other code, including a missing one, goes to SenderOpenAllActivity carrying only
            // payCode.
            String payCode = HttpReturnBean.getString(json, "payCode");
            LastActivityBean bean = new LastActivityBean()
                    .put("payCode", payCode)
                    .setTitle("服务细则")
                    .putB("isHasOk");
            if ("wsa-base-service".equals(payCode)) {
                startActivityWithLastBean(WAServiceProcedureActivity.class, bean.put("url", getBaseServiceInfoUrl()));
            } else if ("wsa-senior-service".equals(payCode)) {
                startActivityWithLastBean(WAServiceProcedureActivity.class, bean.put("url", getDocumentUrl()));
            } else {
                startActivityWithLastBean(SenderOpenAllActivity.class, new LastActivityBean().put("payCode", payCode));
            }
        }

        /**
         * 高级服务-服务细则
         */
        @JavascriptInterface
        public void applyServiceInfo(String s) {
            startActivityWithLastBean(WAServiceProcedureActivity.class, new LastActivityBean()
                    .put("url", getDocumentUrl())
                    .setTitle("服务细则")
                    .putB("isHasOk"));
        }

        /**
         * 基础服务-服务细则
         */
        @JavascriptInterface
        public void applyBaseServiceInfo(String s) {
            startActivityWithLastBean(WAServiceProcedureActivity.class, new LastActivityBean()
                    .put("url", getBaseServiceInfoUrl())
                    .setTitle("服务细则")
                    .putB("isHasOk"));
        }

        /**
         * Opens the service-info URL under the materials title, without the isHasOk flag the two
         * service-detail methods add.
         */
        @JavascriptInterface
        public void applyDocument(String s) {
            startActivityWithLastBean(WAServiceProcedureActivity.class, new LastActivityBean()
                    .put("url", getServiceInfoUrl())
                    .setTitle("材料详解及示例"));
        }

        @JavascriptInterface
        public void selfApply(String s) {
            Base0Activity.logMessage("自助申请" + s);
            ActivityNavigator.startActivitySimple(getContext(), SenderOpenActivity.class);
        }


        @JavascriptInterface
        public void selfRegister(String s) {
            // Same target and type 1 as the hasApplied branch of onApplyClick, though this path
            // leaves the current page open.
            startActivityWithLastBean(SenderOpenOneselfActivity.class, new LastActivityBean().setType(1));
        }

        @JavascriptInterface
        public void showSelfApplyVideo(String s) {
            ActivityNavigator.openVideoDetailsAutoOrient(getContext(), "自助申请教程", getSelfHelpVideoUrl(), "");
        }
    }

    /**
     * 获取最近的申请数据
     */
    public final void loadRecentApply() {
        // POST with a loading dialog and no automatic message; a failed response is shown through
        // showHttpError, and hasApplied then keeps its previous value.
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSelfLatest);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                Base0Activity.logMessage("自助申请-最近申请" + returnBean.getText());
                if (returnBean.isDataOk()) {
                    // Any id above 0 counts as an existing application; for example id 17 sets
                    // hasApplied and relabels the button, while id 0 leaves it false.
                    long id = JsonUtils2.getLong(returnBean.getData(), "id");
                    hasApplied = id > 0;
                    if (hasApplied) {
                        setTextOrEmpty(secondButton, "自助申请中");
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * 立即开通或去填写资料的按钮
     */
    private void onApplyClick(View v) {
        // Checks run in order hasApplied, then noData, then the default open screen; only the
        // hasApplied branch also finishes this page.
        if (hasApplied) {
            startActivityWithLastBean(SenderOpenOneselfActivity.class, new LastActivityBean().setType(1));
            finish();
        } else if (noData) {
            ActivityNavigator.startActivityWithBean(getContext(), WriteDataActivity.class, new LastActivityBean().setId(senderId));
        } else {
            ActivityNavigator.startActivitySimple(getContext(), SenderOpenActivity.class);
        }
    }

    private void onTabClick(View v) {
        // The tag is the Integer index stored in initTabs, unboxed here.
        int i = ((int) v.getTag());
        selectTab(i);
    }

    /**
     * Shows the content at index and hides the rest, giving the chosen tab a white background and
     * theme-coloured text; an index outside 0..1 hides every content and deselects every tab.
     */
    public final void selectTab(int index) {
        for (int i = 0; i < tabLayouts.length; i++) {
            TextViewHelper.setViewsVisible(i == index, tabContents[i]);
            if (i == index) {
                tabLayouts[i].setColorId(R.color.white);
                tabTitles[i].setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
            } else {
                tabLayouts[i].setColorId(R.color.transparent);
                tabTitles[i].setTextColor(CommonUtils.getColor2(R.color.color_ff5c5c5c));
            }
        }
    }

    public final void initTabs() {
        LinearLayout centerLayout = findViewById(R.id.ll_title_center2);

        View titleView = CommonUtils.inflateInto(getContext(), centerLayout, R.layout.layout_tab_title2);
        RadiusLinearLayout tab1 = titleView.findViewById(R.id.rll_tab1);
        RadiusLinearLayout tab2 = titleView.findViewById(R.id.rll_tab2);

        TextView title1 = titleView.findViewById(R.id.tv_tab1);
        TextView title2 = titleView.findViewById(R.id.tv_tab2);

        View content1 = findViewById(R.id.ll_content1);
        View content2 = findViewById(R.id.ll_content2);

        tabLayouts = new RadiusLinearLayout[]{
                tab1, tab2
        };

        tabTitles = new TextView[]{
                title1, title2
        };

        tabContents = new View[]{
                content1, content2
        };

        // The loop bound comes from tabTitles but indexes tabLayouts; both arrays hold two
        // entries, so the bounds agree.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(this::onTabClick);
        }
        // Starts on the first tab so exactly one content view is visible.
        selectTab(0);

        findViewById(R.id.rtv_binding2).setOnClickListener(this::onBindingClick);
    }

    //点击绑定账号
    private void onBindingClick(View view) {
        // Finishes after starting the binding screen, so back from there does not return here.
        startActivityWithLastBean(WaBindingPersonAccountActivity.class, new LastActivityBean().putB("isGoWAMain"));
        finish();
    }

    private void onTrialClick(View v) {
        loadTrialAccount();
    }

    private void onNoPermissionClick(View v) {
        //抱歉，无权限，请联系管理员
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setContent(BaseActivity.getStringRes(R.string.no_permission_contact_manager))
                .setButTextArr(new String[]{"", BaseActivity.getStringRes(R.string.but_confirm)});
        DialogHelper.createCircularHintDialog(getContext(), dialogBean);
    }


    /**
     * First step of the trial flow: a successful response whose data cannot be parsed into
     * TrialAccountBean shows the retry toast and stops the chain.
     */
    public final void loadTrialAccount() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaTrialInfo);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    TrialAccountBean dataBean = returnBean.getBean(TrialAccountBean.class);
                    if (dataBean != null) {
                        startTrial(dataBean);
                    } else {
                        ToastUtils.showResId(R.string.err_data_retry);
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * Second step: requests the sender list with isTrial=1. Only the first sender is checked, and
     * the main screen opens only if it exists and isNull() is false. The trial account from step
     * one is passed on; the list itself is not.
     */
    public final void startTrial(TrialAccountBean trialAccountBean) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSenderList);
        bean.put("isTrial", "1");
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                Base0Activity.logMessage("试用：" + returnBean.getText());
                if (returnBean.isDataOk()) {
                    List<WhatsAppSenderBean> sessionBeans = returnBean.getList(WhatsAppSenderBean.class);
                    WhatsAppSenderBean sessionBean = (sessionBeans != null && !sessionBeans.isEmpty()) ? sessionBeans.get(0) : null;
                    if (sessionBean != null && !sessionBean.isNull()) {
                        startActivityWithLastBean(WhatsAppMainActivity.class, new LastActivityBean().setBean(trialAccountBean));
                    } else {
                        ToastUtils.showResId(R.string.err_data_retry);
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }
}
