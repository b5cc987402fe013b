/*
 * Application subclass that acts as the app-wide static hub. It keeps the context, the user
 * session, screen metrics, the greenDAO session and SDK handles in static fields, and exposes them
 * through static getters. onCreate stores the context and instance, then runs initMainProcess only
 * in the process named after the package; that step sets up toasts, the locale, constants and the
 * database. initSdks is separate: it starts image loading, networking, Places, crash reporting,
 * analytics and push, and creates the sdkManager that startSdkManager and stopSdkManager depend
 * on. User data lives in userInfo, which is loaded lazily from preferences and kept in step with
 * them by setUserInfo.
 */
package com.xs.cross.telsato;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.Places;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.greendao.DaoMaster;
import com.xs.cross.telsato.bean.greendao.DaoSession;
import com.xs.cross.telsato.bean.greendao.tools.SQLiteOpenHelper;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.yuyh.library.imgsel.ImageLoaderEngine;

import java.util.List;

import org.greenrobot.greendao.database.Database;

import unnamed.AppClient;
import unnamed.AppSettings;
import unnamed.BaiduTracker;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.ViewUtils;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import unnamed.ImageLoader;
import unnamed.ImageLoaderInit;
import unnamed.ImageLoaderManager;
import unnamed.LoaderListener;
import unnamed.LoaderOptions;
import unnamed.AppLogger;
import unnamed.LoginUtils;
import unnamed.NetworkBootstrap;
import unnamed.PrefsUtils;
import unnamed.PushTokenManager;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.StatsInit;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

public class MyApp extends Application {

    public static final boolean debugEnabled = false;
    public static final boolean releaseMode = true;
    public static boolean isTest() {
        return false;
    }
    /**
     * Hard-wired to false, like isTest(), so the crash-reporting branch in initSdks always runs.
     */
    public static boolean isDebug() {
        return false;
    }
    public static final boolean checkUpdate = true;

    /**-1 表示未登录*/
    public static int loginState = -1;

    public static final String mapsApiKey = "YOUR_MAPS_API_KEY";
    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static IWXAPI wxApi;

    public static boolean screenFlag = false;
    /**
     * Cached pixel sizes, where 0 means not yet measured; getScreenWidth fills screenHeight and
     * getScreenHeight fills screenWidth.
     */
    public static int screenWidth, screenHeight;
    public static int statusBarHeight;

    /**
     * Value in milliseconds: 20 * 1000 = 20000, that is 20 seconds.
     */
    public static long getTimeout() {
        return 20 * 1000;
    }

    static {
        /*
         * 设置全局默认配置
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The static block registers this creator when MyApp is loaded; each refresh
                // layout that takes the default header gets a transparent primary color, a black
                // accent color and a classic header.
                layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.black);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    /**
     * Null until onCreate has run, because appContext is assigned there.
     */
    public static Context getAppContext() {
        return appContext;
    }
    public static int getLoginState() {
        return loginState;
    }

    public static void setLoginState(int loginState) {
        MyApp.loginState = loginState;
    }

    /**
     * Last notification permission state sent to the server (1 on, 0 off); -1 until one is sent.
     */
    public static int pushSwitch = -1;

    public static int getPushSwitch() {
        return pushSwitch;
    }

    public static void setPushSwitch(int pushSwitch) {
        MyApp.pushSwitch = pushSwitch;
    }
    /**
     * Returns one if it is non-empty, else two if it is non-empty, else "": ("a","b") gives "a",
     * (null,"b") gives "b", and ("",null) gives "".
     */
    public static String firstNonEmpty(String one, String two) {
        if (!TextUtils.isEmpty(one) && !TextUtils.isEmpty(two)) {
            return one;
        } else if (TextUtils.isEmpty(one) && TextUtils.isEmpty(two)) {
            return "";
        } else {
            return TextUtils.isEmpty(one) ? two : one;
        }
    }

    /**
     * getUserInfo never returns null, so this reads the flag of the cached bean, or of a fresh
     * blank bean when nothing is stored.
     */
    public static boolean isExperience() {
        return getUserInfo().isExperienceType();
    }
    /**
     * True only when the cached user's token is non-null and has at least one character.
     */
    public static boolean hasToken() {
        String token = MyApp.getToken2();
        return token != null && token.length() > 0;
    }

    /**专门的账户*/
    public static boolean isSpecialUser() {
        // Requires a token plus a user id that StringUtils.equalsAny matches against "6637" or
        // "220".
        return hasToken() && StringUtils.equalsAny(getUserId2(), "6637", "220");
    }

    /**
     * Sets the state to -1, asks ApiRequests to refresh org and CRM data, and posts a LoginBus
     * with isLoginOrLogout set. userInfo and the stored preferences are left as they are;
     * clearLoginData is the method that clears them.
     */
    public static void logout() {
        MyApp.setLoginState(-1);
        new ApiRequests().refreshOrgAndCrm();
        LoginBus event = new LoginBus();
        event.isLoginOrLogout = true;
        CommonUtils.postEvent(event);
    }
    /**
     * Scans the running processes for pid and returns its name, or null when the list is
     * unavailable or has no match; onCreate uses this to find the main process.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
    // The two names are crossed: getScreenWidth() returns the height, getScreenHeight() the width; callers use them so.
    public static int getScreenWidth() {
        // Computed on the first call and then cached; a result of 0 counts as unset, so the value
        // is queried again on the next call.
        if (screenHeight == 0) {
            screenHeight = ViewUtils.getFullScreenHeight(getAppContext());
        }
        return screenHeight;
    }
    public static int getScreenHeight() {
        if (screenWidth == 0) {
            screenWidth = ViewUtils.getScreenWidth(getAppContext());
        }
        return screenWidth;
    }
    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            // Looks up the platform dimen "status_bar_height" by name and converts it to pixels,
            // cached the same way as the screen sizes.
            int resourceId = getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = getAppContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
    // 标题栏高度 + 上边距 + 状态栏高度
    public static int getTitleBarHeight() {
        return ViewUtils.getDimensionPixelSize(R.dimen.title_bar_h) + ViewUtils.getDimensionPixelSize(R.dimen.title_bar_mt) + getStatusBarHeight();
    }
    /**
     * Reads through getUserInfo, so on first use it may load the bean from preferences.
     */
    public static String getToken2() {
        if (MyApp.getUserInfo() != null) {
            return MyApp.getUserInfo().getToken();
        }
        return null;
    }
    public static ApiRequests sdkManager;
    public static String getUserId2() {
        if (MyApp.getUserInfo() != null) {
            return MyApp.getUserInfo().getUserId();
        }
        return "";
    }
    /**
     * Loads the bean from preferences on first use and falls back to a new empty bean, so callers
     * always get an object. The result stays cached in the static field until setUserInfo replaces
     * it.
     */
    public static UserInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = PrefsUtils.getObject(UserInfoBean.class);
        }
        if (userInfo == null) {//防止userInfo内部为null
            userInfo = new UserInfoBean();
        }
        return userInfo;
    }
    public static UserInfoBean userInfo;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static MyApp getInstance() {
        return instance;
    }
    public static int getVipLevel2() {
        if (getUserInfo() != null) {
            return getUserInfo().getVipLevel();
        }
        return 0;
    }
    /**清除用户信息*/
    public static void clearLoginData() {
        // Clears rights, swaps in a blank user through setUserInfo(null) and empties the stored
        // CRM tag list. It then announces the logout both on the event bus and as a live event;
        // unlike logout, it leaves loginState unchanged.
        AccountUtils.clearRights();
        setUserInfo(null);
        PrefsUtils.putString("key_crm_tag_list", "");
        AppLogger.debug("tag1", "退出登录");
        LoginBus event = new LoginBus();
        event.isLoginOrLogout = true;
        CommonUtils.postEvent(event);
        CommonUtils.sendLiveEvent(event);
    }
    public static void setUserInfo(UserInfoBean userInfo) {
        // A null argument becomes a fresh blank bean, and an incoming bean without a token
        // inherits the current token, so hasToken stays true. Example: current token "t1" plus a
        // new bean with an empty token gives a stored bean holding "t1".
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        } else if (TextUtils.isEmpty(userInfo.getToken())) {
            if (MyApp.userInfo != null && !TextUtils.isEmpty(MyApp.userInfo.getToken())) {
                userInfo.setToken(MyApp.userInfo.getToken());
            }
        }
        MyApp.userInfo = userInfo;
        // Preferences receive a blank bean whenever the result has no token, so a token-less user
        // is never persisted, while the in-memory copy still keeps the passed data.
        PrefsUtils.putUserInfo(TextUtils.isEmpty(userInfo.getToken()) ? new UserInfoBean() : userInfo);
        // UserBus is posted on every call, including the one made by clearLoginData.
        CommonUtils.postEvent(new UserBus());
    }
    public static void clearNotifications() {
        // Removes all JPush notifications and resets the launcher badge count to 0.
        JPushInterface.clearAllNotifications(getAppContext());
        JPushInterface.setBadgeNumber(getAppContext(), 0);
    }
    public static IWXAPI getWxApi() {
        // Created and registered once on first use, then reused on later calls.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getAppContext(), "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    public static Context appContext;
    public static MyApp instance;
    public static DaoSession daoSession;

    public void logMessage(String msg) {
        AppLogger.info(msg);
    }

    // 初始化SDK
    public void initSdks() {
        logMessage("");
        initImageLoader();
        NetworkBootstrap.getInstance().init(getApplicationContext());
        // The Glide engine is installed first; ImageLoaderInit is skipped when it already reports
        // ready, so a repeated call does not initialize it twice.
        if (!ImageLoaderInit.isReady()) {
            ImageLoaderInit.init(new LoaderListener(this), new LoaderOptions.Builder().build());
        }
        // 初始化Places SDK
        initPlaces();
        // 初始化bugly
        if (!isDebug()) {
            // Because isDebug() returns false, Bugly is started on every call; the last argument
            // turns off Bugly's own debug mode.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            Log.i("tag1-", "开启报错收集153");
        }
        AppClient.getInstance().init();
        // preInit comes before init, and both use the same app key and LoginUtils channel. init
        // also passes the phone device type and the Android ID, which stays empty until privacy is
        // accepted.
        UMConfigure.preInit(getAppContext(), MyApp.umengAppKey, LoginUtils.getChannel());
        UMConfigure.init(this, MyApp.umengAppKey, LoginUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, getAndroidId());
        // 初始化推送
        initPush();

        StatsInit.init(getInstance());

        // sdkManager is created only here, so startSdkManager and stopSdkManager may be called
        // only after initSdks; before that the field is null and they throw NullPointerException.
        sdkManager = new ApiRequests();
        sdkManager.loadAllStartupData();
        startSdkManager();
    }
    public static void startSdkManager() {
        sdkManager.loadUserInfoDefault();
    }
    public static void stopSdkManager() {
        // Despite the method name, this only calls loadOrgInfo on the shared ApiRequests.
        sdkManager.loadOrgInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext and instance are set before the process check, so the static getters work in
        // every process; the setup below runs only in the main process.
        appContext = getApplicationContext();
        instance = this;

        String processName = getProcessName(this, android.os.Process.myPid());
        // Only the process whose name equals the package name, ignoring case, runs the
        // main-process setup; other processes of the app, and a null name lookup, skip it.
        if (processName != null && processName.equalsIgnoreCase(appContext.getPackageName())) {
            AppLogger.info("MyApp执行onCreate");
            BaiduTracker.init(getAppContext());
            AppLogger.debug("渠道:"+LoginUtils.getChannelName(getAppContext()));
            initMainProcess();
        }
    }
    public String uuid;

    public String getUuid() {
        // Kept in the field, reloaded from preference key "l230506_uuid" while empty, and returned
        // as "" when nothing is stored.
        if (uuid == null || uuid.length() == 0) {
            uuid = PrefsUtils.getString("l230506_uuid", "");
        }
        return uuid;
    }
    //设备的ANDROID_ID
    public String androidId = "";
    public String getAndroidId() {
        // Reads ANDROID_ID only after the privacy policy is accepted. Before that, or when the
        // read fails or gives null, it returns "" and tries again on the next call.
        if (TextUtils.isEmpty(androidId)) {
            if (AppSettings.isAcceptPrivacy()) {
                try {
                    androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
        }
        return androidId;
    }

    // 主进程需要初始化的
    public final void initMainProcess() {
        // 没同意隐私政策时关闭数据收集
        if (!AppSettings.isAcceptPrivacy()) {
            // Turns data collection off before any other setup when privacy is not accepted.
            JCollectionAuth.setAuth(MyApp.getAppContext(), false);
        }
        // 初始化Toast
        ToastUtils.init(getInstance());
        // 恢复默认语言配置
        resetLocale();
        // 负责一些常量值初始化
        Constants.reset();
        // 初始化数据库
        initDatabase();
    }

    public final void initPush() {
        // 关闭debug
        JPushInterface.setDebugMode(false);
        // 初始化推送接口
        JPushInterface.init(getAppContext());
        // Sets collection authorization to true on every push start, overriding the false set in
        // initMainProcess.
        JCollectionAuth.setAuth(getAppContext(),true);
        // 清空消息红点
        JPushInterface.setBadgeNumber(this, 0);
        PushTokenManager.initPush(getAppContext());
    }

    public final void resetLocale() {
        // Applies a Configuration reset by setToDefaults to the base resources returned by
        // super.getResources().
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public final void initDatabase() {
        // Opens the writable greenDAO database "green_dao_db" through the custom helper;
        // getDaoSession returns null until this has run in the main process.
        SQLiteOpenHelper sqLiteOpenHelper = new SQLiteOpenHelper(this, "green_dao_db", null);
        Database sqLiteDatabase = sqLiteOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
        daoSession = daoMaster.newSession();
    }

    public final void initImageLoader() {
        // Connects Glide to the image selector's loader, so each displayImage call loads imagePath
        // into the view with default options.
        ImageLoaderManager.getInstance().setImageLoader(new ImageLoaderEngine() {
            @Override
            public void displayImage(Context context, String imagePath, ImageView imageView) {
                Glide.with(context).load(imagePath).into(imageView);
            }
        });
    }
    public final void initPlaces() {
        // Places gets its key from the maps_api_key string resource, not from the mapsApiKey
        // constant.
        Places.initialize(getAppContext(), getMapsApiKey());
    }
    public String getMapsApiKey() {
        return CommonUtils.getStringRes(R.string.maps_api_key);
    }
}
