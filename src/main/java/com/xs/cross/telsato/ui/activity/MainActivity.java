/*
 * Hosts the app's main screen: five fragments in a ViewPager driven by a hand-built bottom tab
 * bar, with every tab other than the first two and the last gated behind a login token. initView
 * and onNewIntent both go through initFromIntent, which first routes any push payload or deep link
 * carried by the intent. On first entry it also sets up a 25-minute refresh message, the pager and
 * the tabs, and binds a background service; later entries only rebuild the tabs. After privacy
 * consent, loadData and the login events fetch app info, an activity config or activity list, and
 * coupons, and each result can open a promotional dialog. EventBus events for login, user and
 * unread counts keep the tabs current, and finish tears down the timer, the active flag and the
 * service binding.
 */
package com.xs.cross.telsato.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SSEOKHttpHelp;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.home.other.MsgNumBean;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.main.other.ActivityBean;
import com.xs.cross.telsato.bean.main.other.ActivityConfigBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.third.PushTextBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailMainActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.monitor.CustomsUpdateTaskListActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatActivity;
import com.xs.cross.telsato.ui.activity.my.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.AppClient;
import unnamed.AppSettings;
import unnamed.BoardFragment;
import unnamed.CouponDialog;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ExportDialog;
import unnamed.FragmentTabPagerAdapter;
import unnamed.HomePageFragment;
import unnamed.HomeToolsFragment;
import unnamed.ImageLoader;
import unnamed.BitmapUtils;
import unnamed.LoginUtils;
import unnamed.MessageTabsFragment;
import unnamed.MyFragment;
import unnamed.PayLabels;
import unnamed.PermissionUtils;
import unnamed.PrefsUtils;
import unnamed.ShareUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabView;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance: set to true on each initFromIntent and cleared in
     * finish.
     */
    public static boolean isAppActive = false;
    /**
     * Order must match tabBeans and tabViews, because selectTab, the unread-count event and
     * onRestart all look up fragments by the same index as the tabs.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Rebuilt from scratch by refreshTabs with five entries; the select flag on each bean is what
     * TabView.refreshState reads.
     */
    public List<MyTypeBean> tabBeans = new ArrayList<>();
    /**
     * Parallel to tabBeans: the view at index i was built from the bean at index i.
     */
    public List<TabView> tabViews = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * prompt.
     */
    public long lastBackPressTime = 0;    //上次按下返回键时间
    public static final int MSG_REFRESH = 201;
    /**
     * Created once in initHandler on the main looper; null until then, which the schedule and
     * remove helpers check for.
     */
    public Handler refreshHandler;
    public Dialog loginDialog;
    public Dialog activityDialog;
    public Dialog infoDialog;
    public Dialog urlDialog;
    public CouponDialog couponDialog;
    public ExportDialog shareDialog;
    /**
     * Invite URL from the last showUrlDialog call, read later when the dialog's OK button opens
     * the share dialog.
     */
    public String noticeUrl;
    /**
     * Holds the result of isGuest() (true when not logged in), and onEvent(UserBus) compares it
     * with the current value.
     */
    public boolean lastLoginState;
    /**
     * Set from the deep link's "ltype" query parameter and cleared by handleRegisterParam once it
     * has been acted on.
     */
    public String loginType;
    public ServiceConnection syncServiceConnection;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Runs the intent routing first, so a push or deep link is handled even when the activity is
     * reused. A non-null viewPager means setup already ran, so only the tabs are rebuilt; this
     * avoids creating a second handler, a second fragment set and a second service binding.
     */
    public final void initFromIntent(Intent intent) {
        handleIntentParams(intent);
        isAppActive = true;
        if (viewPager != null) {//刷新
            refreshTabs();
            return;
        }
        initFilterContainer();
        initHandler();
        viewPager = findViewById(R.id.view_page);
        initViewPager();
        // After 200 ms, selects tab 1 and then tab 0 so that the home tab's refresh path runs once
        // the pager is attached.
        new Handler(Looper.getMainLooper()).postDelayed(this::reselectDefaultTabs, 200);
        bindSyncService();
    }

    @Override
    public void initView() {
        initFromIntent(getIntent());
    }

    /**
     * 初始化Handler
     */
    public final void initHandler() {
        // On MSG_REFRESH it cancels pending AppClient work and schedules the next message, so the
        // refresh repeats every 25 minutes for as long as the handler keeps receiving messages.
        refreshHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_REFRESH) {
                    AppClient.getInstance().cancelPending(null);
                    refreshFromHandler(MainActivity.this);
                }
            }
        };
        // Queues the first refresh message.
        scheduleRefresh();
    }

    /**
     * 初始化数据
     */
    @Override
    public void loadData() {
        // The consent check must come first: SDK init, payment setup and the user data requests
        // only run inside its accepted branch.
        checkLoginDialog();
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).init();
        reloadHomeData();
    }

    /**
     * Called from loadData, onNewIntent and whenever the home tab is freshly selected; for now it
     * only checks for unclaimed coupons.
     */
    public void reloadHomeData() {
        fetchCouponList();
    }

    public void checkLoginDialog() {
        // With consent already given, third-party SDKs and payment start right away and the user
        // data requests follow.
        if (AppSettings.isAcceptPrivacy()) {
            MyApp.getInstance().initSdks();
            PayLabels.startPayment(getContext(), this);
            refreshUserData();
        } else {
            // Without consent, the dialog's result goes to handleLoginDone: agreeing continues
            // setup after a delay, and declining exits the app.
            loginDialog = DialogHelper.createLoginConsentDialog(getContext(),
                    this::handleLoginDone
            );
        }
    }

    /**
     * Order: app info and upgrade check, then the activity config chain, then any pending register
     * deep link.
     */
    public void refreshUserData() {
        fetchAppInfo();
        fetchConfig();
        handleRegisterParam();
    }

    public void setLoggedIn(boolean loggedIn) {
        lastLoginState = loggedIn;
    }

    /**
     * Clears the list first, so calling this again does not duplicate pages. The five fragments
     * are added in the same order as the tab beans from refreshTabs.
     */
    public final void initViewPager() {
        fragments.clear();
        fragments.add(new HomePageFragment());
        fragments.add(new HomeToolsFragment());
        fragments.add(new BoardFragment());
        fragments.add(new MessageTabsFragment());
        fragments.add(new MyFragment());

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // 设置预加载数量
        viewPager.setOffscreenPageLimit(10);
        refreshTabs();
    }

    /**
     * isAgree true posts a DelayedSetup runnable 100 ms later; false closes the whole app through
     * ActivityStack.
     */
    private void handleLoginDone(boolean isAgree) {
        if (isAgree) {
            Runnable r = new DelayedSetup(this);
            new Handler(Looper.getMainLooper()).postDelayed(r, 100);
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    /**
     * refreshTabs already marks tab 0 as selected, so selectTab(0) alone would skip its refresh.
     * Selecting tab 1 first clears that flag, which makes the later selectTab(0) run autoRefresh
     * and reloadHomeData. Both indices pass the login gate.
     */
    private void reselectDefaultTabs() {
        selectTab(1);
        selectTab(0);
    }

    /**
     * 申请权限后保存图片
     */
    private void requestSaveQr(ImageView imgCode, View v) {
        // Asks for storage permission first, then saves the bitmap shown in the QR image view.
        requestSavePermission(() -> saveQrCode(imgCode));
    }

    private void saveQrCode(ImageView imageView) {
        // The activity dialog is dismissed only when the save succeeds; on failure it stays open
        // and no toast is shown.
        if (BitmapUtils.saveImage(getContext(), BitmapUtils.getBitmap(imageView))) {
            ToastUtils.showResId(R.string.save_succeed);
            activityDialog.dismiss();
        }
    }

    /**
     * The callback runs only when the permission helper reports code 1; any other result does
     * nothing.
     */
    public void requestSavePermission(Callbacks.ActionCallback actionCallback) {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, (requestCode) -> {
            if (requestCode == 1) {
                actionCallback.accept();
            }
        }, PermissionUtils.getStoragePermissions());
    }

    /**
     * 处理Intent中的参数
     *
     * @param intent 传入的Intent对象
     */
    public void handleIntentParams(Intent intent) {
        // A push payload arrives as JSON in "extraParam" and is read twice: Gson gives id,
        // skipType and skipPath, and JSONObject gives the raw "param" object. Any exception, such
        // as malformed JSON or a missing "param" key (getJSONObject throws), is caught and logged,
        // so the routing is skipped.
        try {
            String extra = intent.getStringExtra("extraParam");
            if (!TextUtils.isEmpty(extra)) {//推送
                logMessage("推送：" + extra);
                Gson gson = new Gson();
                PushTextBean bean = gson.fromJson(extra, PushTextBean.class);
                if (bean != null) {
                    int id = bean.getId();
                    int type = bean.getSkipType();
                    String path = bean.getSkipPath();

                    JSONObject obj = new JSONObject(extra);
                    JSONObject jsParam = obj.getJSONObject("param");

                    // ids 1 to 3 go to fixed screens; any other id falls back to routing by
                    // skipType.
                    switch (id) {
                        case 1://进入聊天室
                            String contactId = jsParam.optString("contactId");
                            openChatForContact(contactId);
                            break;
                        case 2://海关数据
                            // The update record id is read from the "contactId" key of the param
                            // object.
                            String updateRecordId = jsParam.optString("contactId");
                            String generateDate = jsParam.optString("generateDate");
                            startActivityWithLastBean(CustomsUpdateTaskListActivity.class, new LastActivityBean()
                                    .put("updateRecordId", updateRecordId)
                                    .put("generateDate", generateDate));
                            break;
                        case 3:
                            startActivityWithLastBean(MailMainActivity.class, new LastActivityBean().setI(1));
                            break;
                        default:
                            // skipType 1 opens a link, skipType 2 opens a screen by name, and any
                            // other skipType does nothing.
                            if (type == 1) {
                                String title = jsParam.optString("title");
                                int loginType = jsParam.optInt("tokenStatus");
                                int to = jsParam.optInt("to");
                                if (loginType == 1 && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(MyApp.getToken2())
                                        && StringUtils.equalsAny(Uri.parse(path).getHost(), Uri.parse(AppSettings.getApiHost()).getHost(), Uri.parse(ApiUrls.resolveBaseUrl()).getHost())) {//带token，只给本应用的接口和网页域名
                                    path += (path.contains("?") ? "&" : "?") + "token=" + MyApp.getToken2();
                                }
                                ActivityNavigator.openLinkByType(getContext(), title, path, to);
                            } else if (bean.getSkipType() == 2) {
                                // The bean's own param is used when Gson filled it; otherwise the
                                // "param" JSON is converted into a LastActivityBean.
                                LastActivityBean last = bean.getParam();
                                if (last == null) {
                                    last = gson.fromJson(jsParam.toString(), LastActivityBean.class);
                                }
                                ActivityNavigator.startActivityByName(getContext(), path, last);
                            }
                            break;
                    }
                }
            } else {//判断外部直接进入
                // With no push extra, a data URI means the app was opened from a link. If consent
                // is still pending, loginType stays set for a later handleRegisterParam call, such
                // as the one in refreshUserData.
                Uri uri = intent.getData();
                if (uri != null) {
                    loginType = uri.getQueryParameter("ltype");
                    if (AppSettings.isAcceptPrivacy()) {
                        handleRegisterParam();
                    }
                }
            }
        } catch (Exception e) {
            logMessage("参数错误：" + e);
        }
    }

    /**
     * "ai" or "AI" maps straight to index 1. Other names match a tab's text or text2, the first
     * match wins, and an empty or unknown name changes nothing.
     */
    public void selectTabByName(String tab) {
        if (!TextUtils.isEmpty(tab)) {
            if ("ai".equals(tab) || "AI".equals(tab)) {
                selectTab(1);
            } else {
                for (int i = 0; i < tabBeans.size(); i++) {
                    if (tab.equals(tabBeans.get(i).getText()) || tab.equals(tabBeans.get(i).getText2())) {
                        selectTab(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Without a token, only index 0, index 1 and the last index can be opened. Any other index
     * shows a sign-in toast, opens login and falls back to the last tab. The recursion ends
     * because the last index always passes the gate.
     */
    public void selectTab(int position) {
        if (MyApp.hasToken() || position == 0 || position == 1 || position == tabBeans.size() - 1) {

        } else {//未登录，跳登录
            ToastUtils.showResId(R.string.Please_sign_in);
            ActivityNavigator.openLogin(getContext());
            selectTab(tabBeans.size() - 1);
            return;
        }

        // Reselecting the tab that is already selected is a no-op, so its fragment refresh does
        // not run twice.
        if (!tabBeans.get(position).isSelect()) {
            for (int i = 0; i < tabBeans.size(); i++) {
                tabBeans.get(i).setSelect(false);
            }
            tabBeans.get(position).setSelect(true);
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).refreshState();
            }

            viewPager.setCurrentItem(position);

            // After switching pages, the status bar is set dark and the matching fragment's
            // refresh hook runs; the size check guards against an index with no fragment.
            if (fragments.size() > position) {
                setStatusBarDark(true);
                if (fragments.get(position) instanceof HomePageFragment) {
                    ((HomePageFragment) fragments.get(position)).autoRefresh();
                    reloadHomeData();
                } else if (fragments.get(position) instanceof HomeToolsFragment) {
                    ((HomeToolsFragment) fragments.get(position)).initTradeInfo();
                } else if (fragments.get(position) instanceof BoardFragment) {
                    ((BoardFragment) fragments.get(position)).refresh();
                } else if (fragments.get(position) instanceof MessageTabsFragment) {
                    ((MessageTabsFragment) fragments.get(position)).refreshFragments();
                } else if (fragments.get(position) instanceof MyFragment) {
                    ((MyFragment) fragments.get(position)).loadAccountData();
                    ((MyFragment) fragments.get(position)).updateTitleStyle();
                    ((MyFragment) fragments.get(position)).refreshUserInfo();
                }
            }
        }
    }

    /**
     * Removing any pending message first keeps only one refresh queued. The delay is 25 × 60 ×
     * 1000 = 1,500,000 ms.
     */
    public final void scheduleRefresh() {
        if (refreshHandler != null) {
            removeRefreshMessage();
            refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 25 * 60 * 1000);
        }
    }

    public final void removeRefreshMessage() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH);
        }
    }

    public static void refreshFromHandler(MainActivity activity) {
        activity.scheduleRefresh();
    }

    /**
     * Acts only when loginType is "register": it opens registration if there is no token, then
     * clears loginType in both cases so one deep link triggers this once.
     */
    public final void handleRegisterParam() {
        if ("register".equals(loginType)) {
            if (!MyApp.hasToken()) {
                startActivityWithLastBean(RegisterActivity.class, new LastActivityBean().setDetectionTime(false));
            }
            loginType = null;
        }
    }

    /**
     * Records the guest flag, rebuilds the five tab beans with home preselected, replaces every
     * tab view and moves the pager to page 0. It does not go through selectTab, so no fragment
     * refresh hook runs here.
     */
    public void refreshTabs() {
        setLoggedIn(isGuest());

        tabBeans.clear();
        // 动态构建Tab栏
        tabBeans.add(createTabBean(
                R.string.text_main_home,
                "home",
                R.mipmap.main_checked_home0,
                R.mipmap.main_checked_home1
        ).setSelect(true));

        tabBeans.add(createTabBean(
                R.string.title_tools,
                "tools",
                R.mipmap.main_checked_tools0,
                R.mipmap.main_checked_tools1
        ));

        tabBeans.add(createTabBean(
                R.string.text_main_data,
                "data",
                R.mipmap.main_checked_data0,
                R.mipmap.main_checked_data1
        ));

        tabBeans.add(createTabBean(
                R.string.text_main_msg,
                "msg",
                R.mipmap.main_checked_msg0,
                R.mipmap.main_checked_msg1
        ));

        tabBeans.add(createTabBean(
                R.string.text_main_my,
                "mine",
                R.mipmap.main_checked_my0,
                R.mipmap.main_checked_my1
        ));

        LinearLayout ll_main = findViewById(R.id.ll_tab);
        // Each tab gets an equal share: MyApp.getScreenHeight() divided by the tab count, e.g.
        // 2000 / 5 = 400.
        int tabWidth = MyApp.getScreenHeight() / tabBeans.size();

        // Tab taps go through selectTab, so the login gate also applies to taps.
        Callbacks.ObjectIndexCallback afterObjectCallback = (obj, index) -> {
            selectTab(index);
        };
        tabViews.clear();
        ll_main.removeAllViews();
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        for (int i = 0; i < tabBeans.size(); i++) {
            // Clears any previous selection so only the first tab shows as selected after a
            // rebuild.
            MyTypeBean my = tabBeans.get(i).setSelect(i == 0);
            TabView tabView = new TabView(getContext(), my, i, tabWidth, afterObjectCallback);

            ll_main.addView(tabView.getRootView(), i);
            tabViews.add(tabView);

            ViewUtils.setSize(tabView.getRootView(), tabWidth, -1);
        }
    }

    public MyTypeBean createTabBean(int textResId, String identifier, int iconResId, int iconSelectedResId) {
        return new MyTypeBean(getStringRes(textResId), identifier)
                .setImgId0(iconResId, iconSelectedResId);
    }

    /**
     * True when LoginUtils reports no logged-in user; this value is what lastLoginState stores.
     */
    public boolean isGuest() {
        return !LoginUtils.isLoggedIn();
    }

    /**
     * Posts the common init request with the shared parameters, a loading dialog and no error
     * message. On a successful reply with a body it saves the info and hands it to the upgrade
     * dialog.
     */
    public void fetchAppInfo() {
        String url = ApiUrls.commonInit;
        HttpGetBean bean = new HttpGetBean(url);
        HttpUtils.addCommonParams(bean);
        bean.setShowMsg(false).setShowDialog(true).setPost();
        bean.setTypeBean(AppInfoBean.class);
        HttpUtils.request(getBaseActivity(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    AppInfoBean appBean = (AppInfoBean) returnBean.getObjectBean();
                    if (appBean != null) {
                        AppSettings.saveAppInfo(appBean);
                        showAppInfo(MainActivity.this, appBean);
                    }
                }
            }
        }));
    }

    /**
     * 弹窗APP更新信息
     */
    public final void showAppInfoDialog(AppInfoBean appInfo) {
        DialogHelper.createUpgradeDialog(getBaseActivity(), appInfo, null);
    }

    public static void showAppInfo(MainActivity activity, AppInfoBean appInfo) {
        activity.showAppInfoDialog(appInfo);
    }

    /**
     * Return paths: "" when there is no TelephonyManager, the subscriber id when it is non-empty,
     * the MEID on API 26 and up when READ_PHONE_STATE is granted, "" when it is granted below API
     * 26, and null when it is not granted.
     */
    public String getDeviceSubscriberId() {
        String imsi = null;
        // 1、获取Android设备上的TelephonyManager对象
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            logMessage("telephonyManager==null");
            return "";
        }
        // 2、获取手机卡卡的信息具体信息
        String subscriberId = telephonyManager.getSubscriberId();
        if (!TextUtils.isEmpty(subscriberId)) {
            logMessage("imsi:" + subscriberId);
            return subscriberId;
        }
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logMessage("elephonyManager.getMeid():" + telephonyManager.getMeid());
                logMessage("elephonyManager.getDeviceId()():" + telephonyManager.getDeviceId());
                return telephonyManager.getMeid();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logMessage("elephonyManager.getImei():" + telephonyManager.getMeid());
                return telephonyManager.getImei();
            }
            return "";
        }
        return imsi;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to all five fragments, whichever one started the
        // request.
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the @Subscribe handlers stop receiving events after
        // destroy.
        unregisterEventBus();
    }

    /**
     * 登录、退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus bus) {
        // On login, the status bar check is posted 100 ms later; on logout, the view returns to
        // the home tab. Both cases rebuild the tabs and run fetchConfig, which closes open
        // promotional dialogs and sends requests only when a valid token exists.
        if (bus.isLoginOrLogout) {//登录/退出
            if (bus.isLogin()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    refreshIfNotMine();
                }, 100);
            } else {
                selectTab(0);
            }
            refreshTabs();
            fetchConfig();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bus) {
        // Rebuilds the tabs only when the guest state has flipped since the last refreshTabs, so
        // events that leave login state unchanged cost nothing.
        if (lastLoginState != isGuest()) {
            refreshTabs();
        }
    }


    /**
     * The status bar is set dark on every page except the one holding MyFragment.
     */
    private void refreshIfNotMine() {
        int index = viewPager.getCurrentItem();
        if (!(fragments.get(index) instanceof MyFragment)) {
            setStatusBarDark(true);
        }
    }

    /**
     * Closes the three promotional dialogs first so stale offers do not stay on screen. The
     * request goes out only with an unexpired token, and the current user id is captured so the
     * reply can be matched to the user who sent it.
     */
    public final void fetchConfig() {
        dismissDialogs();

        if (MyApp.hasToken() && !LoginUtils.isTokenExpired()) {

            String keyUserId = MyApp.getUserId2();

            String url = ApiUrls.activityConfig;
            HttpGetBean bean = new HttpGetBean(url);
            bean.put("actCode", "xzcsyj");
            bean.setShowDialog(false).setShowMsg(false).setPost();
            HttpUtils.request(getContext(), bean.setOnFinish((returnBean) -> {
                this.onActivityConfigLoaded(keyUserId, returnBean);
            }));
        }
    }

    private void onActivityConfigLoaded(String keyUserId, HttpReturnBean returnBean) {
        // A reply that arrives after the user has changed is dropped. A shown config (isShow == 1)
        // opens the activity dialog and stops; a failed reply or any other config falls through to
        // the activity list.
        if (StringUtils.equalsExact(keyUserId, MyApp.getUserId2())) {
            if (returnBean.isDataOk()) {
                ActivityConfigBean configBean = returnBean.getBean(ActivityConfigBean.class);
                if (configBean != null && configBean.getIsShow() == 1) {
                    showActivityDialog(configBean);
                    return;
                }
            }
            fetchActivityList();
        } else {
            logMessage("活动列表:换人了");
        }
    }

    public final void fetchActivityList() {
        dismissDialogs();
        if (MyApp.hasToken() && !LoginUtils.isTokenExpired()) {
            String keyUserId = MyApp.getUserId2();
            String url = ApiUrls.activityList;
            HttpGetBean bean = new HttpGetBean(url);
            bean.setShowDialog(false).setShowMsg(false).setPost();
            HttpUtils.request(getContext(), bean.setOnFinish((returnBean) -> {
                this.onActivityListLoaded(keyUserId, returnBean);
            }));
        }
    }

    /**
     * Only the first valid entry (validStatus 1) of type 1 or 2 counts; valid entries of other
     * types are skipped. For example, valid types [3, 2, 1] pick type 2 and show the URL dialog. A
     * null list, failed reply or different user shows nothing.
     */
    private void onActivityListLoaded(String keyUserId, HttpReturnBean returnBean) {
        if (StringUtils.equalsExact(keyUserId, MyApp.getUserId2())) {
            if (returnBean.isDataOk()) {
                List<ActivityBean> list = returnBean.getList(ActivityBean.class);
                if (list != null) {
                    boolean hasShowInfo = false;
                    boolean hasShowUrl = false;
                    // 只看第一个有效的类型1或类型2活动
                    for (ActivityBean bean0 : list) {
                        if (bean0.getValidStatus() == 1) {
                            if (bean0.getType() == 1) {
                                hasShowInfo = true;
                                break;
                            } else if (bean0.getType() == 2) {
                                hasShowUrl = true;
                                break;
                            }
                        }
                    }
                    if (hasShowInfo) {
                        showInfoDialog();
                    } else if (hasShowUrl) {
                        showUrlDialog();
                    }
                    return;
                }
            }
        } else {
            logMessage("活动列表:换人了");
        }
    }

    public final void dismissDialogs() {
        DialogHelper.dismissIfShowing(activityDialog);
        DialogHelper.dismissIfShowing(infoDialog);
        DialogHelper.dismissIfShowing(urlDialog);
    }

    /**
     * Runs from the coupon dialog's callback; the reply is only logged.
     */
    public final void fetchCoupons() {
        String url = ApiUrls.payCouponCheck;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish((returnBean) -> {
            logCouponResult(returnBean);
        }));
    }

    public static void logCouponResult(HttpReturnBean returnBean) {
        logMessage("接口返回：优惠券-查收:" + returnBean.getText());
    }

    /**
     * Requires login and asks for coupons with status 0 and checkStatus 0. A non-empty list opens
     * the coupon dialog, an empty list does nothing, and an error shows an HTTP error toast.
     */
    public final void fetchCouponList() {
        String url = ApiUrls.payCouponList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setLoginRequired();
        bean.put("status", 0);
        bean.put("checkStatus", 0);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish((returnBean) -> {
            this.onCouponListLoaded(returnBean);
        }));
    }

    private void onCouponListLoaded(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            List<CouponBean> list = returnBean.getList(CouponBean.class);
            if (list != null && !list.isEmpty()) {
                showCouponDialog(list);
            }
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * The dialog is built once and then reused with each new list.
     */
    public final void showCouponDialog(List<CouponBean> list) {
        if (couponDialog == null) {
            couponDialog = new CouponDialog(getContext(), () -> {
                this.fetchCoupons();
            });
        }
        couponDialog.show(list);
    }

    /**
     * Needs a token and a non-empty invite URL (source 3). The first call builds the dialog; later
     * calls write the latest URL into tv_url and show the existing dialog again.
     */
    public final void showUrlDialog() {
        if (!MyApp.hasToken()) {
            return;
        }
        noticeUrl = AppSettings.getInviteUrlWithSource(3);
        if (TextUtils.isEmpty(noticeUrl)) {
            return;
        }

        if (urlDialog == null) {
            LDialogBean bean = new LDialogBean();
            bean.setUrl(noticeUrl).setOk(this::openShareDialog);
            urlDialog = DialogHelper.createInvitationVipDialog(getContext(), bean);
        } else {
            TextView tv_url = urlDialog.findViewById(R.id.tv_url);
            setTextOrEmpty(tv_url, noticeUrl);
            urlDialog.show();
        }
    }

    private void openShareDialog() {
        showShareDialog(noticeUrl);
    }

    /**
     * Built once; the parameter shadows the noticeUrl field, and show receives whichever URL is
     * passed. Index 2 saves the image after the permission check; any other index is passed to
     * ShareUtils as the share target.
     */
    public final void showShareDialog(String noticeUrl) {
        if (shareDialog == null) {
            shareDialog = new ExportDialog(getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    if (index == 2) {
                        requestSavePermission(this::dismissShare);
                    } else {
                        ShareUtils.shareBitmap(shareDialog.getBitmap(), index);
                    }
                }

                private void dismissShare() {
                    if (BitmapUtils.saveImage(getContext(), shareDialog.getBitmap())) {
                        ToastUtils.showResId(R.string.save_succeed);
                    }
                    // The share dialog is closed even when saving fails; only a successful save
                    // shows the toast.
                    shareDialog.dismissDialog();
                }
            });
        }
        shareDialog.show(noticeUrl);
    }

    public final void showInfoDialog() {
        if (!MyApp.hasToken()) {
            return;
        }
        // Built on the first call and shown again on later calls; it needs a token, like the other
        // promotional dialogs.
        if (infoDialog == null) {
            LDialogBean bean = new LDialogBean();
            infoDialog = DialogHelper.createVipDiscountDialog(getContext(), bean);
        } else {
            infoDialog.show();
        }
    }


    public final void showActivityDialog(ActivityConfigBean actBean) {
        if (!MyApp.hasToken()) {
            return;
        }
        // The dialog is filled from actBean only when it is first created. Later calls show the
        // existing dialog again without applying the new bean's picture or number.
        if (activityDialog == null && actBean != null) {
            activityDialog = DialogHelper.createEmailsBagDialog(getContext());
            TextView tv_dialog_title = activityDialog.findViewById(R.id.tv_dialog_title);
            RadiusTextView rtv_ok = activityDialog.findViewById(R.id.rtv_ok);
            ImageView img_qr_code = activityDialog.findViewById(R.id.img_qr_code);

            ImageLoader.display(getContext(), actBean.getPic(), img_qr_code);
            // The title has three colored segments, with the number from actBean in the theme
            // color between two fixed text pieces.
            TextViewHelper.setColoredBeans(tv_dialog_title,
                    new TextColorBean("领取您的"),
                    new TextColorBean(actBean.getNumb() + "", R.color.my_theme_color),
                    new TextColorBean("封邮件礼包")
            );

            // Tapping OK asks for storage permission, saves the QR image and closes the dialog
            // when the save succeeds.
            rtv_ok.setOnClickListener((v) -> requestSaveQr(img_qr_code, v));
        } else if (activityDialog != null) {
            activityDialog.show();
        }
    }

    /**
     * An empty id is ignored. Otherwise the sender status is checked asynchronously, the loading
     * dialog is closed, and the chat opens only when the callback returns a SenderBus that can
     * send.
     */
    public final void openChatForContact(String contactId) {
        if (!TextUtils.isEmpty(contactId)) {
            LastActivityBean last = new LastActivityBean().put("contactId", contactId).setDetectionTime(false);
            ApiRequests.checkSenderStatus((obj) -> {
                dismissLoadingDialog();
                if (obj instanceof SenderBus) {
                    SenderBus sender = (SenderBus) obj;
                    if (sender.isCanSend()) {
                        startActivityWithLastBean(WhatsAppChatActivity.class, last);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgNumBean bean) {
        // Sets the unread count on the tab at the same index as the MessageTabsFragment, which
        // relies on tabViews and fragments sharing indices.
        if (bean != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof MessageTabsFragment) {
                    tabViews.get(i).setUnreadCount(bean.getTotalUnread());
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Two presses within 2000 ms exit the app. For example, a press at 10,000 ms shows the
        // prompt and records the time; a press at 11,500 ms (gap 1,500) exits; a press at 12,500
        // ms (gap 2,500) would prompt again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 超过2秒，重置时间并提示
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort("再按一次退出");
            } else {
                // 2秒内再次按下，退出应用
                ToastUtils.cancelToast();
                ActivityStack.getInstance().exitApp();
            }
        }
        // Returns false for every key, back included.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initFromIntent(intent);
        reloadHomeData();
    }

    public void unbindSyncService() {
        // Uses the connection stored by bindSyncService.
        unbindService(syncServiceConnection);
    }

    /**
     * The connection callbacks are empty, so the binding only ties the service to this activity.
     * Because the service is also started, it keeps running after unbind until it is stopped.
     */
    public final void bindSyncService() {
        syncServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        //绑定Service
        bindService(new Intent(getBaseContext(), SSEOKHttpHelp.class),
                syncServiceConnection, BIND_AUTO_CREATE);
        startService(new Intent(getBaseContext(), SSEOKHttpHelp.class));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 6 is the phone-state request: on grant, the device id is read and logged;
        // on denial, a toast is shown.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，执行相关操作
                String imsi = getDeviceSubscriberId();
                logMessage("qqqimei:" + imsi);

            } else {
                // 权限未授予，处理权限拒绝的情况
                Toast.makeText(this, "Permission denied to read phone state", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // The last fragment is the MyFragment page, and returning to the activity lets it refresh
        // when it decides it needs to.
        if (fragments.get(fragments.size() - 1) instanceof MyFragment) {
            ((MyFragment) fragments.get(fragments.size() - 1)).refreshIfNeeded();
        }
    }

    @Override
    public void finish() {
        // Teardown cancels the queued refresh, clears the static active flag and unbinds the
        // service before the activity finishes.
        removeRefreshMessage();
        logMessage("我要关闭了:" + DateUtils.formatDateTime(System.currentTimeMillis()));

        MainActivity.isAppActive = false;
        unbindSyncService();
        super.finish();
    }
}
