/*
 * Issues the app's startup, user and WhatsApp-sender HTTP requests through HttpUtils and stores
 * the results in preferences, AppSettings, ConfigHolder or MyApp, or forwards them to callbacks
 * and posted events. Each request is built as an HttpGetBean and given a finish callback, and its
 * result is handled only when that callback runs. newPostBean builds a POST with JSON logging
 * turned off. The generic cache path, loadCachedBean then cacheAndDeliver, saves either the data
 * field or the full text under a preference key and passes the same string to an optional
 * StringCallback. The sender methods form a chain: checkSenderStatus falls back to
 * loadSenderStatus, and the SenderBus from that call drives openWhatsAppPage.
 */
package com.telsato.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.SSEBean;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.search.firm2.HotUssicBean;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.o.CommonAdBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppApplyIngActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppOneActivity;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ConfigHolder;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.AppLogger;
import unnamed.LoginUtils;
import unnamed.PrefsUtils;
import unnamed.ToastUtils;

/**
 * HTTP请求合集
 */
public class ApiRequests {

    //====================================启动相关====================================

    public static void logInfo(String content) {
        // Public alias of writeLog, so the text goes to AppLogger at debug level; the startup
        // handlers use it to log configuration and user payloads.
        writeLog(content);
    }

    /**
     * 加载全部启动数据
     */
    public void loadAllStartupData() {
        // Sends every startup request in turn. Each result is handled only inside its own finish
        // callback, so nothing here waits for an earlier request, and the order of completion is
        // not tied to this call order.
        initAppInfo();
        fetchCustomsCountryJson();
        fetchCountryCustoms2();
        fetchCountryList();
        fetchAreaList();
        fetchUuidIfMissing();
        fetchAppInitData();
        loadSystemConfig();
        // The time list and the sensitive words use the generic cache path with
        // setGetDataText(true), so only the data field is stored under the given key.
        loadCachedBean(newPostBean(ApiUrls.commonTimeList).setGetDataText(true), "common_time_list");
        loadCustomsData(true);
        loadCustomsData(false);
        loadCommonAd();
        loadAdConfig();
        loadHotUssicList();
        requestVipInfo();
        // These CRM loaders pass a null callback, so they only refresh the cache. The stage and
        // tag loaders also return early when there is no token.
        loadCrmStages(null);
        loadCrmScaleList(null);
        loadCrmSocialList(null);
        loadCrmTags(null);
        loadCachedBean(newPostBean(ApiUrls.commonSensitiveWords).setGetDataText(true), "key_common_sensitive_words");
        loadAiExpandSource(0, null);
        loadAiExpandSource(1, null);
        loadAiExpandFilter(null);
        // The HS hint is requested only for a signed-in session. With a null callback,
        // loadHsCodeHint never takes its cached shortcut, so this call always refreshes the cache.
        if (MyApp.hasToken()) {
            loadHsCodeHint(null);
        }
    }

    /**
     * 刷新当前组织信息及CRM联系人标签
     */
    public void refreshOrgAndCrm() {
        loadOrgInfo();
        loadCrmTags(null);
    }

    /**
     * 加载当前组织信息缓存
     */
    public void loadOrgInfo() {
        // Without a token nothing is requested, and the cached OrgInfoBean is left as it is.
        if (!MyApp.hasToken()) {
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.orgInfo);
        bean.setPost();
        bean.setTypeBean(OrgInfoBean.class);
        bean.isLogJson = false;
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                OrgInfoBean orgInfoBean = (OrgInfoBean) result.getObjectBean();
                // A null bean in a successful response is ignored: the previous cache is kept and
                // no event is posted.
                if (orgInfoBean != null) {
                    PrefsUtils.putObject(orgInfoBean);
                    CommonUtils.postEvent(orgInfoBean);
                }
            }
        }));
    }

    /**
     * 加载公共广告
     */
    public final void loadCommonAd() {
        HttpGetBean bean = newPostBean(ApiUrls.commonAd);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // The TypeToken makes the response parse into a CommonAdBean, which getObjectBean then
        // returns.
        bean.setTypeBean(new TypeToken<CommonAdBean>(){}.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                CommonAdBean commonAdBean = (CommonAdBean) result.getObjectBean();
                if (commonAdBean == null) {
                    return;
                }
                PrefsUtils.putObject(commonAdBean);
                // When the ad has an image, its address is passed to ImageLoader with a null third
                // argument.
                if (commonAdBean.getImg() != null) {
                    ImageLoader.load(getContext(), commonAdBean.getImg(), null);
                }
            }
        }));
    }

    /**
     * 国家等静态资源
     */
    public final void fetchCustomsCountryJson() {
        // These static GETs store result.getText() in AppSettings for every finished request, with
        // no isDataOk check.
        HttpGetBean bean = new HttpGetBean(ApiUrls.staticJsonCustomsCountryJson);
        bean.isLogJson = false;
        bean.setGet();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> AppSettings.setSelectStateJson(result.getText())));
    }
    public final void fetchCountryCustoms2() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.staticCountryCustoms2);
        bean.isLogJson = false;
        bean.setGet();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> AppSettings.setSelectStateJson2(result.getText())));
    }
    public void fetchCountryList() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.staticCountryList);
        bean.isLogJson = false;
        bean.setGet();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> AppSettings.setAllStateJson(result.getText())));
    }
    public final void fetchAreaList() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.staticAreaList);
        bean.isLogJson = false;
        bean.setGet();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> AppSettings.setAreaArea(result.getText())));
    }

    /**
     * 国家海关信息
     */
    public final void loadCustomsData(final boolean isSeller) {
        // true selects the seller customs file and its preference key, false the buyer one. Both
        // are loaded at startup.
        String urls = isSeller ? ApiUrls.staticCountryCustoms2Seller : ApiUrls.staticCountryCustoms2Buyer;
        HttpGetBean bean = new HttpGetBean(urls);
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setGet();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                String text = result.getText();
                // Only a successful response overwrites the cached text; a failure keeps the
                // previous value.
                PrefsUtils.saveString(isSeller ? "customs2_seller" : "customs2_buyer", text);
            }
        }));
    }

    /**
     * HS编码提示，有缓存时直接回调缓存
     */
    public static void loadHsCodeHint(Callbacks.StringCallback shortCallback) {
        // The cache short-circuits the request only when a callback is given. With a non-empty
        // cache and a callback, the cached text is returned and no request is sent. With a null
        // callback the request is always sent.
        String ok = PrefsUtils.getString("key_hs_code_hint", "");
        if (!TextUtils.isEmpty(ok) && shortCallback != null) {
            shortCallback.accept(ok);
            return;
        }
        HttpGetBean bean = newPostBean(ApiUrls.extraReqCustomsHscodeAssociate);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // cacheHsCodeHint calls the callback even when the request fails, passing null in that
        // case.
        HttpUtils.request(getContext(), bean.setOnFinish(result -> cacheHsCodeHint(shortCallback, result)));
    }

    /**
     * 行业编码
     */
    public final void loadAdConfig() {
        HttpGetBean bean = newPostBean(ApiUrls.commonUssicCode);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                // Only a successful response replaces the code data held in the ConfigHolder
                // singleton.
                String data = result.getData();
                ConfigHolder.getInstance().setCommonUssicCode(data);
            }
        }));
    }

    /**
     * 热门行业
     */
    public final void loadHotUssicList() {
        HttpGetBean bean = newPostBean(ApiUrls.commonUssicCodeHot);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<HotUssicBean>>(){}.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                // getList parses the data into HotUssicBean items, and the list is stored even
                // when it is empty.
                List<HotUssicBean> list = result.getList(HotUssicBean.class);
                ConfigHolder.getInstance().setHotUssicList(list);
            }
        }));
    }

    /**
     * CRM中参数规模列表
     */
    public static void loadCrmScaleList(Callbacks.StringCallback shortCallback) {
        // The scale and social lists load whether or not the user is logged in, unlike the stage,
        // tag and group lists below.
        loadCachedBean(
                newPostBean(ApiUrls.crmOptionScaleList).setGetDataText(true).putPage(1000L).setPost(),
                "key_crm_option_scale_list", shortCallback
        );
    }
    /**
     * CRM中联系人媒体
     */
    public static void loadCrmSocialList(Callbacks.StringCallback shortCallback) {
        loadCachedBean(
                newPostBean(ApiUrls.crmOptionSocialList).setGetDataText(true).putPage(1000L).setPost(),
                "key_crm_option_social_list", shortCallback
        );
    }
    /**
     * CRM中参数阶段列表
     */
    public static void loadCrmStages(Callbacks.StringCallback shortCallback) {
        // Without a token the request is skipped and shortCallback is never called, so callers
        // must not depend on it running.
        if (!MyApp.hasToken()) {
            return;
        }
        loadCachedBean(
                newPostBean(ApiUrls.crmOptionStageList).setGetDataText(true).putPage(1000L).setPost(),
                "key_crm_option_stage_list", shortCallback
        );
    }
    /**
     * CRM中联系人标签列表
     */
    public static void loadCrmTags(Callbacks.StringCallback shortCallback) {
        if (!MyApp.hasToken()) {
            return;
        }
        loadCachedBean(
                newPostBean(ApiUrls.crmTagList).setGetDataText(true).putPage(1000L).setPost(),
                "key_crm_tag_list", shortCallback
        );
    }
    /**
     * CRM企业分组列表
     */
    public static void loadCrmUserCompanyGroups(Callbacks.StringCallback shortCallback) {
        if (!MyApp.hasToken()) {
            return;
        }
        loadCachedBean(
                newPostBean(ApiUrls.crmUserCompanyGroupList).setGetDataText(true).putPage(1000L).setPost(),
                "key_crm_user_company_group_list", shortCallback
        );
    }

    /**
     * 系统配置
     */
    public void loadSystemConfig() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.commonConfig);
        bean.isLogJson = false;
        bean.setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                logInfo("系统配置:" + result.getData());
                AppSettings.setCommonConfig(result.getData());
            }
        }));
    }

    /**
     * 请求热词
     */
    public void fetchAppInitData() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.commonHotword);
        bean.isLogJson = false;
        bean.setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                result.getText();
                // Only the data field of a successful response is stored as the hot words.
                AppSettings.setHotWord(result.getData());
            }
        }));
    }

    /**
     * 获取UUID请求
     */
    public void fetchUuidIfMissing() {
        String uuid = MyApp.getInstance().getUuid();
        // A non-empty uuid from MyApp means nothing is fetched; an empty or null one triggers the
        // request.
        if (!TextUtils.isEmpty(uuid)) {
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.commonUuid);
        bean.isLogJson = false;
        bean.setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                // The returned id is saved to preferences only; this method does not set it on
                // MyApp.
                PrefsUtils.putString("l230506_uuid", result.getData());
            }
        }));
    }

    /**
     * 公用初始化接口
     */
    public void initAppInfo() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.commonInit);
        bean.isLogJson = false;
        // Here the common parameters are added to the bean explicitly with
        // HttpUtils.addCommonParams before the request is sent.
        HttpUtils.addCommonParams(bean);
        bean.setShowMsg(false).setShowDialog(false).setPost();
        bean.setTypeBean(AppInfoBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                // The log prefix names the test server when AppSettings reports the default API
                // host, and the production server otherwise.
                logInfo((AppSettings.isDefaultApiHost() ? "测试服-" : "正式服-") + "App初始化:" + result.getText());
                AppInfoBean appInfoBean = (AppInfoBean) result.getObjectBean();
                if (appInfoBean != null) {
                    AppSettings.saveAppInfo(appInfoBean);
                }
            }
        }));
    }

    /**
     * 请求VIP配置并缓存
     */
    public static void requestVipInfo() {
        HttpGetBean bean = newPostBean(ApiUrls.commonVipCostConfig);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // cacheVipInfo stores the list JSON only on success, and only when it is non-empty.
        HttpUtils.request(getContext(), bean.setOnFinish(result -> cacheVipInfo(result)));
    }


    //====================================与用户相关====================================
    /**
     * 获取用户个人信息
     */
    public static void loadUserInfo(Callbacks.BooleanCallback shortCallback) {
        // Without a token an empty UserInfoBean is posted instead, and shortCallback is not
        // called.
        if (!MyApp.hasToken()) {
            CommonUtils.postEvent(new UserInfoBean());
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.userData);
        bean.setPost();
        bean.setTypeBean(UserInfoBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            logInfo("用户信息:" + result.getText());
            if (result.isDataOk()) {
                UserInfoBean userInfoBean = (UserInfoBean) result.getObjectBean();
                // On success the user info is replaced even when the parsed bean is null. The
                // SSEBean event is posted only for a non-null bean whose popup flag is set.
                MyApp.setUserInfo(userInfoBean);
                if (userInfoBean != null && userInfoBean.isOrgVipPopupAdrStatus()) {
                    CommonUtils.postEvent(new SSEBean(2).setSource(1));
                }
            }
            // The callback runs on both success and failure and receives isDataOk.
            if (shortCallback != null) {
                shortCallback.accept(result.isDataOk());
            }
        }));
    }

    public void loadUserInfoDefault() {
        loadUserInfo(null);
    }

    /**
     * ai扩客-生成记录-排除参数
     */
    public static void loadAiExpandFilter(Callbacks.StringCallback shortCallback) {
        loadCachedBean(
                newPostBean(ApiUrls.aiExpandFilter).setGetDataText(true).setPost(),
                "ai_expand_filter", shortCallback
        );
    }
    /**
     * ai扩客-生成记录-数据源
     */
    public static void loadAiExpandSource(int type, Callbacks.StringCallback shortCallback) {
        // Type 0 uses the first cache key, and any other value, not just 1, uses the second; the
        // type is sent to the server unchanged. For example, type 3 is requested as 3 but cached
        // under source1.
        String key = type == 0 ? "ai_expand_source0" : "ai_expand_source1";
        loadCachedBean(
                newPostBean(ApiUrls.aiExpandSource).setGetDataText(true).put("type", Integer.valueOf(type)).setPost(),
                key, shortCallback
        );
    }


    //====================================与管线等相关====================================

    /**
     * 检查发送者状态
     * 获取所有发送者账号并检查是否有可用账号
     *
     * @param callback 回调参数SenderBus
     */
    public static void checkSenderStatus(Callbacks.ObjectCallback callback) {
        // Without a token the callback gets a default SenderBus and no request is sent.
        if (!MyApp.hasToken()) {
            if (callback != null) {
                callback.accept(new SenderBus());
            }
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSenderList);
        // Trial mode, read from WhatsAppMainActivity, adds isTrial=1 to the sender list query.
        if (WhatsAppMainActivity.trialMode) {
            bean.put("isTrial", "1");
        }
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<WhatsAppSenderBean>>(){}.getType());
        HttpUtils.request(MyApp.getAppContext(), bean.setOnFinish(result -> {
            // Only the parsed list decides the branch; isDataOk is not checked, so a null or empty
            // list from any outcome leads to the fallback.
            List<WhatsAppSenderBean> senderList = result.getList(WhatsAppSenderBean.class);
            if (senderList != null && !senderList.isEmpty()) {
                boolean canSend = false;
                // canSend becomes true at the first sender with status 0. For example, statuses
                // [1, 0, 3] give hasSender true and canSend true, while [1, 3] give hasSender true
                // and canSend false.
                for (WhatsAppSenderBean senderBean : senderList) {
                    if (senderBean.getStatus() == 0) {
                        canSend = true;
                        break;
                    }
                }
                if (callback != null) {
                    callback.accept(new SenderBus()
                            .setHasSender(true)
                            .setCanSend(canSend));
                }
            } else {
                // When there is no callback, no fallback request is made.
                if (callback != null) {
                    loadSenderStatusFallback(callback);
                }
            }
        }));
    }

    /**
     * 加载申请状态列表回退
     */
    public static void loadSenderStatusFallback(Callbacks.ObjectCallback callback) {
        loadSenderStatus(callback);
    }

    /**
     * 查询WhatsApp账号申请记录并得出申请状态
     * 有状态为2的申请时为2，否则有申请时为1，无申请时为0
     *
     * @param callback 回调参数SenderBus
     */
    public static void loadSenderStatus(Callbacks.ObjectCallback callback) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaApplyList);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<SenderApplyBean>>(){}.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // A failed request delivers null to the callback, not a SenderBus.
                if (result.isDataOk()) {
                    SenderBus senderBus = new SenderBus();
                    List<SenderApplyBean> list = result.getList(SenderApplyBean.class);
                    if (!list.isEmpty()) {
                        boolean approved = false;
                        // Status 2 wins over status 1. Statuses [1, 2] select the status-2 entry
                        // with bus status 2. [3, 1] select the status-1 entry with bus status 1.
                        // [3] leave the entry null but still give bus status 1.
                        for (SenderApplyBean senderApplyBean : list) {
                            if (senderApplyBean.getStatus() == 2) {
                                senderBus.setSenderApplyBean(senderApplyBean);
                                approved = true;
                                break;
                            }
                        }
                        if (senderBus.getSenderApplyBean() == null) {
                            for (SenderApplyBean senderApplyBean : list) {
                                if (senderApplyBean.getStatus() == 1) {
                                    senderBus.setSenderApplyBean(senderApplyBean);
                                    break;
                                }
                            }
                        }
                        senderBus.setStatus(approved ? 2 : 1);
                    } else {
                        senderBus.setStatus(0);
                    }
                    if (callback != null) {
                        callback.accept(senderBus);
                    }
                } else {
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            }
        }));
    }

    /**
     * 检查是否存在WhatsApp发送账号
     *
     * @param callback 回调参数Boolean
     */
    public static void checkSenderExists(Callbacks.BooleanCallback callback) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSenderList);
        if (WhatsAppMainActivity.trialMode) {
            bean.put("isTrial", "1");
        }
        // This check also sends isPersonal=0, which checkSenderStatus does not send.
        bean.put("isPersonal", Integer.valueOf(0));
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // No TypeToken is set here; callbackIfOk asks getList for WhatsAppSenderBean itself.
        HttpUtils.request(getContext(), bean.setOnFinish(result -> callbackIfOk(callback, result)));
    }

    public static void callbackIfOk(Callbacks.BooleanCallback callback, HttpReturnBean result) {
        if (result.isDataOk()) {
            // Reports true when the sender list is non-empty. On failure a toast is shown and the
            // callback is not called.
            callback.accept(!result.getList(WhatsAppSenderBean.class).isEmpty());
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * 打开whatsapp页面
     */
    public static void openWhatsAppPage(Context context, SenderBus senderBus) {
        // Audit mode always opens WhatsAppOneActivity and ignores senderBus. Outside audit mode,
        // senderBus must not be null, because its status is read.
        if (LoginUtils.isAudit()) {
            ActivityNavigator.startActivitySimple(context, WhatsAppOneActivity.class);
            return;
        }
        int status = senderBus.getStatus();
        // Status 2 opens the main page. Status 1 opens WhatsAppOneActivity with the application
        // bean when that bean reports isNoData, and the in-progress page otherwise, including when
        // the bean is null. Any other status opens WhatsAppOneActivity.
        if (status == 2) {
            ActivityNavigator.startActivitySimple(context, WhatsAppMainActivity.class);
        } else if (status == 1) {
            SenderApplyBean senderApplyBean = senderBus.getSenderApplyBean();
            if (senderApplyBean != null) {
                writeLog("1申请中id:" + senderApplyBean.getId());
            }
            if (senderApplyBean != null && senderApplyBean.isNoData()) {
                ActivityNavigator.startActivityWithBean(context, WhatsAppOneActivity.class, new LastActivityBean().setBean(senderApplyBean));
            } else {
                ActivityNavigator.startActivitySimple(context, WhatsAppApplyIngActivity.class);
            }
        } else {
            ActivityNavigator.startActivitySimple(context, WhatsAppOneActivity.class);
        }
    }


    //====================================工具方法====================================
    public static Context getContext() {
        // The app-level context from MyApp, used for every request in this class except
        // checkSenderStatus, which calls MyApp.getAppContext directly.
        return MyApp.getAppContext();
    }

    /**
     * Shared builder for POST requests with JSON logging turned off. Callers may still chain
     * setters such as setGetDataText or put before sending.
     */
    public static HttpGetBean newPostBean(String url) {
        HttpGetBean bean = new HttpGetBean(url);
        bean.isLogJson = false;
        bean.setPost();
        return bean;
    }

    public static void writeLog(String text) {
        AppLogger.debug(text);
    }

    public static void cacheHsCodeHint(Callbacks.StringCallback shortCallback, HttpReturnBean result) {
        // The callback always runs: it gets null on failure, and otherwise the list JSON, even
        // when empty. Empty JSON is passed on but not cached.
        String data = null;
        if (result.isDataOk()) {
            data = result.getJsonList();
            if (!TextUtils.isEmpty(data)) {
                PrefsUtils.saveString("key_hs_code_hint", data);
            }
        }
        if (shortCallback != null) {
            shortCallback.accept(data);
        }
    }

    public static void cacheVipInfo(HttpReturnBean result) {
        if (result.isDataOk()) {
            String data = result.getJsonList();
            if (!TextUtils.isEmpty(data)) {
                PrefsUtils.putString("key_vip_http_bean", data);
            }
        }
    }

    public static void loadCachedBean(HttpGetBean bean, String key) {
        // Cache-only variant with no callback.
        loadCachedBean(bean, key, null);
    }

    public static void loadCachedBean(HttpGetBean bean, String key, Callbacks.StringCallback shortCallback) {
        // The finish lambda captures the bean, so cacheAndDeliver can read its getDataText flag
        // once the response arrives.
        HttpUtils.request(getContext(), bean.setOnFinish(result -> cacheAndDeliver(bean, key, shortCallback, result)));
    }

    public static void cacheAndDeliver(HttpGetBean bean, String key, Callbacks.StringCallback shortCallback, HttpReturnBean result) {
        if (result.isDataOk()) {
            // With setGetDataText(true) only the data field is kept; otherwise the full response
            // text is. The same string, even if empty, is both stored and delivered. On failure
            // neither the cache nor the callback is touched.
            String content = bean.isGetDataText() ? result.getData() : result.getText();
            PrefsUtils.putString(key, content);
            if (shortCallback != null) {
                shortCallback.accept(content);
            }
        }
    }
}
