/*
 * Keeps app-wide settings in preferences through PrefsUtils, each under one of the key constants.
 * Setters write raw strings or booleans, and getters parse JSON back into beans with Gson. When
 * nothing is stored or parsing fails, a getter returns an empty list, null or a built-in fallback.
 * App info is also held in a static cache, so URL getters read preferences only once. Country
 * lookups chain: the stored country, then the default-code country, then the first of all
 * countries.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.email.TimezoneBean;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.HotWordBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppLanguageBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CountryAreaBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.area.SelectStateBean;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统配置
 */
public class AppSettings {

    //隐私政策
    public static final String KEY_ACCEPT_PRIVACY = "acceptPrivacy";
    //是不是第一次使用
    public static final String KEY_IS_FIRST = "isFirst";
    //执行过采集到CRM
    public static final String KEY_IS_COLLECT_TO_CRM = "isCollectToCRM";
    public static final String KEY_IS_AI_HINT = "isAiHint";
    public static final String KEY_UUID = "l230506_uuid";
    public static final String KEY_EXPORT_EMAIL = "key_export_email";
    public static final String KEY_RETURN_EMAIL = "key_return_email";
    public static final String KEY_CUSTOMS_REPORT_EMAIL = "key_customs_report_email";
    public static final String KEY_HINT_SEND_RATE_SMS = "key_hint_send_rate_sms";
    public static final String KEY_HINT_SEND_RATE_EMAIL = "key_hint_send_rate_email";
    //所有国家
    public static final String KEY_ALL_STATE_JSON = "allStateJson";
    public static final String KEY_SELECT_STATE_JSON = "selectStateJson";
    public static final String KEY_SELECT_STATE_JSON2 = "selectStateJson2";
    //卖方
    public static final String CUSTOMS2_SELLER = "customs2_seller";
    //买方
    public static final String CUSTOMS2_BUYER = "customs2_buyer";
    //全部
    public static final String CUSTOMS3_ALL = "customs3_all";


    /**
     * Country code that getDefaultCountry searches for when no country has been saved.
     */
    public static final String DEFAULT_COUNTRY_CODE = "US";
    /**
     * Separate seller and buyer keys, shared by saveCountryStatic and getCountryStatic.
     */
    public static final String KEY_SELECT_STATE_JSON2_SELLER = "selectStateJson2seller";
    public static final String KEY_SELECT_STATE_JSON2_BUYER = "selectStateJson2buyer";
    //区域
    public static final String KEY_AREA_AREA = "area_area";
    //热门
    public static final String KEY_HOT_WORD = "hotWord";
    //所有购买的VIP
    public static final String KEY_PAY_COST_VIP = "payCostVip";
    public static final String KEY_COMMON_CONFIG = "common_config";
    public static final String KEY_NO_VNP_HINT = "no_vnp_hint";
    public static final String KEY_WHATSAPP_LANGUAGE = "WhatsAppLanguage";
    public static final String KEY_WHATSAPP_LANGUAGE2 = "WhatsAppLanguage2";
    //时区
    public static final String KEY_COMMON_TIME_LIST = "common_time_list";
    //hs编码提示信息
    public static final String KEY_HS_CODE_HINT = "key_hs_code_hint";
    public static final String KEY_VIP_HTTP_BEAN = "key_vip_http_bean";
    //crm阶段列表
    public static final String KEY_CRM_OPTION_STAGE_LIST = "key_crm_option_stage_list";
    //客户规模列表
    public static final String KEY_CRM_OPTION_SCALE_LIST = "key_crm_option_scale_list";
    //社交媒体类型列表
    public static final String KEY_CRM_OPTION_SOCIAL_LIST = "key_crm_option_social_list";
    //标签
    public static final String KEY_CRM_TAG_LIST = "key_crm_tag_list";
    //用户公司列表
    public static final String KEY_CRM_USER_COMPANY_GROUP_LIST = "key_crm_user_company_group_list";
    public static final String KEY_AI_EXPAND_SOURCE0 = "ai_expand_source0";
    public static final String KEY_AI_EXPAND_SOURCE1 = "ai_expand_source1";
    public static final String KEY_AI_EXPAND_FILTER = "ai_expand_filter";
    //emoji
    public static final String KEY_EMOJI_LIST = "key_emoji_list";
    //敏感词
    public static final String KEY_COMMON_SENSITIVE_WORDS = "key_common_sensitive_words";
    //最后一次上传位置
    public static final String KEY_UP_LNG = "up_lng";
    public static final String KEY_UP_LAT = "up_lat";
    public static final String KEY_UP_L_WORD = "up_l_word";
    //最后一次选择公司的名称
    public static final String KEY_FIRM_WORD = "key_firm_word";
    //最后一次选择公司的国家
    public static final String KEY_FIRM_COUNTRY_ID = "key_firm_countryId";
    //最后一次选择公司的省份
    public static final String KEY_FIRM_PROVINCE_ID = "key_firm_provinceId";
    //最后一次选择公司的城市
    public static final String KEY_FIRM_CITY_ID = "key_firm_cityId";
    //键盘高度
    public static final String KEY_KEYBOARD_HEIGHT = "key_keyboardHeight";
    //平台名称
    public static final String KEY_PLAT_NAME = "platName";

    public static final String PLAT_TIKTOK = "tiktok";
    public static final String PLAT_FACEBOOK = "facebook";
    public static final String PLAT_YOUTUBE = "youtube";
    public static final String KEY_EYE_MONEY = "key_eye_money";
    //推送-设置活动弹出的时间
    public static final String KEY_PUSH_SET_ACTIVITY_TIME = "key_push_set_activity_time";

    public static String getWasRegistUrl() {
        // Uses the app info URL when it is non-empty, and otherwise a built-in registration URL;
        // missing app info counts as empty.
        AppInfoBean appInfoBean = getAppInfo();
        String url = appInfoBean != null ? appInfoBean.getWasRegistUrl() : "";
        return TextUtils.isEmpty(url) ? "https://saas.vendor.example/whatsapp/selfRegister" : url;
    }

    public static String getWebLoginUrl() {
        // Falls back in three tiers: the app info URL, then the pc_url string resource (errors
        // there are logged and ignored), then a built-in login URL.
        AppInfoBean appInfoBean = getAppInfo();
        String loginUrl = appInfoBean != null ? appInfoBean.getWebLoginUrl() : "";
        if (TextUtils.isEmpty(loginUrl)) {
            try {
                loginUrl = CommonUtils.getStringRes(R.string.pc_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(loginUrl) ? "https://saas.vendor.example/login" : loginUrl;
    }

    public static List<MyTypeBean> getWhatsAppLanguages() {
        return parseWhatsAppLanguages(PrefsUtils.getString(KEY_WHATSAPP_LANGUAGE, null));
    }

    public static List<MyTypeBean> parseWhatsAppLanguages(String json) {
        // Only the first entry is marked selected. A null or empty string makes Gson return null,
        // and malformed JSON is caught, so both give an empty list rather than null.
        List<MyTypeBean> list = new ArrayList<>();
        try {
            List<WhatsAppLanguageBean> temp = new Gson().fromJson(json, new TypeToken<List<WhatsAppLanguageBean>>() {
            }.getType());
            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    WhatsAppLanguageBean languageBean = temp.get(i);
                    list.add(new MyTypeBean(languageBean.getName(), languageBean.getCode()).setObject(languageBean).setSelect(i == 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<MyTypeBean> getWhatsAppLanguages2() {
        return parseWhatsAppLanguages(PrefsUtils.getString(KEY_WHATSAPP_LANGUAGE2, null));
    }

    public static boolean isAcceptPrivacy() {
        return PrefsUtils.getBoolean(KEY_ACCEPT_PRIVACY);
    }

    public static boolean isCustomsFree(){
        // Customs counts as free unless a stored config has a customs entry whose type differs
        // from 1; a missing config or entry leaves it free.
        boolean free = true;
        CommonConfigBean commonConfigBean=getCommonConfig();
        if (commonConfigBean!=null){
            CommonConfigBean.FreeBean customsFree=commonConfigBean.getCustoms();
            if (customsFree!=null){
                free=customsFree.getType()==1;
            }
        }
        return free;
    }

    public static boolean isEyeMoney() {
        return PrefsUtils.getBoolean(KEY_EYE_MONEY);
    }

    public static boolean isFacebook() {
        return PLAT_FACEBOOK.equals(getPlatName());
    }

    public static boolean isNoVnpHint(){
        return PrefsUtils.getBoolean(KEY_NO_VNP_HINT);
    }

    public static boolean checkPushActivityTime() {
        PrefsUtils.putLong(KEY_PUSH_SET_ACTIVITY_TIME,0L);
        return false;
    }

    public static boolean isTiktok() {
        return PLAT_TIKTOK.equals(getPlatName());
    }

    public static boolean isYoutube() {
        return PLAT_YOUTUBE.equals(getPlatName());
    }

    public static void setAcceptPrivacy(boolean isAccept) {
        PrefsUtils.put(KEY_ACCEPT_PRIVACY, isAccept);
    }

    public static void setAllStateJson(String allStateJson) {
        PrefsUtils.put(KEY_ALL_STATE_JSON, allStateJson);
    }

    /**
     * In-memory copy of app info shared by saveAppInfo and getAppInfo; null means it has not been
     * loaded from preferences yet.
     */
    public static AppInfoBean appInfoCache;

    public static void saveAppInfo(AppInfoBean appInfoBean) {
        // The cache is set before persisting, so the new value is served for the rest of the
        // process even if writing it fails.
        appInfoCache = appInfoBean;
        try {
            PrefsUtils.putObject(appInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAreaArea(String areaArea) {
        PrefsUtils.put(KEY_AREA_AREA, areaArea);
    }

    public static void saveFirmInfo(String firm, String countryId, String provinceId, String cityId) {
        PrefsUtils.put(KEY_FIRM_WORD, firm);
        PrefsUtils.put(KEY_FIRM_COUNTRY_ID, countryId);
        PrefsUtils.put(KEY_FIRM_PROVINCE_ID, provinceId);
        PrefsUtils.put(KEY_FIRM_CITY_ID, cityId);
    }

    public static void setHotWord(String json) {
        PrefsUtils.put(KEY_HOT_WORD, json);
    }

    public static void setKeyboardHeight(int keyboardHeight) {
        // Non-positive heights are ignored, so a zero reading never overwrites a measured height.
        if (keyboardHeight > 0) {
            PrefsUtils.put(KEY_KEYBOARD_HEIGHT, keyboardHeight);
        }
    }

    public static void saveLocation(double lng, double lat, String word) {
        // Coordinates are stored as decimal strings; a null word keeps the previously saved word.
        PrefsUtils.put(KEY_UP_LNG, "" + lng);
        PrefsUtils.put(KEY_UP_LAT, "" + lat);
        if (word != null) {
            PrefsUtils.put(KEY_UP_L_WORD, word);
        }
    }

    public static void setNoVnpHint(boolean noVnpHint){
        PrefsUtils.put(KEY_NO_VNP_HINT,noVnpHint);
    }

    public static void setPayCostVip(String payCostVip) {
        PrefsUtils.put(KEY_PAY_COST_VIP, payCostVip);
    }

    public static String getAgreementUrl() {
        AppInfoBean appInfoBean = getAppInfo();
        String url = appInfoBean != null ? appInfoBean.getAgreementUrl() : "";
        return TextUtils.isEmpty(url) ? "https://www.vendor.example/xieyi.html" : url;
    }

    public static void setPlatName(String platName) {
        PrefsUtils.putCommit(KEY_PLAT_NAME, platName);
    }

    public static List<CountryBean> getAllCountries() {
        // Returns null, not an empty list, when nothing is stored (Gson yields null for an empty
        // string) or the JSON is malformed.
        String allStateJson = PrefsUtils.getString(KEY_ALL_STATE_JSON, "");
        try {
            return new Gson().fromJson(allStateJson, new TypeToken<List<CountryBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setSelectStateJson(String selectStateJson) {
        PrefsUtils.put(KEY_SELECT_STATE_JSON, selectStateJson);
    }

    public static AppInfoBean getAppInfo() {
        // Loads lazily on first use; if loading fails or nothing is stored, the cache stays null
        // and the next call tries again.
        if (appInfoCache == null) {
            try {
                appInfoCache = PrefsUtils.getObject(AppInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appInfoCache;
    }

    public static void setSelectStateJson2(String selectStateJson2) {
        PrefsUtils.put(KEY_SELECT_STATE_JSON2, selectStateJson2);
    }

    public static List<AreaCountryBean> getAreaCountries(boolean hasHot) {
        // Builds one group per non-empty area name from the stored list, or from the built-in list
        // when none is stored; parse errors leave no groups.
        List<AreaCountryBean> areas = new ArrayList<>();
        try {
            String json = PrefsUtils.getString(KEY_AREA_AREA, "[ \"东南亚\", \"日韩\", \"欧洲\", \"亚洲\", \"大洋洲\", \"北美洲\", \"南美洲\", \"中东\",  \"非洲\", \"其它\" ]");
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                for (String str : list) {
                    if (!TextUtils.isEmpty(str)) {
                        areas.add(new AreaCountryBean(str));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //添加热门
        AreaCountryBean areaHot = new AreaCountryBean(CommonUtils.getStringRes(R.string.area_hot)).setType(1);
        // Each country joins the hot group when its hot value is positive, and joins the first
        // group whose area equals its own. For example, with groups [A, B], x(area A, hot 1) and
        // y(area C, hot 0), hasHot gives [hot:{x}, A:{x}, B:{}], and y is left out.
        List<CountryBean> countries = getAllCountries();
        if (countries != null) {
            for (CountryBean bean : countries) {
                if (bean.getHot()>0) {
                    areaHot.add(bean);
                }
                for (AreaCountryBean areaBean : areas) {
                    if (areaBean.getArea().equals(bean.getArea())) {
                        areaBean.add(bean);
                        break;
                    }
                }
            }
        }
        // The hot group goes first only when hasHot is set and the group holds at least one
        // country.
        if (!areaHot.getList().isEmpty() && hasHot) {
            areas.add(0, areaHot);
        }
        return areas;
    }

    public static void saveCountryStatic(CountryStaticBean countryStaticBean, boolean seller) {
        // A null bean is ignored, so the previous selection for that side survives.
        if (countryStaticBean != null) {
            PrefsUtils.put(seller ? KEY_SELECT_STATE_JSON2_SELLER : KEY_SELECT_STATE_JSON2_BUYER, new Gson().toJson(countryStaticBean));
        }
    }

    public static CommonConfigBean getCommonConfig() {
        // Returns null when no config is stored or the JSON fails to parse; isCustomsFree relies
        // on that null to fall back to free.
        String json = PrefsUtils.getString(KEY_COMMON_CONFIG, "");
        CommonConfigBean commonConfigBean = null;
        try {
            commonConfigBean = new Gson().fromJson(json, CommonConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonConfigBean;
    }

    public static void setCommonConfig(String json) {
        PrefsUtils.put(KEY_COMMON_CONFIG, json);
    }

    //默认国家
    public static CountryBean getDefaultCountry() {
        // Returns the stored country when there is one. Otherwise it finds the
        // DEFAULT_COUNTRY_CODE entry among all countries and saves a JSON round-trip copy, so
        // later calls read it from preferences. Returns null if no list is stored or no entry has
        // that code.
        Gson gson = new Gson();
        CountryBean countryBean = null;
        try {
            countryBean = PrefsUtils.getObject(CountryBean.class);
            if (countryBean == null) {
                List<CountryBean> countries = getAllCountries();
                if (countries != null) {
                    for (CountryBean countryBean1 : countries) {
                        if (DEFAULT_COUNTRY_CODE.equals(countryBean1.getCode())) {
                            String json = gson.toJson(countryBean1);
                            countryBean = gson.fromJson(json, CountryBean.class);
                            saveCountry(countryBean);//保存默认国家
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryBean;
    }

    public static void setWhatsAppLanguage(String languages) {
        PrefsUtils.put(KEY_WHATSAPP_LANGUAGE, languages);
    }

    //当前国家
    public static CountryBean getCurrentCountry() {
        // Fallback order is the stored country, then the default-code country (which also saves
        // it), then the first of all countries. Null comes back only when none exists or an
        // exception is thrown.
        CountryBean countryBean = null;
        try {
            countryBean = PrefsUtils.getObject(CountryBean.class);
            if (countryBean == null) {
                countryBean = getDefaultCountry();
                if (countryBean == null) {
                    List<CountryBean> list = getAllCountries();
                    if (list != null && !list.isEmpty()) {
                        countryBean = list.get(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryBean;
    }

    public static void setWhatsAppLanguage2(String languages) {
        PrefsUtils.put(KEY_WHATSAPP_LANGUAGE2, languages);
    }

    //firm,country,province,city
    public static String[] getFirmInfo() {
        // Returns [firm, country, province, city], each "" when unset. If any location id is
        // empty, only the country is replaced; e.g. stored 5, "", 9 with current country id 2
        // gives "2", "", "9".
        String firm = PrefsUtils.getString(KEY_FIRM_WORD, "");
        String country = PrefsUtils.getString(KEY_FIRM_COUNTRY_ID, "");
        String province = PrefsUtils.getString(KEY_FIRM_PROVINCE_ID, "");
        String city = PrefsUtils.getString(KEY_FIRM_CITY_ID, "");
        if (StringUtils.anyEmpty(country, province, city)) {
            CountryBean countryBean = getCurrentCountry();
            if (countryBean != null) {
                country = countryBean.getId() + "";
            }
        }
        return new String[]{firm, country, province, city};
    }

    //热词
    public static List<MyTypeBean> getHotIndustries() {
        List<MyTypeBean> list = new ArrayList<>();
        // With nothing stored, Gson returns null and the resulting exception is caught, giving an
        // empty list; a failure partway keeps the entries added so far.
        String json = PrefsUtils.getString(KEY_HOT_WORD, "");
        try {
            HotWordBean hotWordBean = new Gson().fromJson(json, HotWordBean.class);
            for (HotIndustryBean hotIndustryBean : hotWordBean.getIndustry()) {
                list.add(new MyTypeBean(hotIndustryBean.getName(), hotIndustryBean.getImg()).setObject(hotIndustryBean));
            }
            AppLogger.debug("hotWordBean:" + hotWordBean.getIndustry().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<MyTypeBean> getHotWordsByType(String type) {
        // Only "searchCustoms" reads the field of that name from the hot-word JSON and splits it
        // into options. A missing field or invalid JSON is caught and gives an empty list, and any
        // other type gets the hot industries.
        if ("searchCustoms".equals(type)){
            String hotWord = PrefsUtils.getString(KEY_HOT_WORD, "");
            List<MyTypeBean> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(hotWord);
                list.addAll(SelectOptionUtils.splitToOptions(jsonObject.getString(type)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }else {
            return getHotIndustries();
        }
    }

    public static int getKeyboardHeight() {
        return PrefsUtils.getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    public static String[] getLocation() {
        // Defaults are "0", "0" and "" when nothing was saved.
        String lng = PrefsUtils.getString(KEY_UP_LNG, "0");
        String lat = PrefsUtils.getString(KEY_UP_LAT, "0");
        String word = PrefsUtils.getString(KEY_UP_L_WORD, "");
        return new String[]{lng, lat, word};
    }

    //所购买的vip
    public static List<PayCostVipBean> getPayCostVips() {
        // Always returns a non-null list, which is empty when nothing is stored or the JSON is
        // invalid.
        List<PayCostVipBean> list = new ArrayList<>();
        String vip = PrefsUtils.getString(KEY_PAY_COST_VIP, "");
        try {
            List<PayCostVipBean> payCostVipBeans = new Gson().fromJson(vip, new TypeToken<List<PayCostVipBean>>() {
            }.getType());
            if (payCostVipBeans != null) {
                list.addAll(payCostVipBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getPaymentUrl() {
        AppInfoBean appInfoBean = getAppInfo();
        String url = appInfoBean != null ? appInfoBean.getPaymentUrl() : "";
        return TextUtils.isEmpty(url) ? "https://www.vendor.example/zhifu.html" : url;
    }

    public static int getThemeColor() {
        // Facebook maps to the blue theme color and YouTube to the base color; every other name,
        // including the default tiktok, maps to the map color.
        return isFacebook() ? R.color.my_theme_color_blue :
                isYoutube() ? R.color.my_theme_color :
                R.color.my_theme_color_map;
    }

    public static String getPlatName() {
        // Defaults to the TikTok name when none has been saved, so isTiktok is true on a fresh
        // install.
        return PrefsUtils.getString(KEY_PLAT_NAME, "tiktok");
    }

    public static String getPrivacyUrl() {
        AppInfoBean appInfoBean = getAppInfo();
        String url = appInfoBean != null ? appInfoBean.getPrivacyUrl() : "";
        return TextUtils.isEmpty(url) ? "https://www.vendor.example/yinsi.html" : url;
    }

    public static SPCityBean getSpCity(boolean isView) {
        // Starts from the stored selection, or else from a new one seeded with the current
        // country's area and ISO code.
        SPCityBean spCityBean = null;
        try {
            spCityBean = PrefsUtils.getObject(SPCityBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (spCityBean == null) {
            spCityBean = new SPCityBean();
            spCityBean.countryBean = getCurrentCountry();
            if (spCityBean.countryBean != null) {
                spCityBean.area = spCityBean.countryBean.getArea();
                spCityBean.countryIsoCode = spCityBean.countryBean.getCode();
            }
        }
        // When isView is false and no country, province or city is set, the current country is
        // filled in, if getCurrentCountry finds one.
        if (!isView) {
            if (spCityBean.getCountryBean() == null && spCityBean.getProvinceBean() == null && spCityBean.getCityBean() == null) {
                //设置当前国家
                spCityBean.setCountryBean(getCurrentCountry());
            }
        }
        return spCityBean;
    }

    public static List<SelectStateBean> getSelectStates() {
        // Returns null both when nothing is stored and when the JSON is invalid; there is no
        // empty-list fallback.
        String selectStateJson = PrefsUtils.getString(KEY_SELECT_STATE_JSON, "");
        try {
            List<SelectStateBean> list = new Gson().fromJson(selectStateJson, new TypeToken<List<SelectStateBean>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<CountryAreaBean> getSelectCountryAreas() {
        // The empty list is returned only if parsing throws; an empty stored string makes Gson
        // return null, which is passed through.
        List<CountryAreaBean> list = new ArrayList<>();
        String selectStateJson2 = PrefsUtils.getString(KEY_SELECT_STATE_JSON2, "");
        try {
            return new Gson().fromJson(selectStateJson2, new TypeToken<List<CountryAreaBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static CountryStaticBean getCountryStatic(boolean seller) {
        String json = PrefsUtils.getString(seller ? KEY_SELECT_STATE_JSON2_SELLER : KEY_SELECT_STATE_JSON2_BUYER, "");
        CountryStaticBean countryStaticBean = null;
        try {
            countryStaticBean = new Gson().fromJson(json, CountryStaticBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryStaticBean;
    }

    public static String getApiHost() {
        // Keeps the stored host only if it equals the production or test base URL. Any other
        // stored value is overwritten with the production host, and the production host is
        // returned.
        String defaultHost = "https://api.vendor.example/client";

        String cutUrl = null;

        try {
            cutUrl = PrefsUtils.getString("CutHttpKey", "https://api.vendor.example/client");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.equalsExact(cutUrl, "https://api.vendor.example/client") && !StringUtils.equalsExact(cutUrl, ApiUrls.testApiBaseUrl)) {
            PrefsUtils.putCommit("CutHttpKey", "https://api.vendor.example/client");
        } else {
            defaultHost = cutUrl;
        }
        return defaultHost;
    }

    public static boolean isDefaultApiHost() {
        return ApiUrls.testApiBaseUrl.equals(getApiHost());
    }

    public static void saveCountry(CountryBean countryBean) {
        if (countryBean != null) {
            PrefsUtils.putObject(countryBean);
        }
    }

    public static String getInviteUrl() {
        // Returns "" when the user info reports null, when app info is missing, or when no
        // register URL is set. Otherwise it returns the register URL with the user's code appended
        // as the yqm parameter.
        String url = "";
        UserInfoBean userBean = MyApp.getUserInfo();
        if (userBean.isNull()) {
            return url;
        }
        AppInfoBean appInfoBean = getAppInfo();
        if (appInfoBean != null) {
            url = appInfoBean.getWebRegisterUrl();
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            url += "?yqm=" + userBean.getCode();
        }
        return url;
    }

    public static String getInviteUrlWithSource(int source) {
        // Adds the source as a second parameter with "&", relying on getInviteUrl having opened
        // the query; an empty URL is returned unchanged.
        String url = getInviteUrl();
        if (!TextUtils.isEmpty(url)) {
            url += "&from=" + source;
        }
        return url;
    }

    public static void setEyeMoney(boolean eyeMoney) {
        PrefsUtils.put(KEY_EYE_MONEY, !eyeMoney);
    }

    public static List<MyTypeBean> getTimezones(boolean hasSmart) {
        // Each stored timezone becomes an option keyed by its offset and titled "zone：city".
        // Without hasSmart, entries whose zone contains the smart-match text are dropped. With
        // hasSmart, a fresh TimezoneBean is inserted first and selected, even when parsing fails.
        List<MyTypeBean> list = new ArrayList<>();
        String json = PrefsUtils.getString(KEY_COMMON_TIME_LIST, null);
        try {
            List<TimezoneBean> timezoneBeen = new Gson().fromJson(json, new TypeToken<List<TimezoneBean>>() {
            }.getType());
            if (timezoneBeen != null) {
                for (int i = 0; i < timezoneBeen.size(); i++) {
                    TimezoneBean bean = timezoneBeen.get(i);
                    String title = bean.getZone() + "：" + bean.getCity();
                    //去除智能匹配
                    if (!hasSmart && StringUtils.containsIgnoreCase(bean.getZone(), "智能匹配")) {
                        continue;
                    }
                    list.add(new MyTypeBean(bean.getDif(), title).setObject(bean));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasSmart) {
            TimezoneBean bean = new TimezoneBean();
            list.add(0, new MyTypeBean(bean.getDif(), "智能匹配当地时区").setObject(bean).setSelect(true));
        }
        return list;
    }

    public static String getHelpVideoUrl(){
        AppInfoBean appInfoBean=getAppInfo();
        return appInfoBean!=null&&TextUtils.isEmpty("https://upload.media.example/wsa/help-app.mp4")?appInfoBean.getWasAppVideo():
                "https://upload.media.example/wsa/help-app.mp4";
    }

}
