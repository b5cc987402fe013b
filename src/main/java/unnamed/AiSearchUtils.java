/*
 * Static helpers for the AI customer-search screens. They turn a parsed filter map into display
 * keyword chips, read filter options and search-source lists cached as JSON in preferences, parse
 * expanded-keyword text into keyword groups, bind one result row and open a saved chat.
 * buildKeywordList drives the add*Keyword helpers, which append to one shared list in call order.
 * checkVipAndSend asks the server whether the chosen sources need a higher membership level before
 * a search goes on. No state is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.home.ai.AiExpandKeywordBean;
import com.xs.cross.telsato.bean.home.ai.AiExpandKeywordGroupBean;
import com.xs.cross.telsato.bean.home.ai.AiFilterBean;
import com.xs.cross.telsato.bean.home.ai.AiKeywordBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchChatBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataBean;
import com.xs.cross.telsato.bean.home.ai.AiSourceBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AiSearchUtils {

    /**
     * Adds the label as a selected keyword only when the value under jsonKey reads as the text "1"
     * or "1.0"; any other value, including a missing one, adds nothing.
     */
    public static void addFlagKeyword(Map<String, Object> map, String jsonKey, List<AiKeywordBean> keywords, String label) {
        String value = JsonUtils2.getStringValue(map, jsonKey);
        if ("1".equals(value) || "1.0".equals(value)) {
            keywords.add(new AiKeywordBean(label).setSelect(true));
        }
    }

    /**
     * Adds the raw value under jsonKey as a selected keyword; null or empty values are skipped, so
     * the list only grows for fields that are present.
     */
    public static void addTextKeyword(Map<String, Object> map, String jsonKey, List<AiKeywordBean> keywords) {
        String value = JsonUtils2.getStringValue(map, jsonKey);
        if (!TextUtils.isEmpty(value)) {
            keywords.add(new AiKeywordBean(value).setSelect(true));
        }
    }

    /**
     * Like addTextKeyword, but the map holds a numeric code that getFilterText2 turns into display
     * text through filterList; a code with no matching item adds nothing.
     */
    public static void addFilterKeyword(Map<String, Object> map, String jsonKey, List<AiKeywordBean> keywords, List<AiFilterBean.FilterItemBean> filterList) {
        String value = getFilterText2(map, jsonKey, filterList);
        if (!TextUtils.isEmpty(value)) {
            keywords.add(new AiKeywordBean(value).setSelect(true));
        }
    }

    /**
     * Reads the filter options stored as JSON under "ai_expand_filter"; a parse failure is logged
     * and null is returned instead of throwing.
     */
    public static AiFilterBean getAiFilterBean() {
        AiFilterBean aiFilterBean = null;
        try {
            aiFilterBean = JsonUtils2.parseJson(PrefsUtils.getString("ai_expand_filter", ""), AiFilterBean.class);
        } catch (Exception e) {
            AppLogger.error("err:getAiFilterBean:" + e);
        }
        return aiFilterBean;
    }

    /**
     * 按顿号拆分关键词
     */
    public static List<AiKeywordBean> splitKeywords(String text) {
        // Splits on the enumeration comma and drops empty pieces, so "a、、b" yields two keywords, a
        // and b, each set as keyword_en. A null text throws.
        List<AiKeywordBean> keywords = new ArrayList<>();
        for (String part : text.split("、")) {
            if (!TextUtils.isEmpty(part)) {
                AiKeywordBean keywordBean = new AiKeywordBean();
                keywordBean.setKeyword_en(part);
                keywords.add(keywordBean);
            }
        }
        return keywords;
    }

    /**
     * Returns the text of the first filter item whose type equals the integer read from jsonKey,
     * or null when the list is null, empty or has no match.
     */
    public static String getFilterText2(Map<String, Object> map, String jsonKey, List<AiFilterBean.FilterItemBean> filterList) {
        int type = JsonUtils2.getInt(map, jsonKey);
        if (filterList != null && !filterList.isEmpty()) {
            for (AiFilterBean.FilterItemBean itemBean : filterList) {
                if (type == itemBean.getType()) {
                    return itemBean.getText();
                }
            }
        }
        return null;
    }

    /**
     * 使用 Map 生成 AiKeywordBean 列表
     *
     * @param map 包含筛选条件和字符串数组的 Map（可能为 null）
     * @return List<AiKeywordBean> 生成的关键词列表
     */
    public static List<AiKeywordBean> buildKeywordList(Map<String, Object> map, AiFilterBean filterBean, String keyword) {
        // Order is fixed: country, then the phone, email and website flags, then the four text
        // fields, then the three numeric filters. The fallback keyword is used only when the map
        // gave nothing, and any non-empty result is wrapped with "我要找" first and "的客户" last, both
        // created without setSelect. Example: hasPhone 1 and industry LED give 我要找, 有电话, LED, 的客户;
        // a null map with keyword pump gives 我要找, pump, 的客户.
        List<AiKeywordBean> keywords = new ArrayList<>();
        if (map != null) {
            // 处理国家列表（取第一个国家）
            List<String> countries = JsonUtils2.getList(map, "countries");
            if (countries != null && !countries.isEmpty()) {
                CountryBean countryBean = SelectOptionUtils.findCountryByNameOrCode(countries.get(0), false);
                if (!TextUtils.isEmpty(countryBean.getName())) {
                    keywords.add(new AiKeywordBean(countryBean.getName()).setSelect(true));
                }
            }
            // 处理布尔值（hasPhone, hasEmail, hasWebsite）
            addFlagKeyword(map, "hasPhone", keywords, "有电话");
            addFlagKeyword(map, "hasEmail", keywords, "有邮箱");
            addFlagKeyword(map, "hasWebsite", keywords, "有官网");
            // 处理其他直接字符串字段
            addTextKeyword(map, "webSearch", keywords);
            addTextKeyword(map, "industry", keywords);
            addTextKeyword(map, "companyName", keywords);
            addTextKeyword(map, "name", keywords);

            // 处理数字转换字段
            if (filterBean != null) {
                addFilterKeyword(map, "companySize", keywords, filterBean.getCompanySize());
                addFilterKeyword(map, "companyYear", keywords, filterBean.getCompanyYear());
                addFilterKeyword(map, "companyIncome", keywords, filterBean.getCompanyIncome());
            }
        }
        if (keywords.isEmpty() && !TextUtils.isEmpty(keyword)) {
            keywords.add(new AiKeywordBean(keyword).setSelect(true));
        }
        if (!keywords.isEmpty()) {
            keywords.add(0, new AiKeywordBean("我要找"));
            keywords.add(new AiKeywordBean("的客户"));
        }
        return keywords;
    }

    public static String getStringById(int id) {
        return CommonUtils.getStringRes(id);
    }

    /**
     * Returns the items common to every inner list, deduplicated and in HashSet order rather than
     * input order; a,b,c with b,c,d and c,b gives b and c. An empty outer list gives an empty
     * result.
     */
    public static List<String> intersectLists(List<List<String>> lists) {
        List<String> result = new ArrayList<>();
        if (lists.isEmpty()) return result;

        // 以第一个列表为基础
        Set<String> intersection = new HashSet<>(lists.get(0));

        // 依次求交集
        if (lists.size() > 1) {
            for (int i = 1; i < lists.size(); i++) {
                intersection.retainAll(lists.get(i));
            }
        }

        result.addAll(intersection);
        return result;
    }

    /**
     * Returns the entry whose text2 equals model; an empty model or no match falls back to the
     * first entry, deepseek, which getMyTypes always puts first.
     */
    public static MyTypeBean findMyType(String model) {
        List<MyTypeBean> myTypeBeanList = getMyTypes();
        if (!TextUtils.isEmpty(model)) {
            for (MyTypeBean myTypeBean : myTypeBeanList) {
                if (model.equals(myTypeBean.getText2())) {
                    return myTypeBean;
                }
            }
        }
        return myTypeBeanList.get(0);
    }

    /**
     * Builds a fresh list each call: deepseek and doubao always, chatgpt only when isDomestic() is
     * false, so indexes into it depend on that check.
     */
    public static List<MyTypeBean> getMyTypes() {
        List<MyTypeBean> myTypeBeanList = new ArrayList<>();
        myTypeBeanList.add(new MyTypeBean(CommonUtils.getStringRes(R.string.ai_model_deepseek), "deepseek")
                .setImgId(R.mipmap.ic_ai_model_deepseek));
        myTypeBeanList.add(new MyTypeBean(CommonUtils.getStringRes(R.string.ai_model_Doubao), "doubao")
                .setImgId(R.mipmap.ic_ai_model_doubao));
        if (!LoginUtils.isDomestic()) {
            myTypeBeanList.add(new MyTypeBean(CommonUtils.getStringRes(R.string.ai_model_OpenAI), "chatgpt")
                    .setImgId(R.mipmap.ic_ai_model_openai));
        }
        return myTypeBeanList;
    }

    /**
     * Returns the position of the entry with the same text2; null input, null text2 or no match
     * all return 0, indistinguishable from a match at the first position.
     */
    public static int indexOfType(MyTypeBean mySpUserBean, List<MyTypeBean> initList) {
        if (mySpUserBean != null) {
            if (mySpUserBean.getText2() != null && initList != null) {
                for (int i = 0; i < initList.size(); i++) {
                    if (mySpUserBean.getText2().equals(initList.get(i).getText2())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Collects keyword_en of every selected, non-title keyword across all groups in group order;
     * null group lists and empty texts are skipped, and a null bean gives an empty list.
     */
    public static List<String> getSelectedKeywords(AiExpandKeywordBean aiExpandKeywordBean) {
        List<String> keywords = new ArrayList<>();
        if (aiExpandKeywordBean != null) {
            for (AiExpandKeywordGroupBean groupBean : aiExpandKeywordBean.getKeywordBeanList()) {
                List<AiKeywordBean> groupList = groupBean.getList();
                if (groupList != null) {
                    for (AiKeywordBean aiKeywordBean : groupList) {
                        if (aiKeywordBean.isSelect() && !aiKeywordBean.isTitleText()) {
                            if (!TextUtils.isEmpty(aiKeywordBean.getKeyword_en())) {
                                keywords.add(aiKeywordBean.getKeyword_en());
                            }
                        }
                    }
                }
            }
        }
        return keywords;
    }

    /**
     * Keeps stored sources with id 3, 2 or 5 for Google, or 6 otherwise. The outer loop walks the
     * stored list, so stored sources 5, 6, 3 give 5 then 3, not the id array's order.
     */
    public static List<AiSourceBean> getFilteredSources(boolean isGoogle) {
        List<AiSourceBean> sourceList = getAiSourceList(isGoogle);
        List<AiSourceBean> sources = new ArrayList<>();
        int[] searchSources;
        if (isGoogle) {
            searchSources = new int[]{3, 2, 5};
        } else {
            searchSources = new int[]{6};
        }

        for (AiSourceBean sourceBean : sourceList) {
            for (int source : searchSources) {
                if (sourceBean.getSource() == source) {
                    sources.add(sourceBean);
                }
            }
        }
        return sources;
    }

    public static List<AiSourceBean> getAiSourceList(boolean isGoogle) {
        return JsonUtils2.parseListOfClass(PrefsUtils.getString(isGoogle ? "ai_expand_source0" : "ai_expand_source1", ""), AiSourceBean.class);
    }

    /**
     * Returns stored sources whose id appears in searchSources, in stored order; null ids give an
     * empty list, and an id repeated in searchSources adds the same bean once per repeat.
     */
    public static List<AiSourceBean> getSourcesByIds(List<Integer> searchSources, boolean isGoogle) {
        List<AiSourceBean> allSources = AiSearchUtils.getAiSourceList(isGoogle);
        List<AiSourceBean> selectedSourceList = new ArrayList<>();
        if (searchSources != null) {
            for (AiSourceBean aiSourceBean : allSources) {
                for (int integer : searchSources) {
                    if (aiSourceBean.getSource() == integer) {
                        selectedSourceList.add(aiSourceBean);
                    }
                }
            }
        }
        return selectedSourceList;
    }

    /**
     * Posts the source ids to the auth endpoint and answers asynchronously through
     * booleanCallback. It answers false when isVip is true, the user's level is below the returned
     * level and context is an Activity (after showing the membership dialog), or when handling the
     * response throws; otherwise, including a null cost bean, it answers true.
     */
    public static void checkVipAndSend(List<Integer> searchSources, Context context, boolean isVip, Callbacks.BooleanCallback booleanCallback) {
        HttpGetBean httpResultGet = new HttpGetBean(ApiUrls.aiExpandAuth);
        httpResultGet.put("sources", searchSources);
        httpResultGet.setPost();
        HttpUtils.request(context, httpResultGet.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                SelectOptionUtils.logDebug("returnBean:" + returnBean.getText());
                try {
                    VipCostBean vipCostBean = returnBean.getBean(VipCostBean.class);
                    if (vipCostBean != null) {
                        // Example: with isVip true, a user at level 1 and a required level 2 get
                        // the dialog and false; at level 2 or above the check passes.
                        if (isVip && MyApp.getUserInfo().getVipLevel() < vipCostBean.getVipLevel()) {
                            if (context instanceof Activity) {
                                ((BaseActivity) context).showVipDialog(vipCostBean);
                                booleanCallback.accept(false);
                                return;
                            }
                        }
                    }
                    booleanCallback.accept(true);
                } catch (Exception e) {
                    SelectOptionUtils.logDebug("最低支持的会员err:" + e);
                    booleanCallback.accept(false);
                }
            }
        }));
    }

    /**
     * 判断AI消息列表是否存在带场景的消息
     *
     * @param aiSearchChatBeanList AI消息列表
     * @return true 如果存在带场景的消息，false 否则
     */
    public static boolean hasSceneMessage(List<AiSearchChatBean> aiSearchChatBeanList) {
        // Scans from the newest message backward and stops at the first whose dialog message has a
        // non-zero scene; messages without a dialog message are skipped. A null list throws.
        for (int i = aiSearchChatBeanList.size() - 1; i >= 0; i--) {
            AiSearchChatBean aiSearchChatBean = aiSearchChatBeanList.get(i);
            if (aiSearchChatBean.getAiDialogMsgBean() != null) {
                if (aiSearchChatBean.getAiDialogMsgBean().getScene() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In Google mode the title is the company name and the industry list and website row show
     * while the company/job line hides; otherwise the title is the person's name with company name
     * and job title joined below. Phone and email are filled in both modes.
     */
    public static void bindContactView(Context context, ViewHolder2 viewHolder, AiSearchDataBean aiSearchDataBean, int position, boolean isGoogle, Callbacks.ObjectIndexCallback objectIndexCallback) {
        TextViewHelper.bindCountryHolder(viewHolder, aiSearchDataBean.getCountryBean());
        RecyclerView rv_industry = (RecyclerView) viewHolder.getView(R.id.rv_industry);
        TextView tv_company_name_jobTitle = (TextView) viewHolder.getView(R.id.tv_company_name_jobTitle);
        TextView tv_website = (TextView) viewHolder.getView(R.id.tv_website);
        RecyclerView rv_social = (RecyclerView) viewHolder.getView(R.id.rv_social);
        RadiusLinearLayout rll_tag = (RadiusLinearLayout) viewHolder.getView(R.id.rll_tag);
        TextView tv_tag = (TextView) viewHolder.getView(R.id.tv_tag);
        TextView tv_tag_size = (TextView) viewHolder.getView(R.id.tv_tag_size);
        TextViewHelper.setViewsVisible(isGoogle, rv_industry);
        TextViewHelper.setViewsVisible(!isGoogle, tv_company_name_jobTitle);
        Contact_Data contact_data = aiSearchDataBean.getContact_data();
        List<MyTypeBean> socialList = aiSearchDataBean.getSocialList();
        contact_data.isHas(1);
        contact_data.isHas(2);
        boolean hasWebsite = contact_data.isHas(3);
        boolean isHasSocial = !socialList.isEmpty();
        boolean isHasTags = !SelectOptionUtils.isEmptyList(aiSearchDataBean.getProducts());
        TextViewHelper.setViewsVisible(isHasTags, rll_tag);
        // Only the first product shows as the tag; three products add 等3个标签, while exactly one
        // clears the count text.
        if (isHasTags) {
            viewHolder.setText(tv_tag, aiSearchDataBean.getProducts().get(0));
            if (aiSearchDataBean.getProducts().size() > 1) {
                viewHolder.setText(tv_tag_size, "等" + aiSearchDataBean.getProducts().size() + "个标签");
            } else {
                viewHolder.setText(tv_tag_size, "");
            }
        }
        WaitSendUtils.bindContactViews(contact_data, new int[]{R.id.tv_phone, R.id.tv_email},
                viewHolder);
        TextViewHelper.setViewsVisible(isGoogle, viewHolder.getView(R.id.rll_website));
        if (isGoogle) {
            viewHolder.setText(R.id.tv_name, aiSearchDataBean.getCompanyName());
            // Overrides the earlier visibility so an empty industry list stays hidden in Google
            // mode.
            TextViewHelper.setViewsVisible(!aiSearchDataBean.getIndustryList().isEmpty(), rv_industry);
            CommonUtils.setupAdapterList(context, rv_industry, aiSearchDataBean.getIndustryList(), null);
            TextViewHelper.applySelectedStyle(!hasWebsite, null, (ImageView) viewHolder.getView(R.id.img_website), tv_website);
            viewHolder.setText(tv_website, contact_data.getStr(3));
        } else {
            viewHolder.setText(R.id.tv_name, aiSearchDataBean.getName());
            viewHolder.setText(tv_company_name_jobTitle, StringUtils.joinPairDot(aiSearchDataBean.getCompanyName(), aiSearchDataBean.getJobTitle()));
        }
        TextViewHelper.setViewsVisible(isHasSocial, rv_social);
        if (isHasSocial) {
            // A new adapter and layout manager are made on every bind; icon taps reach
            // objectIndexCallback through itemCallback.
            SocialIconAdapter2 socialIconAdapter = new SocialIconAdapter2(context, socialList, -1);
            socialIconAdapter.setIconSize(ViewUtils.dpToPx(26.0F));
            rv_social.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rv_social.setAdapter(socialIconAdapter);
            socialIconAdapter.itemCallback = objectIndexCallback;
            RecyclerUtil.setSpacing(rv_social, 12, R.color.transparent, 0, 0);
        }
    }

    /**
     * Type 0 opens the AI tutor screen and type 2 the AI search screen, each with the record
     * wrapped in a LastActivityBean; any other type does nothing.
     */
    public static void openChatRecord(Context context, AiChatRecordBean aiChatRecordBean) {
        if (aiChatRecordBean.getType() == 0) {
            ActivityNavigator.openAiTutor(context, new LastActivityBean().setBean(aiChatRecordBean), true);
        } else if (aiChatRecordBean.getType() == 2) {
            ActivityNavigator.openAiSearch(context, new LastActivityBean().setBean(aiChatRecordBean), true);
        }
    }

    /**
     * 解析联想词的字符串到List中
     */
    public static void parseExpandKeywords(AiSearchChatBean aiSearchChatBean) {
        // Reads the text line by line and fills fields from lines starting with one of four exact,
        // case-sensitive prefixes, which are then stripped. The product line gives one keyword;
        // the other three are split on the enumeration comma, so "-- hypernym_en: lamp、light" sets
        // hypernym to lamp and light. A later line with the same prefix replaces an earlier one,
        // and other lines are ignored.
        AiExpandKeywordBean aiExpandKeywordBean = aiSearchChatBean.getAiExpandKeywordBean();
        String textString = aiExpandKeywordBean.getJsonText();
        if (!TextUtils.isEmpty(textString)) {
            String[] lines = textString.split("\n");
            for (String str : lines) {
                if (!TextUtils.isEmpty(str)) {
                    if (str.startsWith("-- product_keyword_en: ")) {
                        String value = StringUtils.removePrefixIgnoreCase(str, "-- product_keyword_en: ");
                        AiKeywordBean productBean = new AiKeywordBean();
                        productBean.setKeyword_en(value);
                        aiExpandKeywordBean.setProduct(productBean);
                    } else if (str.startsWith("-- synonym_en: ")) {
                        String value = StringUtils.removePrefixIgnoreCase(str, "-- synonym_en: ");
                        aiExpandKeywordBean.setDownstream_synonyms(AiSearchUtils.splitKeywords(value));
                    } else if (str.startsWith("-- hypernym_en: ")) {
                        String value = StringUtils.removePrefixIgnoreCase(str, "-- hypernym_en: ");
                        aiExpandKeywordBean.setHypernym(AiSearchUtils.splitKeywords(value));
                    } else if (str.startsWith("-- hyponym_en: ")) {
                        String value = StringUtils.removePrefixIgnoreCase(str, "-- hyponym_en: ");
                        aiExpandKeywordBean.setHyponym(AiSearchUtils.splitKeywords(value));
                    }
                }
            }
        }
        // Called even when the text is empty or no line matched.
        aiExpandKeywordBean.initKeywordBeanList();
    }

    /**
     * 获取搜索词
     * */
    public static List<String> getProducts(AiSearchChatBean bean) {
        return JsonUtils2.getList(bean.getMap(), "products");
    }
}
