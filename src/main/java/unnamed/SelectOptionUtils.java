/*
 * Static helpers that build, select, read and convert MyTypeBean option lists for filters, status
 * labels and pickers, along with country lookups and customs-statistics conversions. Builders
 * return fresh lists whose beans carry a type code and a label from string resources, and
 * sometimes a filter key, colour, icon or time range. Selection helpers read or set each bean's
 * select flag, and getTextByType maps a code back to its label. Country lookups share the static
 * countryCache, which getCountryList fills on demand from AppSettings. Several converters copy
 * beans through a Gson JSON round trip, and the customs converters rescale percentages by 100.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsAnalyseStateBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyHscodeBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2BuyerSupplierBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmTrendsBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TrendBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintAllBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TrendBean;
import com.xs.cross.telsato.bean.home.search.customs3.CountryInfoBean3;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendTemplateBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.main.task.TaskBean;
import com.xs.cross.telsato.bean.main.task.TriggerBean;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryFlagBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.area.SelectStateBean;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOptionUtils {
    /**
     * Sentinel status that putStatusParam treats as no filter: passing it removes the "status" key
     * instead of sending it. buildWaSendStatusOptions gives its all-option this type.
     */
    public static final int noStatus = -5647;
    /**
     * Type code of the option made by buildAllOption. isAllType also accepts any bean whose second
     * text is "all", so an all-option built with another type, such as createAllOption(noStatus),
     * still counts.
     */
    public static final int allType = -1;
    /**
     * Shared country list filled on demand by getCountryList. findCountryByCode,
     * findCountryByNameEn and getCountryIconByNameEn all search it, and it is fetched again
     * whenever it is null or empty.
     */
    public static List<CountryBean> countryCache;
    /**
     * Filter keys for today, this week and this month. The same keys are set as second text on the
     * options built by buildAllTimeFilterOptions and convertCustomsTaskOptions.
     */
    public static final String[] timeFilterKeys = {"filterToday", "filterWeek", "filterMonth"};
    public int index;

    /**
     * Never returns null: a blank input or a failed lookup yields an empty CountryBean, so callers
     * such as getCountryNameEn read fields without checking. isName chooses between the
     * English-name lookup and the code lookup.
     */
    public static CountryBean findCountryByNameOrCode(String nameOfCode, boolean isName) {
        CountryBean cb = null;
        if (!StringUtils.isBlank(nameOfCode)) {
            if (isName) {
                cb = findCountryByNameEn(nameOfCode);
            } else {
                cb = findCountryByCode(nameOfCode);
            }
        }
        if (cb == null) {
            cb = new CountryBean();
        }
        return cb;
    }

    /**
     * Rebuilds the code-to-label table on every call and resolves it with getTextByType. Codes -1
     * to -4 and 1 to 3 each map to one string resource, and any other code gives an empty string.
     */
    public static String getMoneyConsumeTypeText(int type) {
        List<MyTypeBean> mtbList = new ArrayList<>();
        mtbList.add(new MyTypeBean(-1, CommonUtils.getStringRes(R.string.type_money_consume_sms)));
        mtbList.add(new MyTypeBean(-2, CommonUtils.getStringRes(R.string.type_money_consume_mail)));
        mtbList.add(new MyTypeBean(-3, CommonUtils.getStringRes(R.string.type_money_consume_wa)));
        mtbList.add(new MyTypeBean(-4, CommonUtils.getStringRes(R.string.type_money_consume_wa_month)));
        mtbList.add(new MyTypeBean(1, CommonUtils.getStringRes(R.string.type_money_consume_upgrade)));
        mtbList.add(new MyTypeBean(2, CommonUtils.getStringRes(R.string.type_money_consume_recharge)));
        mtbList.add(new MyTypeBean(3, CommonUtils.getStringRes(R.string.type_money_consume_buy_account)));
        return getTextByType(mtbList, type);
    }

    /**
     * Parses the JSON as the send-shaped bean, then turns its buttons and header back into JSON
     * strings, because WhatsAppTemplateBean receives them through setters that take a String. Any
     * failure falls back to a bean whose body is the raw input. For empty input Gson returns null,
     * the next call throws, and the catch produces that fallback.
     */
    public static WhatsAppTemplateBean parseWhatsAppTemplate(String json) {
        if (json == null) {
            json = "";
        }
        Gson gson = new Gson();
        WhatsAppTemplateBean bean;
        try {
            WhatsAppSendTemplateBean bean2 = new Gson().fromJson(json, WhatsAppSendTemplateBean.class);
            String buttons = gson.toJson(bean2.getButtons());
            String header = gson.toJson(bean2.getHeader());
            // Cleared so the second Gson round trip into WhatsAppTemplateBean meets no structured
            // values where that bean expects text. The JSON strings captured just above are set
            // back after the copy.
            bean2.setButtons(null);
            bean2.setHeader(null);
            bean = gson.fromJson(gson.toJson(bean2), WhatsAppTemplateBean.class);
            bean.setButtons(buttons);
            bean.setHeader(header);
        } catch (Exception e) {
            // Fallback template: the unparsed text becomes the body, so plain-text templates still
            // show.
            bean = new WhatsAppTemplateBean();
            bean.setBody(json);
            logDebug("err:" + e);
        }
        return bean;
    }

    /**
     * Linear scan that returns the first country whose id equals id. A null list or no match gives
     * null. getCountryById does the same for an int id but needs a non-null list.
     */
    public static CountryBean findCountryById(long id, List<CountryBean> cbList) {
        CountryBean result = null;
        if (cbList != null) {
            for (CountryBean countryBean : cbList) {
                if (id == countryBean.getId()) {
                    result = countryBean;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Wraps one send bean in a JSON array so the output has the list shape that parseSendBeanList
     * reads. A null bean serialises as an empty array.
     */
    public static String toJsonSendList(PutSendBean sendBean) {
        List<PutSendBean> sendList = new ArrayList<>();
        if (sendBean != null) {
            sendList.add(sendBean);
        }
        Gson gson = new Gson();
        String json = gson.toJson(sendList);
        return json;
    }

    /**
     * Joins the level-1, level-2 and level-3 hint lists in that order, so first-level codes come
     * first. A null bean gives an empty list.
     */
    public static List<MyTypeBean> buildHsCodeOptions(HsCodeHintAllBean bean) {
        List<MyTypeBean> list = new ArrayList<>();
        if (bean != null) {
            list.addAll(toHsCodeOptions(bean.getHs_code_1_list()));
            list.addAll(toHsCodeOptions(bean.getHs_code_2_list()));
            list.addAll(toHsCodeOptions(bean.getHs_code_3_list()));
        }
        return list;
    }

    public static CountryBean getCountryById(List<CountryBean> cbList, int id) {
        for (CountryBean countryBean : cbList) {
            if (id == countryBean.getId()) {
                return countryBean;
            }
        }
        return null;
    }

    /**
     * Never returns null: empty input, malformed JSON (the exception is caught) and a JSON null
     * all end in an empty list. The TypeToken keeps the element type, so Gson builds PutSendBean
     * objects rather than maps.
     */
    public static List<PutSendBean> parseSendBeanList(String jsonString) {
        List<PutSendBean> putSendBeans = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<PutSendBean>>() {
                }.getType();
                putSendBeans = gson.fromJson(jsonString, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (putSendBeans == null) putSendBeans = new ArrayList<>();
        return putSendBeans;
    }

    /**
     * Each option shows the code with its description in parentheses, keeps the bare code as
     * second text, and holds the hint bean as its object. For example, code 8471 with description
     * X is shown as "8471(X)". A null list gives an empty list.
     */
    public static List<MyTypeBean> toHsCodeOptions(List<HsCodeHintBean> hintList) {
        List<MyTypeBean> list = new ArrayList<>();
        if (hintList != null) {
            for (HsCodeHintBean bean : hintList) {
                list.add(new MyTypeBean(bean.getHs_code() + "(" + bean.getDes_cn() + ")", bean.getHs_code())
                        .setObject(bean));
            }
        }
        return list;
    }

    /**
     * Results follow the order of ids. An id of zero or below is skipped, each id takes the first
     * area that contains it, and a repeated id adds the same country twice. Areas whose country
     * list is null are passed over.
     */
    public static List<CountryBean> findCountriesByIds(List<AreaCountryBean> areaList, List<Integer> ids) {
        List<CountryBean> result = new ArrayList<>();
        if (areaList != null && ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                int id = ids.get(i).intValue();
                if (id > 0) {
                    for (AreaCountryBean area : areaList) {
                        List<CountryBean> countries = area.getList();
                        if (countries != null) {
                            CountryBean country = getCountryById(countries, id);
                            if (country != null) {
                                result.add(country);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The int values repeat: 20 three times, and 30, 50 and 200 twice each. getTextByType
     * therefore cannot tell these options apart by type.
     */
    public static List<MyTypeBean> buildWaVariableOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(30, getString(R.string.wa_variable_name)));
        options.add(new MyTypeBean(20, getString(R.string.wa_variable_quantity)));
        options.add(new MyTypeBean(200, getString(R.string.wa_variable_date)));
        options.add(new MyTypeBean(200, getString(R.string.wa_variable_time)));
        options.add(new MyTypeBean(20, getString(R.string.wa_variable_mobile_phone)));
        options.add(new MyTypeBean(20, getString(R.string.wa_variable_phone)));
        options.add(new MyTypeBean(30, getString(R.string.wa_variable_mailbox)));
        options.add(new MyTypeBean(50, getString(R.string.wa_variable_url)));
        options.add(new MyTypeBean(50, getString(R.string.wa_variable_location)));
        return options;
    }

    /**
     * True for the all-option when its second text is "all" or its type is allType, so
     * createAllOption(noStatus) still matches. Null gives false.
     */
    public static boolean isAllType(MyTypeBean bean) {
        return bean != null && ("all".equals(bean.getText2()) || allType == bean.getType());
    }

    /**
     * Loads the shared cache lazily. If AppSettings returns an empty list, the cache stays empty
     * and the next call asks again.
     */
    public static List<CountryBean> getCountryList() {
        if (countryCache == null || countryCache.size() == 0) {
            countryCache = AppSettings.getAllCountries();
        }
        return countryCache;
    }

    /**
     * Returns the selected bean's own index field, not its position in the list;
     * getSelectedPosition gives the position. No selection, or a null list, gives -1.
     */
    public static int getSelectedBeanIndex(List<MyTypeBean> myTypeBeanList) {
        MyTypeBean bean = getSelectedBean(myTypeBeanList);
        if (bean != null) {
            return bean.getIndex();
        }
        return -1;
    }

    /**
     * Joins non-empty names with symbol, then passes the result to StringUtils.removeSuffix with
     * symbol to drop the trailing separator. For example, [A, "", B] with "/" gives "A/B". A null
     * list gives an empty string.
     */
    public static String joinCountryNames(List<CountryBean> countryBeans, String symbol) {
        StringBuilder sb = new StringBuilder();
        if (countryBeans != null) {
            for (CountryBean bean : countryBeans) {
                String name = bean.getName();
                if (!TextUtils.isEmpty(name)) {
                    sb.append(name).append(symbol);
                }
            }
        }
        String text = StringUtils.removeSuffix(sb.toString(), symbol);
        return text;
    }

    /**
     * The first pay option is preselected with index 0, and the second gets index 1. The balance
     * option from buildBalancePayType uses index -1, and isBalanceSelected recognises it by its
     * label instead.
     */
    public static List<MyTypeBean> buildPayTypeList() {
        List<MyTypeBean> mtbList = new ArrayList<>();
        MyTypeBean wx = new MyTypeBean(R.mipmap.ic_wechat_pay1, CommonUtils.getStringRes(R.string.wechat_pay));
        MyTypeBean zfb = new MyTypeBean(R.mipmap.ic_alipay_pay1, CommonUtils.getStringRes(R.string.alipay));
        mtbList.add(wx.setSelect(true).setIndex(0));
        mtbList.add(zfb.setIndex(1));
        return mtbList;
    }

    /**
     * A null list gives false. Each element is compared with StringUtils.equalsExact, so the order
     * of arguments follows that helper.
     */
    public static boolean containsString(List<String> values, String value) {
        if (values != null) {
            for (String item : values) {
                if (StringUtils.equalsExact(value, item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * findCountryByNameOrCode never returns null, so a failed lookup returns whatever English name
     * an empty CountryBean holds. isUpperCase passes the name through
     * StringUtils.capitalizeWordStarts.
     */
    public static String getCountryNameEn(String nameOfCode, boolean isName, boolean isUpperCase) {
        CountryBean bean = findCountryByNameOrCode(nameOfCode, isName);
        String value = bean.getNameEn();
        if (isUpperCase) {
            value = StringUtils.capitalizeWordStarts(value);
        }
        return value;
    }

    /**
     * Compares ids with StringUtils.equalsExact. addIfAbsent uses this check to keep ids unique in
     * a list.
     */
    public static boolean containsBeanId(List<MyTypeBean> myTypeBeanList, MyTypeBean mb) {
        for (MyTypeBean bean : myTypeBeanList) {
            if (StringUtils.equalsExact(bean.getId(), mb.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the shared cache for the first country with this English name and a non-null icon.
     * An empty name, a missing cache or no match gives an empty string.
     */
    public static String getCountryIconByNameEn(String nameEn) {
        if (!TextUtils.isEmpty(nameEn)) {
            List<CountryBean> list = getCountryList();
            if (list != null) {
                for (CountryBean bean : list) {
                    if (nameEn.equals(bean.getNameEn())) {
                        String icon = bean.getIcon();
                        if (icon != null) {
                            return icon;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Fills area from whichever of the four accepted types the value is. For countries it also
     * keeps the bean and its code, and for provinces and cities it keeps the bean. Any other type,
     * or null, returns an SPCityBean with nothing set.
     */
    public static SPCityBean toSPCityBean(Serializable serializable) {
        SPCityBean bean = new SPCityBean();
        if (serializable instanceof MyTypeBean) {
            bean.area = ((MyTypeBean) serializable).getText();
        } else if (serializable instanceof CountryBean) {
            logDebug("CountryBean");
            bean.countryBean = (CountryBean) serializable;
            bean.area = bean.countryBean.getName();
            bean.countryIsoCode = bean.countryBean.getCode();
        } else if (serializable instanceof ProvinceBean) {
            logDebug("ProvinceBean");
            bean.provinceBean = (ProvinceBean) serializable;
            bean.area = bean.provinceBean.getN();
        } else if (serializable instanceof CityBean) {
            logDebug("CityBean");
            bean.cityBean = (CityBean) serializable;
            bean.area = bean.cityBean.getN();
        }
        return bean;
    }

    /**
     * Matches only when both the name and the id equal those of a freshly built global country. A
     * country with id -1 but another name is therefore not global.
     */
    public static boolean isGlobalCountry(CountryBean bean) {
        if (bean != null) {
            CountryBean global = createGlobalCountry();
            if (StringUtils.equalsExact(bean.getName(), global.getName()) && bean.getId() == global.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only entries with a non-null icon can match, so a country whose code exists but has no icon
     * is reported as not found (null).
     */
    public static CountryBean findCountryByCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            List<CountryBean> list = getCountryList();
            if (list != null) {
                for (CountryBean bean : list) {
                    String s = bean.getCode();
                    String icon = bean.getIcon();
                    if (code.equals(s) && icon != null) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns 1 or 0 according to the selection of the first bean whose second text equals
     * categoryName; no match gives 0. getNestedSelectedFlag does the same across a list of groups.
     */
    public static int getSelectedFlag(List<MyTypeBean> myTypeBeanList, String categoryName) {
        for (MyTypeBean bean : myTypeBeanList) {
            if (categoryName.equals(bean.getText2())) {
                return bean.isSelect() ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Builds a new pseudo-country with id -1 on each call, using the same label for the name and
     * the English name. isGlobalCountry compares against these values, not against an instance.
     */
    public static CountryBean createGlobalCountry() {
        CountryBean no = new CountryBean();
        no.setId(-1L);
        String name = CommonUtils.getStringRes(R.string.Global);
        no.setName(name);
        no.setNameEn(name);
        no.setNamePy("quan qiu");
        return no;
    }

    public static int getNestedSelectedFlag(List<List<MyTypeBean>> result, String categoryName) {
        for (List<MyTypeBean> group : result) {
            for (MyTypeBean bean : group) {
                String text = bean.getText2();
                if (categoryName.equals(text)) {
                    return bean.isSelect() ? 1 : 0;
                }
            }
        }
        return 0;
    }

    /**
     * Each option pairs its label with the filter key that is sent when the option is chosen.
     */
    public static List<MyTypeBean> buildContactFilterOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(CommonUtils.getStringRes(R.string.search_condition_hide_day_3), "filterLast3days"));
        options.add(new MyTypeBean(CommonUtils.getStringRes(R.string.only_show_has_mailbox), "filterEmailNone"));
        options.add(new MyTypeBean(CommonUtils.getStringRes(R.string.only_show_has_mobile_phone), "filterPhoneNone"));
        return options;
    }

    public static boolean isOne(String value) {
        boolean is = "1".equals(value);
        return is;
    }

    /**
     * Unlike joinCountryNames, this keeps empty names. StringBuilder appends a null name as
     * "null", so [A, null] gives "A,null". A null or empty list gives an empty string.
     */
    public static String joinCountryNamesComma(List<CountryBean> countryBeans) {
        if (countryBeans != null && !countryBeans.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < countryBeans.size(); i++) {
                sb.append(countryBeans.get(i).getName());
                sb.append(",");
            }
            return StringUtils.removeSuffix(sb.toString(), ",");
        }
        return "";
    }

    /**
     * Clears and refills the caller's list, then stores that same list as the title bean's object,
     * so later changes through either reference are visible to both. The title starts unselected.
     */
    public static MyTypeBean buildShowModeOption(List<MyTypeBean> list) {
        MyTypeBean bean = new MyTypeBean(getString(R.string.type_show_mode_select_title)).setSelect(false);
        list.clear();
        list.add(new MyTypeBean(getString(R.string.Show_phone_only), "filterPhoneNone"));
        list.add(new MyTypeBean(getString(R.string.Show_email_only), "filterEmailNone"));
        bean.setObject(list);
        return bean;
    }

    // 从指定月份起补齐 6 个月的趋势数据
    public static List<Customs2FirmTrendsBean> fillMonthTrends(List<Customs2FirmTrendsBean> trendList, long time) {
        // Six consecutive months, starting with the month of time, are built first. Then any trend
        // whose monthText matches replaces its slot. Months without data keep a bean holding only
        // the month fields.
        List<Customs2FirmTrendsBean> result = new ArrayList<>();
        int[] yearMonth = DateUtils.getYearMonth(time);
        int year = yearMonth[0];
        int month = yearMonth[1];
        for (int i = 0; i < 6; i++) {
            int currentMonth = month + i;
            int currentYear;
            // Overflow wraps at most once, which covers six months. Starting at month 10 gives 10,
            // 11 and 12 of that year, then 1, 2 and 3 of the next.
            if (currentMonth > 12) {
                currentMonth -= 12;
                currentYear = year + 1;
            } else {
                currentYear = year;
            }
            Customs2FirmTrendsBean bean = new Customs2FirmTrendsBean();
            bean.setMonthText(currentYear + "-" + StringUtils.padZero(currentMonth));
            // month holds the parsed month start in seconds: the millisecond result of
            // parseWithFormat divided by 1000.
            bean.setMonth("" + DateUtils.parseWithFormat(bean.getMonthText(), "yyyy-MM") / 1000L);
            result.add(bean);
        }
        for (int i = 0; i < result.size(); i++) {
            // Every matching trend overwrites the slot, so if months repeat, the last one in
            // trendList wins. The Gson copy leaves the beans in trendList unchanged.
            for (Customs2FirmTrendsBean bean : trendList) {
                if (StringUtils.equalsExact(result.get(i).getMonthText(), bean.getMonthText())) {
                    result.set(i, convertBean(bean, Customs2FirmTrendsBean.class));
                }
            }
        }
        return result;
    }

    /**
     * Uses the same shared-list pattern as buildShowModeOption. The type codes in display order
     * are 1, 3, 2; buildSourceTypeOptions numbers the same labels differently.
     */
    public static MyTypeBean buildSourceOption(List<MyTypeBean> list) {
        MyTypeBean bean = new MyTypeBean(getString(R.string.type_source_select_title));
        list.clear();
        list.add(new MyTypeBean(1, getString(R.string.type_source_select_search)));
        list.add(new MyTypeBean(3, getString(R.string.type_source_select_map)));
        list.add(new MyTypeBean(2, getString(R.string.type_source_select_customs)));
        bean.setObject(list);
        return bean;
    }

    /**
     * Counts are stored as strings, and percentTrade is divided by 100, so a percentage of 25
     * becomes 0.25.
     */
    public static Customs2TrendBean toCustoms2Trend(Customs3TrendBean bean) {
        Customs2TrendBean trend = new Customs2TrendBean();
        trend.setMonth(bean.getMonth());
        trend.setMonthText(bean.getMonthText());
        trend.setAmount("" + bean.countAmount);
        trend.setQuantity("" + bean.countQuantity);
        trend.setTradeCount("" + bean.countTrade);
        trend.setSellerCount("" + bean.countSeller);
        trend.setBuyerCount("" + bean.countBuyer);
        trend.setWeight("" + bean.countWeight);
        trend.setTradePercent(bean.percentTrade / 100.0);
        return trend;
    }

    /**
     * Uses the same shared-list pattern. The selected child's filter key can be read back with
     * getSelectedChildText2.
     */
    public static MyTypeBean buildContactTimeOption(List<MyTypeBean> list) {
        MyTypeBean bean = new MyTypeBean(getString(R.string.type_time_select_title));
        list.clear();
        list.add(new MyTypeBean(getString(R.string.type_have_contacted_3day), "filter3day"));
        list.add(new MyTypeBean(getString(R.string.type_have_contacted_week), "filterWeek"));
        list.add(new MyTypeBean(getString(R.string.type_have_contacted_month), "filterMonth"));
        bean.setObject(list);
        return bean;
    }

    /**
     * Adds each count of the two beans for one month and takes the month fields from bean. For
     * example, trade counts 4 and 6 give "10", and percentages 30 and 20 give 0.5.
     */
    public static Customs2TrendBean mergeCustoms2Trend(Customs3TrendBean bean, Customs3TrendBean other) {
        Customs2TrendBean trend = new Customs2TrendBean();
        trend.setMonth(bean.getMonth());
        trend.setMonthText(bean.getMonthText());
        trend.setAmount("" + (bean.countAmount + other.countAmount));
        trend.setQuantity("" + (bean.countQuantity + other.countQuantity));
        trend.setTradeCount("" + (bean.countTrade + other.countTrade));
        trend.setSellerCount("" + (bean.countSeller + other.countSeller));
        trend.setBuyerCount("" + (bean.countBuyer + other.countBuyer));
        trend.setWeight("" + (bean.countWeight + other.countWeight));
        trend.setTradePercent((bean.percentTrade + other.percentTrade) / 100.0);
        return trend;
    }

    /**
     * Only the first selected bean is checked. It counts as balance when its label equals the one
     * used by buildBalancePayType. No selection gives false.
     */
    public static boolean isBalanceSelected(List<MyTypeBean> myTypeBeanList) {
        for (MyTypeBean bean : myTypeBeanList) {
            if (bean.isSelect()) {
                return CommonUtils.getStringRes(R.string.select_type_unspent_balance).equals(bean.getText());
            }
        }
        return false;
    }

    public static List<MyTypeBean> buildGroupSendTargetOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(1, getString(R.string.state_group_send_supplier)));
        options.add(new MyTypeBean(2, getString(R.string.state_group_send_buyer)));
        options.add(new MyTypeBean(3, getString(R.string.state_group_send_supplier_buyer)));
        return options;
    }

    /**
     * Returns null, not an empty array, for a null or empty list.
     */
    public static String[] toArray(List<String> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        String[] values = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            String data = dataList.get(i);
            values[i] = data;
        }
        return values;
    }

    /**
     * Date-picker range from a fixed earliest time up to DateUtils.parseDateOffset(0), with the
     * maximum preselected.
     */
    public static DateSelectSetBean buildDateSelectSet() {
        DateSelectSetBean bean = new DateSelectSetBean();
        bean.minTime = DateUtils.parseDateTime("2020-01-01 00:00:00");
        bean.maxTime = DateUtils.parseDateOffset(0);
        bean.isSelectMaxTime = true;
        return bean;
    }

    /**
     * The week ends at Monday plus 604800000 ms (7 × 86400000) minus one second. The month ends
     * one second before the next month's start, so each range stays inside its period. The last
     * two options carry only types 1 and 2 and no times.
     */
    public static List<MyTypeBean> buildTimeRangeOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(getString(R.string.time_this_today)).setSETime(DateUtils.parseDateOffset(0), DateUtils.tomorrowMillis()));
        options.add(new MyTypeBean(getString(R.string.time_this_week)).setSETime(DateUtils.getMondayMillis(), DateUtils.getMondayMillis() + 604800000L - 1000L));
        options.add(new MyTypeBean(getString(R.string.time_this_month)).setSETime(DateUtils.getMonthStartMillis(0), DateUtils.getMonthStartMillis(1) - 1000L));
        options.add(new MyTypeBean(getString(R.string.start_time)).setType(1));
        options.add(new MyTypeBean(getString(R.string.end_time)).setType(2));
        return options;
    }

    /**
     * Unboxes elements in order. Needs a non-null list with no null elements.
     */
    public static int[] toIntArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            array[i] = values.get(i).intValue();
        }
        return array;
    }

    /**
     * Returns the type of the first selected bean, or 0 when none is selected. A selected bean of
     * type 0 gives the same result.
     */
    public static int getSelectedType(List<MyTypeBean> myTypeBeanList) {
        for (MyTypeBean bean : myTypeBeanList) {
            if (bean.isSelect()) {
                return bean.getType();
            }
        }
        return 0;
    }

    /**
     * Returns the first selected bean, so when several are selected the earliest wins;
     * getSelectedBeans collects them all. A null list gives null.
     */
    public static MyTypeBean getSelectedBean(List<MyTypeBean> myTypeBeanList) {
        if (myTypeBeanList == null) {
            return null;
        }
        for (MyTypeBean type : myTypeBeanList) {
            if (type.isSelect()) {
                return type;
            }
        }
        return null;
    }

    /**
     * All debug output from this class goes through one log tag.
     */
    public static void logDebug(String value) {
        AppLogger.debug("tag3-", value);
    }

    /**
     * Treats the all-option, recognised by its label, as no selection and returns null for it.
     */
    public static MyTypeBean getSelectedNonAll(List<MyTypeBean> myTypeBeanList) {
        MyTypeBean mb = getSelectedBean(myTypeBeanList);
        if (mb != null && StringUtils.equalsExact(mb.getText(), CommonUtils.getStringRes(R.string.all_2))) {
            mb = null;
        }
        return mb;
    }

    /**
     * Entries with a blank key or value are dropped. Result order follows the map's iteration
     * order.
     */
    public static List<MyTypeBean> mapToBeans(Map<String, String> source) {
        List<MyTypeBean> destList = new ArrayList<>();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            if (entry != null && !StringUtils.isBlank(entry.getKey()) && !StringUtils.isBlank(entry.getValue())) {
                destList.add(new MyTypeBean(entry.getKey(), entry.getValue()));
            }
        }
        return destList;
    }

    /**
     * The caller chooses the type of the "none" option; buildDataStatusDefaultOptions passes 2.
     */
    public static List<MyTypeBean> buildDataStatusOptions(int noType) {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(1, getString(R.string.data_status_has)));
        options.add(new MyTypeBean(noType, getString(R.string.data_status_none)));
        return options;
    }

    /**
     * Returns the list position of the first selected bean, or -1 for no selection or a null list.
     */
    public static int getSelectedPosition(List<MyTypeBean> myTypeBeanList) {
        if (myTypeBeanList != null) {
            for (int i = 0; i < myTypeBeanList.size(); i++) {
                if (myTypeBeanList.get(i).isSelect()) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 第一个列表为空时视为匹配
    public static boolean matchesAny(List<String> values, List<String> targets) {
        // After the empty-first-list case, an empty or null targets list always fails, and empty
        // values are skipped. A single equal pair is enough to match.
        if (isEmptyList(values)) {
            return true;
        }
        if (!isEmptyList(targets)) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    for (String target : targets) {
                        if (value.equals(target)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same shape as buildDataStatusOptions, with yes/no labels. The caller chooses the type of the
     * "no" option.
     */
    public static List<MyTypeBean> buildYesNoOptions(int noType) {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(1, getString(R.string.data_status_yes)));
        options.add(new MyTypeBean(noType, getString(R.string.data_status_no)));
        return options;
    }

    /**
     * Keeps list order. A null list gives an empty list.
     */
    public static List<MyTypeBean> getSelectedBeans(List<MyTypeBean> list) {
        List<MyTypeBean> list2 = new ArrayList<>();
        if (list != null) {
            for (MyTypeBean mb : list) {
                if (mb.isSelect()) {
                    list2.add(mb);
                }
            }
        }
        return list2;
    }

    /**
     * id is the user's id as a string, and the user bean is kept as the option's object.
     */
    public static List<MyTypeBean> toOrgUserOptions(List<OrgUserBean> users) {
        List<MyTypeBean> options = new ArrayList<>();
        for (OrgUserBean bean : users) {
            options.add(new MyTypeBean(bean.getShowName()).setId("" + bean.getId()).setObject(bean));
        }
        return options;
    }

    /**
     * Counts every selected bean, unlike getSelectedBean, which stops at the first.
     */
    public static int getSelectedCount(List<MyTypeBean> myTypeBeanList) {
        int count = 0;
        for (MyTypeBean bean : myTypeBeanList) {
            if (bean.isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Values with 13 or more digits are treated as milliseconds and reduced to seconds. For
     * example, 1234567890123 becomes 1234567890, while a 10-digit value passes unchanged.
     */
    public static void putTimeRangeSeconds(Map<String, Object> param, long s, long e) {
        if (String.valueOf(s).length() >= 13) {
            s /= 1000;
        }
        param.put("startTime", s);

        if (String.valueOf(e).length() >= 13) {
            e /= 1000;
        }
        param.put("endTime", e);
    }

    /**
     * Expects bean's object to be a List<MyTypeBean>, as the build*Option helpers set it. No
     * selected child gives an empty string.
     */
    public static String getSelectedChildText2(MyTypeBean bean) {
        MyTypeBean selected = getSelectedBean((List<MyTypeBean>) bean.getObject());
        if (selected != null) {
            return selected.getText2();
        }
        return "";
    }

    /**
     * Puts the values unchanged, unlike putTimeRangeSeconds.
     */
    public static void putTimeRange(Map<String, Object> param, long start, long end) {
        param.put("startTime", start);
        param.put("endTime", end);
    }

    /**
     * Children carry only their label and are stored as the title's object, which is the shape
     * getSelectedChildText2 reads.
     */
    public static MyTypeBean buildOptionWithChildren(String title, String... children) {
        MyTypeBean bean = new MyTypeBean(title);
        List<MyTypeBean> list = new ArrayList<>();
        for (String child : children) {
            list.add(new MyTypeBean(child));
        }
        bean.setObject(list);
        return bean;
    }

    /**
     * Null gives an empty string. Other codes are looked up in the list that includes the unknown
     * option, so 0, 1 and 2 all have a label.
     */
    public static String getGenderText(Integer type) {
        if (type == null) {
            return "";
        }
        return getTextByType(buildGenderOptions(true), type);
    }

    /**
     * Each wrapper keeps the send bean, so toPutSendBeans can recover it. Country, phone and
     * platform name are copied for display.
     */
    public static List<CountryFlagBean> createGhostBeans(List<PutSendBean> sendBeans) {
        List<CountryFlagBean> ghostBeans = new ArrayList<>();
        for (PutSendBean bean : sendBeans) {
            ghostBeans.add(new CountryFlagBean()
                    .setBean(bean)
                    .setCountry(bean.country)
                    .setText(bean.phone).setName(bean.platformName));
        }
        return ghostBeans;
    }

    /**
     * Non-numeric input, including null, makes Integer.parseInt throw NumberFormatException, which
     * is caught and returns an empty string.
     */
    public static String getGenderTextFromString(String stringType) {
        int typeInt = 0;
        try {
            typeInt = Integer.parseInt(stringType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return getGenderTextByType(typeInt);
    }

    /**
     * Keeps the map in line with the filter: a real status overwrites the key, and noStatus
     * removes any value left by an earlier call.
     */
    public static void putStatusParam(Map<String, Object> paramMap, int status) {
        if (status != noStatus) {
            paramMap.put("status", status);
        } else {
            paramMap.remove("status");
        }
    }

    // maxSize 小于 0 表示不限制数量
    public static void addIfAbsent(List<MyTypeBean> myTypeBeanList, MyTypeBean mb, int maxSize) {
        // Adds only when no bean has the same id and the list is below maxSize. For example,
        // maxSize 3 with three beans refuses, while -1 never refuses on size.
        if (!containsBeanId(myTypeBeanList, mb) && (maxSize < 0 || myTypeBeanList.size() < maxSize)) {
            myTypeBeanList.add(mb);
        }
    }

    /**
     * A negative index falls back to the first option; otherwise the index wraps. For example,
     * index 5 over three options picks options[2].
     */
    public static int pickCyclic(int index, int[] options) {
        int idx = index < 0 ? 0 : index % options.length;
        return options[idx];
    }

    /**
     * With withUnknown, the option with code 0 comes first. getGenderText and getGenderTextByType
     * use that variant, so code 0 has a label.
     */
    public static List<MyTypeBean> buildGenderOptions(boolean withUnknown) {
        List<MyTypeBean> options = new ArrayList<>();
        if (withUnknown) {
            options.add(new MyTypeBean(0, getString(R.string.phone_unknown)));
        }
        options.add(new MyTypeBean(1, getString(R.string.Male)));
        options.add(new MyTypeBean(2, getString(R.string.Women)));
        return options;
    }

    /**
     * Selects only the bean at index and clears all others. An index outside the list clears
     * everything and returns null. A null list gives null.
     */
    public static MyTypeBean selectAt(List<MyTypeBean> list, int index) {
        MyTypeBean selected = null;
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            MyTypeBean bean = list.get(i).setSelect(i == index);
            if (i == index) {
                selected = bean;
            }
        }
        return selected;
    }

    /**
     * Adds value only when the list has no elements.
     */
    public static <T> void addIfEmpty(List<T> list, T value) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty()) {
            list.add(value);
        }
    }

    /**
     * Each string is converted by CommonUtils.parseColorString, and the results keep input order.
     */
    public static int[] parseIntArray(String[] args) {
        int[] colors = new int[args.length];
        for (int i = 0; i < args.length; i++) {
            int color = CommonUtils.parseColorString(args[i]);
            colors[i] = color;
        }
        return colors;
    }

    /**
     * The codes differ from buildWaSendStatusOptions, where 1 is the ok state and 9 the to-be-sent
     * state. Look up a status only in the list that matches its source. withCanceled appends the
     * -1 option.
     */
    public static List<MyTypeBean> buildSmsSendStatusOptions(boolean withCanceled) {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(2, getString(R.string.state_send_ok3)).setColorId(R.color.my_theme_color_customs)
                .setImgId(R.mipmap.ic_sms_send_status_succeed));
        options.add(new MyTypeBean(3, getString(R.string.state_send_fail)).setColorId(R.color.color_FF4747_red)
                .setImgId(R.mipmap.ic_sms_send_status_fail));
        options.add(new MyTypeBean(1, getString(R.string.state_sending)).setColorId(R.color.my_theme_color_blue)
                .setImgId(R.mipmap.ic_sms_send_status_ing2));
        options.add(new MyTypeBean(0, getString(R.string.state_to_be_sent)).setColorId(R.color.my_theme_color_map)
                .setImgId(R.mipmap.ic_sms_send_status_ing));
        if (withCanceled) {
            options.add(new MyTypeBean(-1, getString(R.string.state_canceled)).setColorId(R.color.textColor_999999)
                    .setImgId(R.mipmap.ic_wa_send_status_cancel));
        }
        return options;
    }

    /**
     * Selects by list position. A value outside the list clears every bean.
     */
    public static void selectByIndex(List<MyTypeBean> list, int value) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(value == i);
        }
    }

    /**
     * Reads the JSON list from the "keyString" extra and merges it into mailboxList as
     * mergeSendBeans does.
     */
    public static void addFromIntentExtra(Intent intent, List<PutSendBean> mailboxList, boolean isEmail) {
        mergeSendBeans(intent.getStringExtra("keyString"), mailboxList, isEmail);
    }

    /**
     * Parses the three colour strings again on every call.
     */
    public static int[] getOrangeColors() {
        int[] colors = parseIntArray(new String[]{
                "#FE8E44",
                "#FE6B44",
                "#FEAC44"
        });
        return colors;
    }

    /**
     * isTask switches each label to its task variant. Codes, colours and icons stay the same.
     */
    public static List<MyTypeBean> buildSendDetailStatusOptions(boolean isTask) {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(2, getString(isTask ? R.string.state_send_ok2 : R.string.state_ok))
                .setColorId(R.color.my_theme_color_customs).setImgId(R.mipmap.ic_send_details_succeed));
        options.add(new MyTypeBean(1, getString(isTask ? R.string.state_task_submitted : R.string.state_submitted))
                .setColorId(R.color.my_theme_color_blue).setImgId(R.mipmap.ic_send_details_ing2));
        options.add(new MyTypeBean(0, getString(isTask ? R.string.state_task_to_be_sent : R.string.state_to_be_sent))
                .setColorId(R.color.my_theme_color_map).setImgId(R.mipmap.ic_send_details_await));
        options.add(new MyTypeBean(-1, getString(isTask ? R.string.state_task_canceled : R.string.state_canceled))
                .setColorId(R.color.red_error).setImgId(R.mipmap.ic_send_details_cancel));
        return options;
    }

    /**
     * Selects every bean of that type, so duplicate types end up with several beans selected.
     */
    public static void selectByType(List<MyTypeBean> list, int type) {
        for (MyTypeBean bean : list) {
            bean.setSelect(bean.getType() == type);
        }
    }

    /**
     * Selects the options whose text is one of texts and clears the rest; null texts select none.
     */
    public static void markSelected(List<MyTypeBean> list, String[] texts) {
        List<String> selected = texts == null ? new ArrayList<>() : Arrays.asList(texts);
        for (MyTypeBean bean : list) {
            bean.setSelect(bean.getText() != null && selected.contains(bean.getText()));
        }
    }

    /**
     * Compares by email or by phone depending on isEmail and skips entries whose value is empty.
     * New entries are inserted at the front one by one, so they appear in reverse order. A value
     * repeated inside the incoming JSON is added only once, because the first copy is already in
     * crmBeanList when the second is checked.
     */
    public static void mergeSendBeans(String stringExtra, List<PutSendBean> crmBeanList, boolean isEmail) {
        List<PutSendBean> beanList = parseSendBeanList(stringExtra);
        for (int i = 0; i < beanList.size(); i++) {
            PutSendBean cb = beanList.get(i);
            String value = isEmail ? cb.email : cb.phone;
            // 检查是否非空且有效
            if (!TextUtils.isEmpty(value)) {
                // 检查是否已存在相同的mailbox
                boolean exists = false;
                for (PutSendBean m : crmBeanList) {
                    String mValue = isEmail ? m.email : m.phone;
                    if (value.equals(mValue)) {
                        exists = true;
                        break;
                    }
                }
                // 如果不存在，则添加到列表
                if (!exists) {
                    crmBeanList.add(0, beanList.get(i));
                }
            }
        }
    }

    /**
     * Parses the four colour strings again on every call.
     */
    public static int[] getBlueColors() {
        int[] colors = parseIntArray(new String[]{
                "#29C28A",
                "#A55BF5",
                "#3CBFFF",
                "#1E6FFF"
        });
        return colors;
    }

    /**
     * Each type is passed by getDayRange to DateUtils.parseDateOffset as the start offset: 0, -6
     * or -29.
     */
    public static List<MyTypeBean> buildDayRangeOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(0, getString(R.string.time_today)));
        options.add(new MyTypeBean(-6, getString(R.string.time_in_one_week)));
        options.add(new MyTypeBean(-29, getString(R.string.time_in_a_month)));
        return options;
    }

    /**
     * Skips empty or null codes and keeps the order of states.
     */
    public static List<String> getStateCodes(List<SelectStateBean> states) {
        List<String> codes = new ArrayList<>();
        new ArrayList<>();
        for (SelectStateBean bean : states) {
            String code = bean.getCode();
            if (!TextUtils.isEmpty(code)) {
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * Converts each bean with toCustoms2Trend. A null list gives an empty list.
     */
    public static List<Customs2TrendBean> toCustoms2Trends(List<Customs3TrendBean> trends) {
        List<Customs2TrendBean> result = new ArrayList<>();
        if (trends != null) {
            for (Customs3TrendBean bean : trends) {
                result.add(toCustoms2Trend(bean));
            }
        }
        return result;
    }

    /**
     * The start comes from DateUtils.parseDateOffset with the bean's type as the offset. The end
     * is one second before parseDateOffset(1).
     */
    public static long[] getDayRange(MyTypeBean bean) {
        return new long[]{DateUtils.parseDateOffset(bean.getType()), DateUtils.parseDateOffset(1) - 1000L};
    }

    /**
     * isPersonal is stored as the option's type, so selectByType and getSelectedType work on it.
     * The apply bean is kept as the object.
     */
    public static List<MyTypeBean> toSenderApplyOptions(List<SenderApplyBean> applies) {
        List<MyTypeBean> options = new ArrayList<>();
        for (SenderApplyBean bean : applies) {
            options.add(new MyTypeBean(bean.getSelectName()).setId(bean.getSenderId()).setObject(bean)
                    .setType(bean.getIsPersonal()));
        }
        return options;
    }

    /**
     * When both lists are present, each pair with equal month is merged, in the order of trends; a
     * month found in only one list is dropped. If one list is null, the other is converted alone,
     * and two nulls give an empty list.
     */
    public static List<Customs2TrendBean> mergeCustoms2Trends(List<Customs3TrendBean> trends, List<Customs3TrendBean> others) {
        List<Customs2TrendBean> result = new ArrayList<>();
        if (trends != null && others != null) {
            for (Customs3TrendBean bean : trends) {
                for (Customs3TrendBean other : others) {
                    if (StringUtils.equalsExact(bean.getMonth(), other.getMonth())) {
                        result.add(mergeCustoms2Trend(bean, other));
                    }
                }
            }
            return result;
        }
        return toCustoms2Trends(trends == null ? others : trends);
    }

    /**
     * Order follows myTypeBeanList, not ids, and each bean is added once however many ids match.
     * For example, beans a, b, c with ids [c, a] give the labels of a then c.
     */
    public static String joinTextsByIds(List<MyTypeBean> myTypeBeanList, List<String> ids) {
        StringBuilder sb = new StringBuilder();
        if (myTypeBeanList != null && ids != null) {
            for (MyTypeBean bean : myTypeBeanList) {
                for (String id : ids) {
                    if (TextUtils.equals(id, bean.getId())) {
                        sb.append(bean.getText());
                        sb.append(",");
                        break;
                    }
                }
            }
            String text = sb.toString();
            return text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
        }
        return "";
    }

    /**
     * Splits industry only once. An existing array is kept even if industry has changed since.
     */
    public static void ensureIndustryArr(MyTypeBean bean) {
        if (bean.getIndustryArr() == null) {
            bean.setIndustryArr(splitIndustry(bean.getIndustry()));
        }
    }

    /**
     * Copies through Gson JSON, producing new objects for the fields Gson serialises. Fields Gson
     * skips, such as transient ones, come back at their defaults.
     */
    public static <T> T convertBean(T baseBean, Class<T> clz) {
        Gson gson = new Gson();
        String json = gson.toJson(baseBean);
        T t = gson.fromJson(json, clz);
        return t;
    }

    /**
     * Turns elements into text with toString, so numbers and nested values count too. The first
     * non-empty text wins. A parse failure, or no non-empty element, gives an empty string.
     */
    public static String getFirstJsonString(String json) {
        String first = null;
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String str = array.get(i).toString();
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
            if (!list.isEmpty()) {
                first = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return first == null ? "" : first;
    }

    /**
     * Applies ensureIndustryArr to each bean in order.
     */
    public static void ensureIndustryArrs(List<MyTypeBean> list) {
        for (MyTypeBean bean : list) {
            ensureIndustryArr(bean);
        }
    }

    /**
     * Parses like getFirstJsonString but returns every non-empty text. Invalid JSON gives an empty
     * list.
     */
    public static List<String> parseJsonStringList(String json) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    String str = array.get(i).toString();
                    if (!TextUtils.isEmpty(str)) {
                        list.add(str);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Looks for the first bean of the type. Otherwise it falls back to the bean at defaultIndex,
     * or to the first bean when that index is out of range. A null or empty list gives a new
     * placeholder with type 0, empty text and a transparent colour, so bindSelectedText always has
     * a bean.
     */
    public static MyTypeBean findByTypeOrDefault(List<MyTypeBean> myTypeBeanList, int type, int defaultIndex) {
        MyTypeBean mb = null;
        if (myTypeBeanList != null && !myTypeBeanList.isEmpty()) {
            for (MyTypeBean bean : myTypeBeanList) {
                if (bean.getType() == type) {
                    mb = bean;
                    break;
                }
            }
            if (mb == null) {
                // For example, defaultIndex 5 on a list of three uses index 0.
                int validIndex = (defaultIndex < myTypeBeanList.size() && defaultIndex >= 0) ? defaultIndex : 0;
                mb = myTypeBeanList.get(validIndex);
            }
        } else {
            mb = new MyTypeBean(0, "").setColorId(R.color.transparent);
        }
        return mb;
    }

    /**
     * Clears the caller's list in place and refills it, skipping empty values. The same list is
     * returned.
     */
    public static List<MyTypeBean> replaceWithList(List<MyTypeBean> list, List<String> values) {
        list.clear();
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                list.add(new MyTypeBean(v));
            }
        }
        return list;
    }

    /**
     * Deep copy through a Gson round trip, with the same field rules as convertBean.
     */
    public static PutCustomsBean copyPutCustomsBean(PutCustomsBean bean) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(bean), PutCustomsBean.class);
    }

    /**
     * Index-checked get: a null list, or an index outside 0 to size-1, gives null.
     */
    public static <T> T getOrNull(List<T> values, int index) {
        T value = null;
        if (values != null && values.size() > index && index >= 0) {
            value = values.get(index);
        }
        return value;
    }

    /**
     * Only text that starts with '[' and ends with ']' is parsed. Each element is cast to String,
     * so a non-string element stops the loop, the error is logged, and earlier strings are kept.
     * For example, ["a",1,"b"] gives [a].
     */
    public static List<String> parseStringList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        if (!json.startsWith("[") || !json.endsWith("]")) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String str = (String) array.get(i);
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        } catch (Exception e) {
            logDebug("getStringList:" + e);
        }
        return list;
    }

    /**
     * Varargs form of replaceWithList: clears the list in place and refills it with non-empty
     * values.
     */
    public static List<MyTypeBean> replaceWithVarargs(List<MyTypeBean> list, String... values) {
        list.clear();
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                list.add(new MyTypeBean(v));
            }
        }
        return list;
    }

    /**
     * Casts each wrapper's bean to PutSendBean, which holds for wrappers made by createGhostBeans.
     */
    public static List<PutSendBean> toPutSendBeans(List<CountryFlagBean> countryFlagBeans) {
        List<PutSendBean> list = new ArrayList<>();
        for (CountryFlagBean bean : countryFlagBeans) {
            list.add((PutSendBean) bean.getBean());
        }
        return list;
    }

    /**
     * Index-checked array read: a null array, or an index outside 0 to length-1, gives null.
     */
    public static <T> T getArrayItem(T[] arrays, int index) {
        T value = null;
        if (arrays != null && arrays.length > index && index >= 0) {
            value = arrays[index];
        }
        return value;
    }

    /**
     * @param beanList 采购商列表
     * @param limit    截取的显示个数
     */
    public static List<MyTypeBean> buildBuyerSupplierOptions(List<Customs2BuyerSupplierBean> beanList, int limit) {
        // Stops after limit entries. Each option carries the name and the bill count as strings,
        // and the proportion as its money value.
        List<MyTypeBean> subList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (i >= limit) {
                break;
            }
            Customs2BuyerSupplierBean bean = beanList.get(i);
            String text2 = bean.getName();
            String text = "" + bean.getBill_count();
            double prop = bean.getProp();
            subList.add(new MyTypeBean(text2, text).setMoney(prop));
        }
        return subList;
    }

    // 包含中文逗号时按中文逗号分割，否则按英文逗号分割
    public static String[] splitIndustry(String industry) {
        return StringUtils.splitSafe(industry, industry != null && !industry.contains("\uff0c") ? "," : "\uff0c");
    }

    /**
     * Passes the chosen bean's colour id for both colour arguments and white for the text colour,
     * then shows the bean's label.
     */
    public static void bindSelectedText(RadiusTextView rtv, List<MyTypeBean> myTypeBeanList, int type, int defaultIndex) {
        MyTypeBean mb = findByTypeOrDefault(myTypeBeanList, type, defaultIndex);
        int colorId = mb.getColorId();
        rtv.setColorsAndTextColor(colorId, colorId, R.color.white);
        rtv.setText(mb.getText());
    }

    // 取前 limit 项，其余合并为“其他”，并计算占比与角度
    public static List<BarItem> buildFirmPieItems(List<Customs2FirmListBean> firmList, int limit) {
        int size = firmList.size();
        long shownTotal = 0L;
        long total = 0L;
        // total adds every entry, including those beyond limit, so the extra slice receives total
        // minus the shown part. Counts that fail to parse are skipped in both sums.
        for (int i = 0; i < size; i++) {
            try {
                total += Long.parseLong(firmList.get(i).getTradeCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        List<BarItem> items = new ArrayList<>();
        for (int i = 0; i < size && i < limit; i++) {
            try {
                long count = Long.parseLong(firmList.get(i).getTradeCount());
                items.add(new BarItem(count, StringUtils.capitalizeWordStarts(firmList.get(i).getName())));
                shownTotal += count;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Cuts firmList down to its first limit+1 entries. For example, ten firms with limit 4
        // give four named slices plus one slice for the other six, and firmList keeps five
        // entries.
        if (size > limit) {
            items.add(new BarItem(total - shownTotal, getString(R.string.other)));
            int start = limit + 1;
            while (start < firmList.size()) {
                firmList.remove(start);
            }
        }
        // Each slice's share of total becomes its percent, and that share of 360 its angle. A
        // slice of 25 out of 100 gets 0.25 and 90 degrees.
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            float percent = (float) (item.value / total);
            item.percent = percent;
            item.sweepAngle = 360.0F * percent;
        }
        return items;
    }

    public static List<MyTypeBean> parseIndustryList(List<MyTypeBean> industryList, String industry) {
        if (industryList == null) {
            industryList = new ArrayList<>();
        }
        if (industry == null) {
            industry = "";
        }
        if (industry.startsWith("[") && industry.endsWith("]")) {
            try {
                JSONArray array = new JSONArray(industry);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String str = (String) array.get(i);
                    if (!TextUtils.isEmpty(str)) {
                        industryList.add(new MyTypeBean(str));
                    }
                }
                return industryList;
            } catch (JSONException | ClassCastException e) {
                logDebug("getIndustryList:" + e);
            }
        }
        String[] array = StringUtils.splitByAny(industry, ",", "\uff0c");
        for (String str : array) {
            if (!TextUtils.isEmpty(str)) {
                industryList.add(new MyTypeBean(str));
            }
        }
        return industryList;
    }

    /**
     * Collects the tag ids in list order.
     */
    public static List<String> getTagIds(List<MailboxTagBean> tags) {
        List<String> ids = new ArrayList<>();
        if (!tags.isEmpty()) {
            for (MailboxTagBean bean : tags) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }

    /**
     * Statuses 0 to 3 index parallel label and colour arrays, with 0 and 1 sharing both. Any other
     * status shows no text in the theme colour.
     */
    public static void bindTaskStatus(TextView view, int status) {
        String[] texts = {"\u8fd0\u884c\u4e2d", "\u8fd0\u884c\u4e2d", "\u5df2\u6682\u505c", getString(R.string.state_ok)};
        int[] colors = {R.color.my_theme_color, R.color.my_theme_color, R.color.textColor_666666, R.color.color_32DC75};
        String text;
        int colorRes;
        if (status >= 0 && status < 4) {
            text = texts[status];
            colorRes = colors[status];
        } else {
            text = "";
            colorRes = R.color.my_theme_color;
        }
        view.setText(text);
        view.setTextColor(CommonUtils.getColor2(colorRes));
    }

    // 取前 limit 项，其余合并为“其他”，并回写国家列表的数量、占比和名称
    public static List<BarItem> buildCountryPieItems(List<Customs2TradeCountryAnalyseBean> countryList, int limit) {
        int size = countryList.size();
        long shownTotal = 0L;
        long total = 0L;
        for (int i = 0; i < size; i++) {
            try {
                total += Long.parseLong(countryList.get(i).getTradeCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        List<BarItem> items = new ArrayList<>();
        for (int i = 0; i < size && i < limit; i++) {
            try {
                long count = Long.parseLong(countryList.get(i).getTradeCount());
                items.add(new BarItem(count, countryList.get(i).getName()));
                shownTotal += count;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Cutting to limit+1 entries keeps a row at index limit, which the loop below overwrites
        // with the combined slice.
        if (size > limit) {
            items.add(new BarItem(total - shownTotal, getString(R.string.other)));
            int start = limit + 1;
            while (start < countryList.size()) {
                countryList.remove(start);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            float percent = (float) (item.value / total);
            item.percent = percent;
            item.sweepAngle = 360.0F * percent;
            // Writes each slice back into the row at the same index, with percent stored on a
            // 0–100 scale. For example, a share of 0.25 is stored as 25.
            Customs2TradeCountryAnalyseBean bean = countryList.get(i);
            bean.setTradeCount("" + (long) item.value);
            bean.setTradePercent(percent * 100.0F);
            bean.setName(item.label);
        }
        return items;
    }

    /**
     * Builds tags only when list is null; a given list is returned untouched. Each added tag is
     * preselected and stores one colour resource as its type and another as its image id. Both
     * inserts go to the front, so when both apply the status tag ends up before the listed-code
     * tag.
     */
    public static List<MyTypeBean> buildTagList(List<MyTypeBean> list, String tags, String status, String listedCode) {
        if (list == null) {
            list = ConfigHolder.getInstance().getIndustryTypes(tags);
            if (!StringUtils.isBlank(listedCode)) {
                MyTypeBean bean = new MyTypeBean("\u4e0a\u5e02\u516c\u53f8").setSelect(true);
                bean.setType(R.color.color_FFF3EB);
                bean.setImgId(R.color.my_theme_color);
                list.add(0, bean);
            }
            if (StringUtils.containsOptional(status, "active", false)) {
                MyTypeBean bean = new MyTypeBean("\u6d3b\u8dc3").setSelect(true);
                bean.setType(R.color.color_EBFAF7);
                bean.setImgId(R.color.color_13BCA2);
                list.add(0, bean);
            }
        }
        return list;
    }

    /**
     * Negative quantities are shown as 0. percent is tradePercent times 100 and is forced to 0
     * when the quantity is 0.
     */
    public static List<MyTypeBean> buildFirmQuantityOptions(List<Customs2FirmListBean> firmList, int limit) {
        List<MyTypeBean> options = new ArrayList<>();
        for (int i = 0; i < firmList.size() && i < limit; i++) {
            Customs2FirmListBean bean = firmList.get(i);
            String name = bean.getName();
            long quantity = CommonUtils.toLong(bean.getQuantity());
            if (quantity < 0L) {
                quantity = 0L;
            }
            String text = "" + quantity;
            double percent = bean.getTradePercent() * 100.0;
            if (quantity == 0L) {
                percent = 0.0;
            }
            options.add(new MyTypeBean(name, text).setMoney(percent));
        }
        return options;
    }

    /**
     * Each top-level key whose value reads as non-blank text becomes an option. Values whose text
     * starts with '{' or '[', meaning nested objects or arrays, are left out. Invalid JSON gives
     * an empty list.
     */
    public static List<MyTypeBean> parseJsonObjectOptions(String jsonString) {
        List<MyTypeBean> optionList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                if (!StringUtils.isBlank(key)) {
                    try {
                        String text = jsonObject.getString(key);
                        if (!StringUtils.isBlank(text) && !text.startsWith("{") && !text.startsWith("[")) {
                            optionList.add(new MyTypeBean(key, text));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return optionList;
    }

    /**
     * Types 1, 2 and 3 pick the video url, the index url and the keyword; any other type gives an
     * empty string. getLinkTypeText gives the matching label.
     */
    public static String getTaskLinkValue(TaskBean bean) {
        int type = bean.getType();
        if (type == 1) {
            return bean.getVideoUrl();
        }
        if (type == 2) {
            return bean.getIndexUrl();
        }
        if (type == 3) {
            return bean.getKeyWord();
        }
        return "";
    }

    /**
     * Splits on ',' only and drops empty parts. For example, "a,,b" gives options a and b.
     */
    public static List<MyTypeBean> splitToOptions(String text) {
        List<MyTypeBean> options = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String item : text.split(",")) {
                if (!TextUtils.isEmpty(item)) {
                    options.add(new MyTypeBean(item));
                }
            }
        }
        return options;
    }

    /**
     * The partner count goes to seller count when isSeller, otherwise to buyer count. percentTrade
     * is divided by 100, as in toCustoms2Trend.
     */
    public static Customs2FirmListBean toCustoms2Firm(Customs3FirmListBean bean, boolean isSeller) {
        Customs2FirmListBean firm = new Customs2FirmListBean();
        firm.setId(bean.getCompanyId());
        firm.setTradePercent(bean.getPercentTrade() / 100.0);
        firm.setName(bean.getCompanyName());
        firm.setQuantity(bean.getCountQuantity());
        firm.setTradeCount(bean.getCountTrade());
        firm.setAmount(bean.getCountAmount());
        firm.setWeight(bean.getCountWeight());
        if (isSeller) {
            firm.setSellerCount(bean.getCountPartner());
        } else {
            firm.setBuyerCount(bean.getCountPartner());
        }
        return firm;
    }

    /**
     * Joins only triggers with status 1. The trailing comma is cut when the text is longer than
     * one character.
     */
    public static String joinActiveTriggerWords(List<TriggerBean> triggers) {
        if (triggers != null && !triggers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (TriggerBean bean : triggers) {
                if (bean.getStatus() == 1) {
                    sb.append(bean.getWord());
                    sb.append(",");
                }
            }
            String text = sb.toString();
            return text.length() > 1 ? text.substring(0, text.length() - 1) : text;
        }
        return "";
    }

    /**
     * Makes one text-only option per non-empty value, in order.
     */
    public static List<MyTypeBean> toTextOptions(List<String> values) {
        List<MyTypeBean> options = new ArrayList<>();
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                options.add(new MyTypeBean(v));
            }
        }
        return options;
    }

    /**
     * Icon, name and id are filled only when country info is present; otherwise they stay unset.
     * Counts become strings and the percentage becomes a fraction.
     */
    public static Customs2TradeCountryAnalyseBean toCustoms2TradeCountry(Customs3TradeCountryAnalyseBean bean, boolean isSeller) {
        Customs2TradeCountryAnalyseBean country = new Customs2TradeCountryAnalyseBean();
        country.setAmount("" + bean.countAmount);
        country.setQuantity("" + bean.countQuantity);
        country.setTradeCount("" + bean.countTrade);
        country.setSellerCount("" + bean.countSeller);
        country.setBuyerCount("" + bean.countBuyer);
        country.setWeight("" + bean.countWeight);
        country.setTradePercent(bean.percentTrade / 100.0);
        CountryInfoBean3 countryInfo = bean.getCountryInfo();
        if (countryInfo != null) {
            country.setIcon(countryInfo.getIcon());
            country.setName(countryInfo.getName_cn());
            country.setCid("" + countryInfo.getId());
        }
        return country;
    }

    /**
     * Uses the latest of the given times; if none is above 0, the result is the not-contacted
     * text. Whole elapsed days choose the prefix: up to 3 days the 3-day label, 4 to 7 the week
     * label, 8 to 30 the month label, and over 30 only the date.
     */
    public static String getContactTimeText(long... dt) {
        long max = maxOf(dt);
        if (max > 0L) {
            int day = (int) ((System.currentTimeMillis() - max) / 86400000L);
            String timeText = DateUtils.formatWithPattern(max, "yyyy-MM-dd");
            String text = getString(R.string.contact_time2) + getString(R.string.symbol_colon) + timeText;
            if (day > 30) {//超过1月
                return text;
            }
            if (day > 7) {//超过1周
                return getString(R.string.type_have_contacted_month) + " / " + text;
            }
            if (day > 3) {//超过3天
                return getString(R.string.type_have_contacted_week) + " / " + text;
            }
            return getString(R.string.type_have_contacted_3day) + " / " + text;
        }
        return getString(R.string.no_contact_yet);
    }

    /**
     * Keeps the order of myTypeBeanList, and each bean is added once even if its type repeats in
     * types.
     */
    public static List<MyTypeBean> filterByTypes(List<MyTypeBean> myTypeBeanList, List<Integer> types) {
        List<MyTypeBean> result = new ArrayList<>();
        for (MyTypeBean bean : myTypeBeanList) {
            for (Integer type : types) {
                if (type.intValue() == bean.getType()) {
                    result.add(bean);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Joins non-empty values with ','. A null or empty list gives an empty string.
     */
    public static String joinNonEmpty(List<String> values) {
        if (values != null && !values.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String v : values) {
                if (!TextUtils.isEmpty(v)) {
                    sb.append(v);
                    sb.append(",");
                }
            }
            String text = sb.toString();
            return text.length() > 1 ? text.substring(0, text.length() - 1) : text;
        }
        return "";
    }

    /**
     * Keeps entries whose value and count are both non-blank and whose count parses as a number.
     * The count stays as text.
     */
    public static List<MyTypeBean> toAnalyseStateOptions(List<CustomsAnalyseStateBean> states) {
        List<MyTypeBean> options = new ArrayList<>();
        for (CustomsAnalyseStateBean bean : states) {
            String val = bean.getVal();
            String count = bean.getCount();
            if (!StringUtils.anyBlank(val, count)) {
                try {
                    Double.parseDouble(count);
                    options.add(new MyTypeBean(val, count));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return options;
    }

    /**
     * Same parsing as parseSendBeanList but for MyTypeBean. The result is never null.
     */
    public static List<MyTypeBean> parseMyTypeList(String jsonString) {
        List<MyTypeBean> putSendBeans = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MyTypeBean>>() {
                }.getType();
                putSendBeans = gson.fromJson(jsonString, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (putSendBeans == null) putSendBeans = new ArrayList<>();
        return putSendBeans;
    }

    /**
     * texts needs at least as many entries as types. With selectFirst, only the first option is
     * preselected.
     */
    public static List<MyTypeBean> buildTypeOptions(int[] types, String[] texts, boolean selectFirst) {
        List<MyTypeBean> options = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            options.add(new MyTypeBean(types[i], texts[i]).setSelect(selectFirst && i == 0));
        }
        return options;
    }

    /**
     * The sender id becomes the option id, and the sender bean is kept as the object.
     */
    public static List<MyTypeBean> toSenderOptions(List<WhatsAppSenderBean> senders) {
        List<MyTypeBean> options = new ArrayList<>();
        for (WhatsAppSenderBean bean : senders) {
            options.add(new MyTypeBean(bean.getSenderName()).setId(bean.getId()).setObject(bean));
        }
        return options;
    }

    /**
     * Same filtering as toAnalyseStateOptions: non-blank value and a numeric count.
     */
    public static List<MyTypeBean> toHscodeOptions(List<CustomsCompanyHscodeBean> hscodes) {
        List<MyTypeBean> options = new ArrayList<>();
        for (CustomsCompanyHscodeBean bean : hscodes) {
            String val = bean.getVal();
            String count = bean.getCount();
            if (!StringUtils.anyBlank(val, count)) {
                try {
                    Double.parseDouble(count);
                    options.add(new MyTypeBean(val, count));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return options;
    }

    /**
     * Makes one text-only option per non-empty argument.
     */
    public static List<MyTypeBean> optionsOf(String... values) {
        List<MyTypeBean> options = new ArrayList<>();
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                options.add(new MyTypeBean(v));
            }
        }
        return options;
    }

    /**
     * A non-empty text wins. Otherwise the type is looked up, giving an empty string when it is
     * absent.
     */
    public static String getTextOrType(String text, int type, List<MyTypeBean> myTypeBeanList) {
        return TextUtils.isEmpty(text) ? getTextByType(myTypeBeanList, type) : text;
    }

    // 通过序列化深拷贝
    public static <E, T> Map<E, T> deepCopyMap(Map<E, T> map) {
        // Every key and value must be Serializable. Any failure while writing or reading returns a
        // new empty HashMap rather than the input.
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(outputStream).writeObject(map);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            return (Map<E, T>) new ObjectInputStream(inputStream).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * The all-option is preselected; the other options use the keys listed in timeFilterKeys.
     */
    public static List<MyTypeBean> buildAllTimeFilterOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(CommonUtils.getStringRes(R.string.all_2), "all").setSelect(true));
        options.add(new MyTypeBean(getString(R.string.time_this_month), "filterMonth"));
        options.add(new MyTypeBean(getString(R.string.time_this_week), "filterWeek"));
        options.add(new MyTypeBean(getString(R.string.time_this_today), "filterToday"));
        return options;
    }

    /**
     * The first bean of the type wins. A null label, a null list or no match gives an empty
     * string.
     */
    public static String getTextByType(List<MyTypeBean> myTypeBeanList, int type) {
        if (myTypeBeanList != null) {
            for (MyTypeBean bean : myTypeBeanList) {
                if (bean.getType() == type) {
                    String text = bean.getText();
                    return text == null ? "" : text;
                }
            }
        }
        return "";
    }

    /**
     * The all-option, type -1, is preselected. The remaining codes match those of
     * buildSmsSendStatusOptions, without colours or icons.
     */
    public static List<MyTypeBean> buildSendStatusOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(buildAllOption().setSelect(true));
        options.add(new MyTypeBean(2, getString(R.string.state_ok)));
        options.add(new MyTypeBean(1, getString(R.string.state_sending)));
        options.add(new MyTypeBean(0, getString(R.string.state_to_be_sent)));
        options.add(new MyTypeBean(3, getString(R.string.state_send_fail)));
        return options;
    }

    /**
     * Same joining as joinTextsByIds, but matching on type.
     */
    public static String joinTextsByTypes(List<MyTypeBean> myTypeBeanList, List<Integer> types) {
        StringBuilder sb = new StringBuilder();
        if (myTypeBeanList != null && types != null) {
            for (MyTypeBean bean : myTypeBeanList) {
                for (Integer type : types) {
                    if (type.intValue() == bean.getType()) {
                        sb.append(bean.getText());
                        sb.append(",");
                        break;
                    }
                }
            }
            String text = sb.toString();
            return text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
        }
        return "";
    }

    /**
     * The all-option spans from 0 to DateUtils.tomorrowMillis(). The other three use the same
     * ranges as buildTimeRangeOptions, plus their filter keys.
     */
    public static List<MyTypeBean> convertCustomsTaskOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(buildAllOption().setSelect(true).setStartTime(0L).setEndTime(DateUtils.tomorrowMillis()).setSelect(true));
        options.add(new MyTypeBean(getString(R.string.time_this_today), "filterToday").setSETime(DateUtils.parseDateOffset(0), DateUtils.tomorrowMillis()));
        options.add(new MyTypeBean(getString(R.string.time_this_week), "filterWeek")
                .setSETime(DateUtils.getMondayMillis(), DateUtils.getMondayMillis() + 604800000L - 1000L));
        options.add(new MyTypeBean(getString(R.string.time_this_month), "filterMonth").setSETime(DateUtils.getMonthStartMillis(0), DateUtils.getMonthStartMillis(1) - 1000L));
        return options;
    }

    /**
     * Pairs the "has" option (type 1) with the unlimited option (type 0).
     */
    public static List<MyTypeBean> buildHasUnlimitedOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(1, getString(R.string.data_status_has)));
        options.add(buildUnlimitedOption());
        return options;
    }

    /**
     * Returns the first string from parseStringList, or an empty string for null, non-array or
     * empty input.
     */
    public static String getFirstStringOrEmpty(String json) {
        List<String> list = parseStringList(json);
        String value = "";
        if (!list.isEmpty()) {
            value = list.get(0);
        }
        return value;
    }

    /**
     * Eight entries, each pairing an icon with a title string and a content string.
     */
    public static List<MyTypeBean> buildVipItems() {
        List<MyTypeBean> items = new ArrayList<>();
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_1, getString(R.string.vip_item_text_title1),
                getString(R.string.vip_item_text_content1)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_2, getString(R.string.vip_item_text_title2),
                getString(R.string.vip_item_text_content2)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_3, getString(R.string.vip_item_text_title3),
                getString(R.string.vip_item_text_content3)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_4, getString(R.string.vip_item_text_title4),
                getString(R.string.vip_item_text_content4)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_5, getString(R.string.vip_item_text_title5),
                getString(R.string.vip_item_text_content5)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_6, getString(R.string.vip_item_text_title6),
                getString(R.string.vip_item_text_content6)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_7, getString(R.string.vip_item_text_title7),
                getString(R.string.vip_item_text_content7)));
        items.add(new MyTypeBean(R.mipmap.ic_member_center_item_8, getString(R.string.vip_item_text_title8),
                getString(R.string.vip_item_text_content8)));
        return items;
    }

    /**
     * Contacted options use type 2, with ranges ending at tomorrowMillis. The exceed options use
     * type 1, with ranges from 0 to one second before the same start points, so each pair splits
     * time at one point. The not-contacted option has type -2, and the all-option is not
     * preselected.
     */
    public static List<MyTypeBean> buildContactStateOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(buildAllOption());
        options.add(new MyTypeBean(-2, getString(R.string.type_have_contacted_no)));
        long weekStart = DateUtils.parseDateOffset(-6);
        long monthStart = DateUtils.parseDateOffset(-30);
        long end = DateUtils.tomorrowMillis();
        options.add(new MyTypeBean(2, getString(R.string.type_have_contacted_7day)).setSETime(weekStart, end));
        options.add(new MyTypeBean(2, getString(R.string.type_have_contacted_30day)).setSETime(monthStart, end));
        options.add(new MyTypeBean(1, getString(R.string.type_have_contacted_7day_exceed)).setSETime(0L, weekStart - 1000L));
        options.add(new MyTypeBean(1, getString(R.string.type_have_contacted_30day_exceed)).setSETime(0L, monthStart - 1000L));
        return options;
    }

    /**
     * Start offsets are one less than the span; for example, -7+1 = -6 for the week. The week
     * option therefore covers seven day offsets, -6 through 0. All ranges end at tomorrowMillis.
     */
    public static List<MyTypeBean> buildPeriodOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(getString(R.string.all_time)).setSelect(true).setSETime(0, DateUtils.tomorrowMillis()));
        options.add(new MyTypeBean(getString(R.string.nearly_a_week)).setSETime(DateUtils.parseDateOffset(-7 + 1), DateUtils.tomorrowMillis()));
        options.add(new MyTypeBean(getString(R.string.nearly_a_month)).setSETime(DateUtils.parseDateOffset(-30 + 1), DateUtils.tomorrowMillis()));
        options.add(new MyTypeBean(getString(R.string.nearly_a_half_year)).setSETime(DateUtils.parseDateOffset(-180 + 1), DateUtils.tomorrowMillis()));
        options.add(new MyTypeBean(getString(R.string.nearly_a_year)).setSETime(DateUtils.parseDateOffset(-365 + 1), DateUtils.tomorrowMillis()));
        return options;
    }

    // 在 "}}" 前插入序号
    public static String getIndexedVariableText(MyTypeBean bean) {
        // Puts the bean's index before the closing braces. For example, "{{name}}" with index 2
        // gives "{{name2}}". Text of two characters or less, or text without closing braces, is
        // returned unchanged.
        String text = bean.getText();
        return text != null && text.length() > 2 && text.endsWith("}}")
                ? text.substring(0, text.length() - 2) + bean.getIndex() + "}}" : text;
    }

    /**
     * Uses codes 4, 3, 2 and 1, so the same labels carry different codes than in
     * buildSourceOption.
     */
    public static List<MyTypeBean> buildSourceTypeOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(4, getString(R.string.type_source_select_search)));
        options.add(new MyTypeBean(3, getString(R.string.type_source_select_map)));
        options.add(new MyTypeBean(2, getString(R.string.type_source_select_customs)));
        options.add(new MyTypeBean(1, getString(R.string.search_firm)));
        return options;
    }

    /**
     * A null varargs array gives an empty list.
     */
    public static List<MyTypeBean> toList(MyTypeBean... types) {
        List<MyTypeBean> myTypeBeans = new ArrayList<>();
        if (types != null) {
            myTypeBeans.addAll(Arrays.asList(types));
        }
        return myTypeBeans;
    }

    /**
     * The all-option carries noStatus, so putStatusParam drops the status key when it is chosen.
     */
    public static List<MyTypeBean> buildWaSendStatusOptions() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(createAllOption(noStatus).setSelect(true));
        options.add(new MyTypeBean(9, getString(R.string.state_to_be_sent)));
        options.add(new MyTypeBean(0, getString(R.string.state_sending)));
        options.add(new MyTypeBean(1, getString(R.string.state_send_ok)));
        options.add(new MyTypeBean(2, getString(R.string.state_send_fail)));
        options.add(new MyTypeBean(-1, getString(R.string.state_canceled)));
        return options;
    }

    /**
     * Converts contactDate with DateUtils.toMillis, then sorts the elapsed days into up to 3, up
     * to 7, up to 30, or more. The division is done on longs before the float conversion, so it
     * counts whole days. A value of 0 or below gives the not-contacted label.
     */
    public static String getContactTimeLabel(long contactDate) {
        int textRes = R.string.type_have_contacted_no;
        if (contactDate > 0) {
            contactDate = DateUtils.toMillis(contactDate);
            float days = (System.currentTimeMillis() - contactDate) / 86400000L;
            if (days <= 3) {
                textRes = R.string.type_have_contacted_3day;
            } else if (days <= 7) {
                textRes = R.string.type_have_contacted_week;
            } else if (days <= 30) {
                textRes = R.string.type_have_contacted_month;
            } else {
                textRes = R.string.type_have_contacted_months;
            }
        }
        return CommonUtils.getStringRes(textRes);
    }

    /**
     * Every staff bean becomes an option holding it. Contact data and pid are added only when
     * contact data exists. A null list gives an empty list.
     */
    public static List<MyTypeBean> toStaffOptions(List<CompanyStaffBean> staffList) {
        List<MyTypeBean> options = new ArrayList<>();
        if (staffList != null) {
            for (CompanyStaffBean bean : staffList) {
                MyTypeBean option = new MyTypeBean().setObject(bean);
                if (bean.getContactDataBean() != null) {
                    option.setPhoneMail(bean.getContactDataBean()).setCrmId(bean.getPid());
                }
                options.add(option);
            }
        }
        return options;
    }

    /**
     * Each status gets a colour and two icons through setImgId0.
     */
    public static List<MyTypeBean> buildSendStateWithIcons() {
        List<MyTypeBean> options = new ArrayList<>();
        options.add(new MyTypeBean(-1, getString(R.string.state_canceled)).setColorId(R.color.textColor_999999).setImgId0(R.mipmap.ic_wa_send_status_cancel, R.mipmap.ic_wa_send_status_cancel));
        options.add(new MyTypeBean(9, getString(R.string.state_to_be_sent)).setColorId(R.color.my_theme_color_map).setImgId0(R.mipmap.ic_sms_send_status_ing, R.mipmap.ic_send_details_await));
        options.add(new MyTypeBean(0, getString(R.string.state_sending)).setColorId(R.color.my_theme_color_blue).setImgId0(R.mipmap.ic_sms_send_status_ing2, R.mipmap.ic_send_details_ing2));
        options.add(new MyTypeBean(1, getString(R.string.state_ok)).setColorId(R.color.my_theme_color_customs).setImgId0(R.mipmap.ic_sms_send_status_succeed, R.mipmap.ic_send_details_succeed));
        options.add(new MyTypeBean(2, getString(R.string.state_send_fail)).setColorId(R.color.red_error).setImgId0(R.mipmap.ic_sms_send_status_fail, R.mipmap.ic_send_details_cancel));
        options.add(new MyTypeBean(3, getString(R.string.state_mail_read)).setColorId(R.color.my_theme_color_blue).setImgId0(R.mipmap.ic_wa_send_status_read, R.mipmap.ic_wa_send_status_read));
        return options;
    }

    /**
     * Like findCountryByCode, this matches only countries with a non-null icon.
     */
    public static CountryBean findCountryByNameEn(String nameEn) {
        if (!TextUtils.isEmpty(nameEn)) {
            List<CountryBean> list = getCountryList();
            if (list != null) {
                for (CountryBean bean : list) {
                    if (nameEn.equals(bean.getNameEn()) && bean.getIcon() != null) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    // 按 {{...}} 拆分模板，变量与普通文本分别生成选项
    public static List<MyTypeBean> parseTemplateVariables(String template, boolean numberVariables) {
        List<MyTypeBean> list = new ArrayList<>();
        String nameVariable = StringUtils.wrapTemplate(getString(R.string.wa_variable_name_sys));
        if (!TextUtils.isEmpty(template)) {
            // The pattern matches "{{", then any characters except '}', then "}}", so each
            // variable is a braced span with no '}' inside.
            Matcher matcher = Pattern.compile("\\{\\{[^}]*\\}\\}").matcher(template);
            int last = 0;
            int variableIndex = 0;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String plain = template.substring(last, start);
                String variable = template.substring(start, end);
                logDebug("\u4e0d\u5339\u914d:" + plain);
                logDebug("\u5df2\u5339\u914d:" + variable);
                // Text between the previous variable and this one becomes a plain option that uses
                // the same string for both texts.
                if (!TextUtils.isEmpty(plain)) {
                    list.add(new MyTypeBean(plain, plain));
                }
                // Variables get type 1. The system name variable gets type 2, keeps its text as
                // second text, and is not numbered. With numberVariables, the other variables are
                // numbered 1, 2, 3 in order. For example, "Hi {{a}} and {{b}}" gives "Hi ", {{a}}
                // as #1, " and ", and {{b}} as #2.
                MyTypeBean bean = new MyTypeBean(variable).setType(1);
                if (nameVariable.equals(variable)) {
                    bean.setType(2);
                    bean.setText2(variable);
                } else if (numberVariables) {
                    variableIndex++;
                    bean.setIndex(variableIndex);
                }
                list.add(bean);
                last = end;
            }
            // Adds any text after the last variable, or the whole template when no variable
            // matched.
            if (last < template.length()) {
                String plain = template.substring(last);
                if (!TextUtils.isEmpty(plain)) {
                    list.add(new MyTypeBean(plain, plain));
                }
            }
        }
        return list;
    }

    /**
     * True only for a non-null list with index in 0 to size-1.
     */
    public static <T> boolean isValidIndex(List<T> beanList, int index) {
        boolean valid = false;
        if (beanList != null && beanList.size() > index && index >= 0) {
            valid = true;
        }
        return valid;
    }

    /**
     * Index -1 sets this option apart from the indexed pay options of buildPayTypeList.
     */
    public static MyTypeBean buildBalancePayType() {
        return new MyTypeBean(R.mipmap.ic_payment_type_balance, CommonUtils.getStringRes(R.string.select_type_unspent_balance))
                .setIndex(-1);
    }

    public static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static String getCountryNameEnUpper(String nameOfCode, boolean isName) {
        return getCountryNameEn(nameOfCode, isName, true);
    }

    /**
     * Maps source types 1 to 9 to fixed channel codes. Any other type gives -1.
     */
    public static int toSourceChannel(int type) {
        switch (type) {
            case 1:
                return 37;
            case 2:
                return 36;
            case 3:
                return 38;
            case 4:
                return 44;
            case 5:
                return 42;
            case 6:
                return 43;
            case 7:
                return 41;
            case 8:
                return 40;
            case 9:
                return 39;
            default:
                return -1;
        }
    }

    public static boolean isHasStatus(MyTypeBean bean) {
        return bean != null && StringUtils.equalsExact(bean.getText(), getString(R.string.data_status_has));
    }

    public static boolean isOneValue(Integer bean) {
        boolean is = bean != null && bean == 1;
        return is;
    }

    public static String getCountryNameCn(CountryInfoBean3 bean) {
        if (bean != null) {
            return bean.getName_cn();
        }
        return "";
    }

    /**
     * Rejects null or empty text and the literal strings "0", "null" and "<null>".
     */
    public static boolean isValidValue(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"null".equals(value) && !"<null>".equals(value);
    }

    /**
     * Null counts as unlimited. Otherwise the label must equal the unlimited label.
     */
    public static boolean isUnlimited(MyTypeBean selectedBean) {
        if (selectedBean == null) {
            return true;
        }
        String text = selectedBean.getText();
        String unlimited = getString(R.string.unlimited);
        boolean isEquals = unlimited.equals(text);
        return isEquals;
    }

    /**
     * True when the first selected bean is an all-option as defined by isAllType.
     */
    public static boolean isAllSelected(List<MyTypeBean> myTypeBeanList) {
        return isAllType(getSelectedBean(myTypeBeanList));
    }

    public static MyTypeBean buildNoContactOption() {
        return new MyTypeBean(getString(R.string.type_have_contacted_no), "filterTouch");
    }

    public static MyTypeBean buildMonthsAgoOption() {
        return new MyTypeBean(getString(R.string.type_have_contacted_months), "filterMonthBefore");
    }

    public static List<MyTypeBean> buildDataStatusDefaultOptions() {
        return buildDataStatusOptions(2);
    }

    /**
     * Any non-zero flag gives 0, and 0 gives 1.
     */
    public static int invertFlag(int flag) {
        return flag == 0 ? 1 : 0;
    }

    public static String getGenderTextByType(int type) {
        return getTextByType(buildGenderOptions(true), type);
    }

    public static int getOrangeColor(int index) {
        return pickCyclic(index, getOrangeColors());
    }

    public static String getBeanId(MyTypeBean bean) {
        if (bean != null) {
            return bean.getId();
        }
        return null;
    }

    /**
     * Types -1, 1 to 9, 98 and 99 each have a label. Any other type shows text_double_line.
     */
    public static String getSourceTypeText(int type) {
        int txt;
        switch (type) {
            case -1: {
                txt = R.string.type_source_import;
                break;
            }
            case 1: {
                txt = R.string.type_source_search;
                break;
            }
            case 2: {
                txt = R.string.type_source_customs;
                break;
            }
            case 3: {
                txt = R.string.type_source_map;
                break;
            }
            case 4: {
                txt = R.string.type_source_select_search;
                break;
            }
            case 5: {
                txt = R.string.type_source_fair;
                break;
            }
            case 6: {
                txt = R.string.type_source_lin;
                break;
            }
            case 7: {
                txt = R.string.type_source_engine;
                break;
            }
            case 8: {
                txt = R.string.title_facebook;
                break;
            }
            case 9: {
                txt = R.string.title_whatsapp;
                break;
            }
            case 98: {
                txt = R.string.wa_others_transfer;
                break;
            }
            case 99: {
                txt = R.string.wa_accord_switching_in;
                break;
            }
            default: {
                txt = R.string.text_double_line;
                break;
            }
        }
        return getString(txt);
    }

    public static MyTypeBean getBeanByType(List<MyTypeBean> myTypeBeanList, int type) {
        return findByTypeOrDefault(myTypeBeanList, type, 0);
    }

    public static <T> List<T> convertList(List<T> list, Class<T> clz) {
        return JsonUtils2.parseListOfClass(new Gson().toJson(list), clz);
    }

    public static String getString(int txt) {
        return CommonUtils.getStringRes(txt);
    }

    public static void bindSelectedTextDefault(RadiusTextView rtv, List<MyTypeBean> myTypeBeanList, int type) {
        bindSelectedText(rtv, myTypeBeanList, type, 0);
    }

    public static String getFormatString(int resId, Object... args) {
        return CommonUtils.getFormattedString(resId, args);
    }

    /**
     * Any type other than 2 or 3, including 1, gives the video link label.
     */
    public static String getLinkTypeText(int linkType) {
        int textRes = R.string.video_link;
        switch (linkType) {
            case 2: {
                textRes = R.string.expert_homepage;
                break;
            }
            case 3: {
                textRes = R.string.keyword;
                break;
            }
        }
        return CommonUtils.getStringRes(textRes);
    }

    /**
     * Starts from 0, so only negative values, or no arguments, give 0. getContactTimeText treats 0
     * as never contacted.
     */
    public static long maxOf(long... dateTimes) {
        long max = 0;
        for (final long v : dateTimes) {
            max = Math.max(v, max);
        }
        return max;
    }

    public static MyTypeBean buildAllOption() {
        return createAllOption(-1);
    }

    /**
     * The second text is "all", which isAllType checks, and the colour is transparent.
     */
    public static MyTypeBean createAllOption(int type) {
        return new MyTypeBean(type, CommonUtils.getStringRes(R.string.all_2), "all").setColorId(R.color.transparent);
    }

    public static MyTypeBean buildUnlimitedOption() {
        return new MyTypeBean(0, getString(R.string.unlimited));
    }

    public static <T> T firstOrNull(T[] arrays) {
        return getArrayItem(arrays, 0);
    }

    public final void doNothing() {}
}
