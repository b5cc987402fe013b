/*
 * Maps numeric right IDs to JSON field names, asks the server which rights the signed-in user
 * holds, and gates UI actions on the answer, opening a VIP purchase dialog when a right is
 * missing. Requests are built with HttpGetBean, sent as POSTs through HttpUtils with the right ID
 * in the "type" field, and answered asynchronously through the Callbacks interfaces. A right is
 * checked by serializing a rights bean with Gson and reading the field named in getUserRightKeys
 * or getCustomsRightKeys, where any value above zero counts as granted. checkRightsAndCallback and
 * fetchUserRights store each parsed answer in currentRights with a timestamp, and checkRight and
 * runIfHasRight later read that cache without a request. Helpers near the end read user type,
 * certification level and company name from MyApp.getUserInfo().
 */
package com.telsato.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.Customs3RightsBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.JsonUtils2;
import unnamed.SelectOptionUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class AccountUtils {

    /**
     * Epoch milliseconds of the last successful rights fetch, written by checkRightsAndCallback
     * and fetchUserRights; it stays 0 until the first one, and clearRights does not reset it.
     */
    public static long rightsFetchTime = 0;
    public static int pageSize = 10;
    /**
     * Search result limit from the last rights answer (UserRightsBean.limitSearchTotal).
     */
    public static int limitSearchTotal;

    /**
     * Shared cache of the current user's rights: null until a fetch succeeds or getOrCreateRights
     * installs a placeholder, and set back to null by clearRights.
     */
    public static UserRightsBean currentRights;
    public static boolean rightsCached = false;

    /**
     * 用户权益
     * 1.allowSearchCustoms(海关搜索)、
     * 2.allowSearchMaps(网站搜索)、
     * 3.allowSearchCompany（公司搜索）、
     * 4.allowSearchEmail（邮箱筛选）、
     * 5.allowSearchInquiry（分析询盘）、
     * 6.allowDepthSearch（深度搜索）
     * 7.allowDepthContact（深度联系人）
     * 8.allowCantonFair（广交会）
     * 9.allowLinkedin（领英）
     * 10.allowAiWrite（AI写作）
     * 11.allowAiChat（AI客服）
     * 12.allowExportLinkedin（导出领英）
     * 13.allowExportMaps（导出网站）
     * 14.allowExportCustoms（导出海关）
     * 15.allowExportReportCustoms
     * 16.allowBuyChild（是否能够购买子账号）
     * 17.unlockCustomsStatus（解锁海关状态)
     * 18.allowCustomsOpenReportPage（海关查看海关搜索结果）
     * 19.allowCustomsSearchWhereTradeCode（海关搜索贸易规则）
     * 20.allowCustomsSearchWhereSellerCountryId（海关搜索供应商国家）
     * 21.allowCustomsSearchWhereSeller（海关搜索供应商）
     * 22.allowCustomsSearchWhereSellerPort（海关搜索供应商出口口岸）
     * 23.allowCustomsSearchWhereBuyerCountryId（海关搜索采购商国家）
     * 24.allowCustomsSearchWhereBuyer（海关搜索采购商)
     * 25.allowCustomsSearchWhereBuyerPort（海关搜索采购商进口口岸）
     * 26.allowCustomsSearchWhereDate（海关搜索报关日期）
     * 27.allowCustomsSearchPageNo（海关搜索是否允许翻页）
     * 28.allowCustomsSearchWhereProduct（海关搜索产品）
     * 29.allowCustomsSearchWhereHsCode（海关搜索HS编码）
     * 30.预留
     * 31.allowSearchFacebook(Facebook搜索)
     * 32.allowSearchWsa（网站顾问）
     * 33.allowOnlineSearchEmail（网络查邮箱）
     * 34.allowEmailCheck（邮箱检测）
     * 35.allowBuyExportPackage（购买筛选邮箱）
     * 36.allowMassCustoms（批量海关搜索）
     * 37.allowMassCompany（批量公司搜索）
     * 38.allowMassMaps（批量网站搜索）
     * 39.allowMassWsaSearch （批量网站顾问搜索）
     * 40.allowMassFacebookSearch（批量Facebook搜索）
     * 41.allowMassEmailOnlineSearch（批量网络查邮箱）
     * 42.allowMassFair（批量广交会搜索）
     * 43.allowMassLinkedin（批量领英搜索）
     * 44.allowMassDepth（批量深度搜索）
     * */
    public static final int ALLOW_SEARCH_CUSTOMS = 1;
    public static final int ALLOW_SEARCH_MAPS = 2;
    public static final int ALLOW_SEARCH_COMPANY = 3;
    public static final int ALLOW_SEARCH_FACEBOOK = 31;
    public static final int ALLOW_SEARCH_WSA = 32;
    public static final int ALLOW_ONLINE_SEARCH_EMAIL = 33;
    public static final int ALLOW_SEARCH_EMAIL = 4;
    public static final int ALLOW_EMAIL_CHECK = 34;
    public static final int ALLOW_SEARCH_INQUIRY = 5;
    public static final int ALLOW_BUY_EXPORT_PACKAGE = 35;
    public static final int ALLOW_DEPTH_SEARCH = 6;
    public static final int ALLOW_MASS_CUSTOMS = 36;
    public static final int ALLOW_DEPTH_CONTACT = 7;
    public static final int ALLOW_MASS_COMPANY = 37;
    public static final int ALLOW_CANTON_FAIR = 8;
    public static final int ALLOW_MASS_MAPS = 38;
    public static final int ALLOW_LINKEDIN = 9;
    public static final int ALLOW_MASS_WSA_SEARCH = 39;
    public static final int ALLOW_AI_WRITE = 10;
    public static final int ALLOW_MASS_FACEBOOK_SEARCH = 40;
    public static final int ALLOW_AI_CHAT = 11;
    public static final int ALLOW_MASS_EMAIL_ONLINE_SEARCH = 41;
    public static final int ALLOW_EXPORT_LINKEDIN = 12;
    public static final int ALLOW_MASS_FAIR = 42;
    public static final int ALLOW_EXPORT_MAPS = 13;
    public static final int ALLOW_MASS_LINKEDIN = 43;
    public static final int ALLOW_EXPORT_CUSTOMS = 14;
    public static final int ALLOW_MASS_DEPTH = 44;
    public static final int ALLOW_EXPORT_REPORT_CUSTOMS = 15;
    /**
     * Not in the numbered list above, yet getUserRightKeys maps it to "allowMassWsaPersonal", so
     * hasRights can grant it.
     */
    public static final int ALLOW_MASS_WSA_PERSONAL = 73;

    public static final int ALLOW_BUY_CHILD = 16;
    /**
     * Mapped to "allowAiService" in getUserRightKeys, so it is checked like the numbered rights.
     */
    public static final int ALLOW_AI_SERVICE = 74;

    public static final int UNLOCK_CUSTOMS_STATUS = 17;

    public static final int ALLOW_CUSTOMS_OPEN_REPORT_PAGE = 18;


    //第一套关键词
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE = 19;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID = 20;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER = 21;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT = 22;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID = 23;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER = 24;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT = 25;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_DATE = 26;
    public static final int ALLOW_CUSTOMS_SEARCH_PAGE_NO = 27;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT = 28;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE = 29;

    /**
     * Has no entry in either key map, so hasRights and hasRightsInCustoms return false for this
     * ID.
     */
    public static final int ALLOW_UNMAPPED_RIGHT_30 = 30;

    //第二套关键词
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE_46 = 46;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID_47 = 47;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_48 = 48;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT_49 = 49;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID_50 = 50;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_51 = 51;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_52 = 52;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_DATE_53 = 53;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT_54 = 54;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE_55 = 55;

    //第三套关键词
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE_56 = 56;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID_57 = 57;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_58 = 58;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT_59 = 59;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID_60 = 60;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_61 = 61;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_62 = 62;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_DATE_63 = 63;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT_64 = 64;
    public static final int ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE_65 = 65;

    /**
     * Has no entry in either key map, so both has-rights checks return false for it.
     */
    public static final int ALLOW_CUSTOMS_SEARCH_EXTRA_66 = 66;



    /**
     * Both maps are filled lazily by their getters and stay null until the first call, so read
     * them through getUserRightKeys and getCustomsRightKeys rather than directly.
     */
    public static Map<Integer, String> userRightKeys = null;//权益key的map
    public static Map<Integer, String> customsRightKeys = null;//权益key的map
    /**
     * Index-aligned with customsRightIdsSecondary: position i names the same search field in both
     * arrays, which lets mapRightsIdToRule turn one field index into an ID from either range.
     * Reordering one array without the other would pair fields wrongly.
     */
    public static final int[] customsRightIdsPrimary = {
            ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE_46,
            ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID_47,
            ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_48,
            ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT_49,
            ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID_50,
            ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_51,
            ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_52,
            ALLOW_CUSTOMS_SEARCH_WHERE_DATE_53,
            ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT_54,
            ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE_55
    };

    public static final int[] customsRightIdsSecondary = {
            ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE_56,
            ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID_57,
            ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_58,
            ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT_59,
            ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID_60,
            ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_61,
            ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_62,
            ALLOW_CUSTOMS_SEARCH_WHERE_DATE_63,
            ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT_64,
            ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE_65
    };

    /**
     * Builds the map on the first call and returns the same instance afterwards. Each name must
     * equal the JSON field name Gson writes for UserRightsBean, because hasRights looks the field
     * up by this string; a misspelled name reads as a missing right rather than failing.
     */
    public static Map<Integer, String> getUserRightKeys() {
        if (userRightKeys == null) {
            userRightKeys = new HashMap<>();
            userRightKeys.put(ALLOW_SEARCH_CUSTOMS, "allowSearchCustoms");
            userRightKeys.put(ALLOW_SEARCH_MAPS, "allowSearchMaps");
            userRightKeys.put(ALLOW_SEARCH_COMPANY, "allowSearchCompany");
            userRightKeys.put(ALLOW_SEARCH_EMAIL, "allowSearchEmail");
            userRightKeys.put(ALLOW_SEARCH_INQUIRY, "allowSearchInquiry");
            userRightKeys.put(ALLOW_DEPTH_SEARCH, "allowDepthSearch");
            userRightKeys.put(ALLOW_DEPTH_CONTACT, "allowDepthContact");
            userRightKeys.put(ALLOW_CANTON_FAIR, "allowCantonFair");
            userRightKeys.put(ALLOW_LINKEDIN, "allowLinkedin");
            userRightKeys.put(ALLOW_AI_WRITE, "allowAiWrite");
            userRightKeys.put(ALLOW_AI_CHAT, "allowAiChat");
            userRightKeys.put(ALLOW_EXPORT_LINKEDIN, "allowExportLinkedin");
            userRightKeys.put(ALLOW_EXPORT_MAPS, "allowExportMaps");
            userRightKeys.put(ALLOW_EXPORT_CUSTOMS, "allowExportCustoms");
            userRightKeys.put(ALLOW_EXPORT_REPORT_CUSTOMS, "allowExportReportCustoms");
            userRightKeys.put(ALLOW_BUY_CHILD, "allowBuyChild");
            userRightKeys.put(UNLOCK_CUSTOMS_STATUS, "unlockCustomsStatus");
            userRightKeys.put(ALLOW_CUSTOMS_OPEN_REPORT_PAGE, "allowCustomsOpenReportPage");

            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE, "allowCustomsSearchWhereTradeCode");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID, "allowCustomsSearchWhereSellerCountryId");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER, "allowCustomsSearchWhereSeller");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT, "allowCustomsSearchWhereSellerPort");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID, "allowCustomsSearchWhereBuyerCountryId");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER, "allowCustomsSearchWhereBuyer");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT, "allowCustomsSearchWhereBuyerPort");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_DATE, "allowCustomsSearchWhereDate");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_PAGE_NO, "allowCustomsSearchPageNo");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT, "allowCustomsSearchWhereProduct");
            userRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE, "allowCustomsSearchWhereHsCode");

            userRightKeys.put(ALLOW_SEARCH_FACEBOOK, "allowSearchFacebook");
            userRightKeys.put(ALLOW_SEARCH_WSA, "allowSearchWsa");
            userRightKeys.put(ALLOW_ONLINE_SEARCH_EMAIL, "allowOnlineSearchEmail");
            userRightKeys.put(ALLOW_EMAIL_CHECK, "allowEmailCheck");
            userRightKeys.put(ALLOW_BUY_EXPORT_PACKAGE, "allowBuyExportPackage");

            userRightKeys.put(ALLOW_MASS_CUSTOMS, "allowMassCustoms");
            userRightKeys.put(ALLOW_MASS_DEPTH, "allowMassDepth");
            userRightKeys.put(ALLOW_MASS_MAPS, "allowMassMaps");
            userRightKeys.put(ALLOW_MASS_WSA_SEARCH, "allowMassWsaSearch");
            userRightKeys.put(ALLOW_MASS_FACEBOOK_SEARCH, "allowMassFacebookSearch");
            userRightKeys.put(ALLOW_MASS_EMAIL_ONLINE_SEARCH, "allowMassEmailOnlineSearch");
            userRightKeys.put(ALLOW_MASS_FAIR, "allowMassFair");
            userRightKeys.put(ALLOW_MASS_LINKEDIN, "allowMassLinkedin");
            userRightKeys.put(ALLOW_MASS_COMPANY, "allowMassCompany");
            userRightKeys.put(ALLOW_MASS_WSA_PERSONAL, "allowMassWsaPersonal");

            userRightKeys.put(ALLOW_AI_SERVICE, "allowAiService");
        }
        return userRightKeys;
    }


    /**
     * Both customs ranges, 46 to 55 and 56 to 65, map to the same ten field names, so the ID only
     * picks the field, while which Customs3RightsBean is read depends on the key given to
     * requestRightsInCustoms. Example: 48 and 58 both resolve to "allowCustomsSearchWhereSeller".
     */
    public static Map<Integer, String> getCustomsRightKeys() {
        if (customsRightKeys == null) {
            customsRightKeys = new HashMap<>();
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE_46, "allowCustomsSearchWhereTradeCode");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID_47, "allowCustomsSearchWhereSellerCountryId");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_48, "allowCustomsSearchWhereSeller");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT_49, "allowCustomsSearchWhereSellerPort");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID_50, "allowCustomsSearchWhereBuyerCountryId");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_51, "allowCustomsSearchWhereBuyer");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_52, "allowCustomsSearchWhereBuyerPort");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_DATE_53, "allowCustomsSearchWhereDate");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT_54, "allowCustomsSearchWhereProduct");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE_55, "allowCustomsSearchWhereHsCode");

            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_TRADE_CODE_56, "allowCustomsSearchWhereTradeCode");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_COUNTRY_ID_57, "allowCustomsSearchWhereSellerCountryId");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_58, "allowCustomsSearchWhereSeller");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_SELLER_PORT_59, "allowCustomsSearchWhereSellerPort");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_COUNTRY_ID_60, "allowCustomsSearchWhereBuyerCountryId");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_61, "allowCustomsSearchWhereBuyer");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_62, "allowCustomsSearchWhereBuyerPort");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_DATE_63, "allowCustomsSearchWhereDate");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_PRODUCT_64, "allowCustomsSearchWhereProduct");
            customsRightKeys.put(ALLOW_CUSTOMS_SEARCH_WHERE_HS_CODE_65, "allowCustomsSearchWhereHsCode");
        }
        return customsRightKeys;
    }


    //请求支持的会员，可弹出购买VIP
    public static void requestSupportVip(int right, Context context, boolean isOnlyFalseShow,
                                         Callbacks.ObjectCallback callback) {
        // Asks the server for the VIP level that supports the given right; -1 leaves out the
        // "type" field.
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userRightsSupportVip);
        if (right != -1) {
            getBean.put("type", right);
        }
        getBean.setPost();
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                try {
                    // With isOnlyFalseShow set, the dialog opens on every successful answer,
                    // before the callback runs. If parsing or showing the dialog throws, the error
                    // is only logged and the callback is skipped; an answer that fails isDataOk
                    // also calls nothing.
                    if (isOnlyFalseShow) {
                        showVipDialogIfActivity(context, returnBean.getBean(VipCostBean.class));
                    }
                    if (callback != null) callback.accept(returnBean);
                } catch (Exception e) {
                    SelectOptionUtils.logDebug("getUserRightserr:" + e);
                }
            }
        }));
    }

    //请求用户权益
    public static void requestUserRights(int type, Context context,
                                         Callbacks.HttpCallback callback) {
        // Without a context no request is sent and the callback is not called, so callers must not
        // depend on it firing.
        if (context == null) {
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userRights);
        if (type != -1) {
            getBean.put("type", type);
        }
        getBean.setPost();
        // The callback receives the HttpReturnBean as HttpUtils delivers it; the callers in this
        // class each test isDataOk themselves before parsing.
        HttpUtils.request(context, getBean.setOnFinish(callback));
    }

    //是否有此权益
    public static boolean hasRights(int right, UserRightsBean bean) {
        // Rather than calling getters, the bean is written to JSON by Gson and reparsed with
        // org.json so the field can be read by the name from getUserRightKeys. Example: right 4
        // looks up "allowSearchEmail"; a value of 1 gives true, while 0, an unknown ID or a null
        // bean gives false.
        String jsonKey = getUserRightKeys().get(right);
        if (jsonKey != null && bean != null) {
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(bean));
                // Gson leaves null fields out by default, so a field the server never filled fails
                // has() and reads as no right.
                if (jsonObject.has(jsonKey)) {
                    return jsonObject.getInt(jsonKey) > 0;
                }
            } catch (Exception e) {
                // A value that getInt cannot read as a number ends up here, is only logged, and
                // the method returns false.
                SelectOptionUtils.logDebug("用户权益err:" + e);
            }
        }
        return false;
    }

    //是否有此权益
    public static boolean hasRightsInCustoms(int right, Customs3RightsBean bean) {
        // Same technique as hasRights but with the customs map, so only IDs 46 to 65 can return
        // true.
        String jsonKey = getCustomsRightKeys().get(right);
        if (jsonKey != null && bean != null) {
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(bean));
                if (jsonObject.has(jsonKey)) {
                    return jsonObject.getInt(jsonKey) > 0;
                }
            } catch (Exception e) {
                SelectOptionUtils.logDebug("用户海关权益err:" + e);
            }
        }
        return false;
    }

    //权益，请求权益，不展示vip
    public static void checkApiCost(int right, Context context, String msg
            , Callbacks.BooleanCallback callback) {
        // Checks with the server whether the right's API cost can be paid; unlike
        // checkRightsAndCallback it opens no VIP dialog and leaves the cache untouched.
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userCheckApiCost);
        if (right != -1) {
            getBean.put("type", right);
        }
        getBean.setPost();
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> {
            // Only code 0 reaches the callback, always with true. Code 5 shows msg, or the server
            // message when msg is empty, and any other code does nothing, so the callback never
            // receives false.
            switch (returnBean.getCode()) {
                case 0: {
                    if (callback != null) callback.accept(true);
                }
                break;
                case 5: {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    } else {
                        ToastUtils.showShort(returnBean.getMsg());
                    }
                }
                break;
            }
        }));
    }

    //请求权益 是否有权益
    public static void requestRightsInCustoms(Context context, int right, EditText editText
            , String key, Callbacks.ActionCallback callback) {
        // -1 means no check is needed: the field gets focus and the action runs at once.
        // mapRightsIdToRule returns -1 for an out-of-range index, so such indices take this path.
        if (right == -1) {
            if (editText != null) TextViewHelper.setViewFocus(editText, true);
            if (callback != null) callback.accept();
            return;
        }
        requestUserRights(right, context, returnBean -> {
            if (returnBean.isDataOk()) {
                try {
                    // The response data is a JSON object, and key selects the nested string that
                    // is parsed as Customs3RightsBean. A missing key throws, is logged, and leaves
                    // both the field and the callback untouched.
                    JSONObject jsonObject = new JSONObject(returnBean.getData());
                    Customs3RightsBean customs3RightsBean = JsonUtils2.parseJson(jsonObject.getString(key)
                            , Customs3RightsBean.class);
                    boolean isHasRights = hasRightsInCustoms(right, customs3RightsBean);
                    SelectOptionUtils.logDebug("type:" + right + "   isHasRights:" + isHasRights
                            + "  o:" + key);
                    // The field's focus is set from the answer before either the callback or the
                    // dialog, so a denied right also updates the field.
                    if (editText != null) TextViewHelper.setViewFocus(editText, isHasRights);
                    if (isHasRights) {
                        if (callback != null) callback.accept();
                    } else {
                        // On denial the same response is parsed again as UserRightsBean to read
                        // getMinSupportVip; no dialog opens when that is null or the context is
                        // not an Activity. currentRights is not updated here.
                        UserRightsBean user = AccountUtils.parseUserRights(returnBean);
                        VipCostBean newbean = user.getMinSupportVip();
                        if (newbean != null && context instanceof Activity) {
                            ((BaseActivity) context).showVipDialog(newbean);
                        }
                    }
                } catch (Exception e) {
                    SelectOptionUtils.logDebug("setIsCanUse-err:" + e);
                }
            }
        });
    }


    /**
     * Parses the whole data part of the response into UserRightsBean; callers wrap it in try
     * because parsing may throw.
     */
    public static UserRightsBean parseUserRights(HttpReturnBean returnBean) {
        return returnBean.getBean(UserRightsBean.class);
    }

    //用户权益

    public static boolean checkRight(int right) {
        // Reads only the cache and sends no request; before any fetch it checks the placeholder
        // from getOrCreateRights.
        return AccountUtils.hasRights(right, AccountUtils.getOrCreateRights());
    }

    //如果有权益就执行一件事情,有权益就执行，无权益弹出vip
    public static void runIfHasRight(int right, Context context, Callbacks.ActionCallback callback) {
        // Zero or a negative ID means the action needs no right; mapRightsTypeToId returns 0 for
        // unknown types, which lands here. The callback is invoked without a null check, so
        // callers must pass one.
        if (right <= 0) {
            callback.accept();
            return;
        }
        // IDs 12 to 15, the export rights ALLOW_EXPORT_LINKEDIN through
        // ALLOW_EXPORT_REPORT_CUSTOMS, always go to the server; other IDs do so only when the
        // cache does not grant them. Example: right 36 granted in the cache runs at once, while
        // right 14 fetches first even if cached as granted.
        if (CommonUtils.containsInt(right, 12, 13, 14, 15) || !checkRight(right)) {
            checkRightsAndCallback(right, context, true, has -> {
                // The action runs only when the fresh answer grants the right; a denial or a
                // failed request runs nothing.
                if (has) callback.accept();
            });
            return;
        }
        callback.accept();
    }

    //用户权益
    public static UserRightsBean getOrCreateRights() {
        // Installs a placeholder flagged with setNull(true) so callers always get a bean; the same
        // object is returned until a fetch replaces it or clearRights drops it.
        if (currentRights == null) {
            currentRights = new UserRightsBean();
            currentRights.setNull(true);
        }
        return currentRights;
    }

    //请求权益，无权益时可弹出vip
    public static void checkRightsAndCallback(int right, Context context, boolean isToVip,
                                              Callbacks.BooleanCallback callback) {
        requestUserRights(right, context, returnBean -> {
            if (returnBean.isDataOk()) {
                try {
                    // The shared cache and its timestamp are replaced before the decision, so
                    // later checkRight calls see this answer.
                    currentRights = AccountUtils.parseUserRights(returnBean);
                    rightsFetchTime = System.currentTimeMillis();
                    VipCostBean minSupportVip = currentRights.getMinSupportVip();
                    boolean hasRight = AccountUtils.hasRights(right, currentRights);
                    // The dialog needs all four conditions at once; the callback then runs with
                    // the result either way, but a thrown exception or a failed request skips it.
                    if (!hasRight && minSupportVip != null && isToVip && context instanceof Activity) {
                        ((BaseActivity) context).showVipDialog(minSupportVip);
                    }
                    if (callback != null) callback.accept(hasRight);
                } catch (Exception e) {
                    SelectOptionUtils.logDebug("最低支持的会员err:" + e);
                }
            }
        });
    }

    /**
     * Each wrapper passes exactly one callback and null for the other, which selects the branch in
     * fetchUserRights.
     */
    public static void fetchRightsWithCallback(int right, Context context,
                                               Callbacks.UserRightsCallback callback) {
        fetchUserRights(right, context, callback, null);
    }

    public static void fetchRightsWithFlag(int right, Context context,
                                           Callbacks.UserRightsFlagCallback callback) {
        fetchUserRights(right, context, null, callback);
    }

    /**
     * Fetches and caches like checkRightsAndCallback but never opens a dialog. When both callbacks
     * are given, rightsCallback wins and flagCallback is ignored; flagCallback also receives
     * hasRights for the requested ID.
     */
    public static void fetchUserRights(int right, Context context,
                                       Callbacks.UserRightsCallback rightsCallback,
                                       Callbacks.UserRightsFlagCallback flagCallback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userRights);
        if (right != -1) {
            getBean.put("type", right);
        }
        getBean.setPost();
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                try {
                    currentRights = AccountUtils.parseUserRights(returnBean);
                    rightsFetchTime = System.currentTimeMillis();
                    UserRightsBean newbean = AccountUtils.parseUserRights(returnBean);
                    // The cache is updated even when context is null; only the callbacks are
                    // skipped.
                    if (context != null) {
                        if (rightsCallback != null) {
                            rightsCallback.accept(newbean);
                        } else if (flagCallback != null) {
                            boolean hasRight = AccountUtils.hasRights(right, newbean);
                            flagCallback.accept(newbean, hasRight);
                        }
                    }
                } catch (Exception e) {
                    SelectOptionUtils.logDebug("getUserRightserr:" + e);
                }
            }
        }));
    }


    //用户类型是否是0
    public static boolean isPersonalUser() {
        // A user type of 0 returns true; any other value returns false.
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        int type = userInfoBean.getUserType();
        return type == 0;
    }

    //用户类型是否是2
    public static boolean isUserTypeTwo() {
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        int type = userInfoBean.getUserType();
        return isTypeTwo(type);
    }

    /**
     * isUserTypeTwo delegates here, so callers that already hold a type can test it without
     * reading user info.
     */
    public static boolean isTypeTwo(int type) {
        return type == 2;
    }

    //是否是企业账号
    public static boolean isEnterpriseAccount() {
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        // Only an orgAccountType of 1 counts as an enterprise account.
        return userInfoBean.getOrgAccountType() == 1;
    }

    //是否是一级认证
    public static boolean isCertStateOne() {
        return getCertStateLevel() == 1;
    }

    public static boolean isCertStateTwo() {
        return getCertStateLevel() == 2;
    }

    //认证状态，超出0-3时为0
    public static int getCertStateLevel() {
        // Values outside 0 to 3 become 0, as does user info flagged isNull. Example: a state of 5
        // or -1 gives 0, while 2 stays 2, so isCertStateOne and isCertStateTwo are false in those
        // cases.
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        if (!userInfoBean.isNull()) {
            int state = userInfoBean.getCertState();
            return state < 0 || state > 3 ? 0 : state;
        }
        return 0;
    }

    //是否有公司了
    public static boolean hasOrgName() {
        // A null or empty company name both count as no company.
        return !TextUtils.isEmpty(getOrgName());
    }


    //绑定权益，点击后根据权益设置输入框焦点
    public static void bindSearchInput(Context context, View focusView, EditText editText,
                                       int right) {
        // The field gets focus only after a click on focusView and a fresh server check; each
        // click sends a new request and refreshes the cache, and a failed request leaves focus as
        // it was.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        focusView.setOnClickListener(v -> {
            checkRightsAndCallback(right, context, true, has ->
                    TextViewHelper.setViewFocus(editText, has));
        });
    }

    public static void setRightsFetchTime(long rightsFetchTime) {
        AccountUtils.rightsFetchTime = rightsFetchTime;
    }

    //绑定点击权益，执行事件
    public static void bindClickRightsAction(Context context, View bindView
            , int right, Callbacks.ActionCallback callback) {
        // Each click sends a fresh request and updates the cache; the action runs only when the
        // right is granted, and a VIP dialog may open otherwise.
        bindView.setOnClickListener(v -> {
            checkRightsAndCallback(right, context, true, has -> {
                if (has) callback.accept();
            });
        });
    }

    public static void clearRights() {
        // Only the cached bean is dropped; rightsFetchTime keeps its last value, and the next
        // getOrCreateRights installs a new placeholder.
        currentRights = null;
    }

    public static void requestSupportVip(int type, Context context) {
        // Shorthand that shows the VIP dialog on success and passes no callback.
        requestSupportVip(type, context, true, null);
    }

    public static void showVipDialogIfActivity(Context context, VipCostBean newbean) {
        // A context that is not an Activity skips the dialog without any message.
        if (context instanceof Activity) {
            ((BaseActivity) context).showVipDialog(newbean);
        }
    }

    public static void showMinSupportVip(Context context, UserRightsBean bean) {
        if (bean != null) {
            // A null bean is skipped; otherwise the bean's getMinSupportVip value is handed to the
            // dialog.
            showVipDialogIfActivity(context, bean.getMinSupportVip());
        }
    }

    public static String getOrgName() {
        UserInfoBean info = MyApp.getUserInfo();
        // Returns an empty string instead of the stored name when user info is flagged isNull.
        if (!info.isNull()) {
            return info.getOrgName();
        }
        return "";
    }


    public static Context getContext() {
        return MyApp.getAppContext();
    }

    public static int mapRightsIdToRule(boolean isCng, int index) {
        // isCng true picks IDs 46 to 55, false picks 56 to 65. Example: index 2 gives 48 or 58,
        // and index 10 or -1 gives -1.
        int[] ids = isCng ? customsRightIdsPrimary : customsRightIdsSecondary;
        if (index < 0 || index >= ids.length) return -1;
        return ids[index];
    }

    public static int mapRightsTypeToId(int type) {
        // Example: type 2 gives 36 (ALLOW_MASS_CUSTOMS). Any type besides 1 to 4 gives 0, which
        // runIfHasRight treats as needing no right.
        if (type == 1) {
            return ALLOW_MASS_COMPANY;
        } else if (type == 2) {
            return ALLOW_MASS_CUSTOMS;
        } else if (type == 3) {
            return ALLOW_MASS_MAPS;
        } else if (type == 4) {
            return ALLOW_MASS_DEPTH;
        } else {
            return 0;
        }
    }
}
