/*
 * Describes one firm matched by a customs subscription task, adding contact data, trade counts and
 * product text to the head-name display set up by HeadNameBean. Several getters derive or cache
 * values instead of returning the raw field. getContact_data creates an empty Contact_Data on
 * first use, getProductOneText builds a short product label once and keeps it, and getName returns
 * a hump-converted form of the stored name. setHeadNameAndColor fills the inherited headName and
 * headBackcolor from the raw name and companyId, and it does so only once.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.util.List;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CustomsSmartSubscriptionFirmBean extends HeadNameBean {
    private List<Integer> arrivalCountryIdList;
    private String companyId;
    /**
     * Package-private and may stay null until getContact_data is first called.
     */
    Contact_Data contact_data;
    /**
     * Can be overwritten by setCountTrade or increased step by step by addCountTrade.
     */
    long countTrade;
    private String country;
    private String countryCode;
    private String countryEn;
    private String createTime;
    private String icon;
    private long latestTradeDate;
    private int mailNum;
    private int matchCountTrade;
    private int maxW;
    private String name;
    private List<Integer> originCountryIdList;
    private int phoneNum;
    private List<String> productList;
    private String productOneText;
    private String scope;
    private double score;
    private int searchType;
    private int socialNum;
    private String taskKey;

    /**
     * Callers never get null from this getter, because a missing value is replaced by a new empty
     * Contact_Data that is also stored in the field. Later calls return that same object.
     */
    public Contact_Data getContact_data() {
        if (contact_data == null) {
            contact_data = new Contact_Data();
        }
        return contact_data;
    }


    /**
     * The label is worked out once and cached in productOneText, so a later setProductList does
     * not change it. Example: with the list ["steel","iron"], the result is
     * truncateWithEllipsis("steel", 3) followed by "等". With a single product, the "等" is left
     * off.
     */
    public String getProductOneText() {
        if (productOneText == null) {
            if (productList != null && !productList.isEmpty()) {
                productOneText =  StringUtils.truncateWithEllipsis(productList.get(0), 3);
                if(productList.size() > 1){
                    productOneText = productOneText + "等";
                }
            }
        }
        // A null or empty product list leaves the field null at this point, so it is set to ""
        // here. This makes the getter never return null, and the empty label is cached as well.
        if(productOneText == null){
            productOneText = "";
        }
        return productOneText;
    }

    /**
     * Runs only while headName is null, so both the initials and the color are set at most once.
     * They are taken from the raw name, not the hump form that getName returns. The color is
     * chosen by StringUtils.alphaNumIndex of companyId.
     */
    @Override
    public void setHeadNameAndColor() {
        if (headName == null) {
            headName = StringUtils.initials(name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(companyId));
        }
    }

    /**
     * Adds count to the running total. Nothing stops a negative count from lowering it, and the
     * sum is taken as a long.
     */
    public void addCountTrade(long count){
        this.countTrade += count;
    }

    public List<Integer> getArrivalCountryIdList() {
        return arrivalCountryIdList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getCountTrade() {
        return countTrade;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public long getLatestTradeDate() {
        return latestTradeDate;
    }

    public int getMailNum() {
        return mailNum;
    }

    public int getMatchCountTrade() {
        return matchCountTrade;
    }

    public int getMaxW() {
        return maxW;
    }

    /**
     * Returns the BaseHumpBean.hump form of the name, while setName stores the value unchanged.
     */
    public String getName() {
        return BaseHumpBean.hump(name);
    }

    public List<Integer> getOriginCountryIdList() {
        return originCountryIdList;
    }

    public int getPhoneNum() {
        return phoneNum;
    }

    public List<String> getProductList() {
        return productList;
    }

    public String getScope() {
        return scope;
    }

    public double getScore() {
        return score;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getSocialNum() {
        return socialNum;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setArrivalCountryIdList(List<Integer> arrivalCountryIdList) {
        this.arrivalCountryIdList = arrivalCountryIdList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContact_data(Contact_Data contact_data) {
        this.contact_data = contact_data;
    }

    public void setCountTrade(long countTrade) {
        this.countTrade = countTrade;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLatestTradeDate(long latestTradeDate) {
        this.latestTradeDate = latestTradeDate;
    }

    public void setMailNum(int mailNum) {
        this.mailNum = mailNum;
    }

    public void setMatchCountTrade(int matchCountTrade) {
        this.matchCountTrade = matchCountTrade;
    }

    public void setMaxW(int maxW) {
        this.maxW = maxW;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginCountryIdList(List<Integer> originCountryIdList) {
        this.originCountryIdList = originCountryIdList;
    }

    public void setPhoneNum(int phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSocialNum(int socialNum) {
        this.socialNum = socialNum;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }
}
