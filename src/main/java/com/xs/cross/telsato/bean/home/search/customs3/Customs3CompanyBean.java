/*
 * Company entry in a customs search result, extending HeadNameBean with address, name, scope,
 * trade counts and dates, match figures, country and contact data. Contact data and country info
 * are created on first read, so those getters never return null. setContact_data raises a
 * has-contact flag when the data holds a phone or email, and setHeadNameAndColor fills the
 * inherited avatar initials and colour once, from the name and company id.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class Customs3CompanyBean extends HeadNameBean {

    private String address;
    private String companyId;
    private int companyType;
    /**
     * Package-private, unlike the other scalar fields.
     */
    long countTrade;
    private CountryInfoBean3 countryInfo;
    private String latestTradeDate;
    private String tradeTotal;
    private String productOneText;
    private String name;
    private String scope;
    private double tradeMatchPercent;
    private String tradeMatchTotal;
    /**
     * Only stored and returned; nothing here computes it.
     */
    private int maxW;

    Contact_Data contact_data;

    boolean isHasContactWay;

    /**
     * Creates an empty Contact_Data on first call when none was set, so getEmail and getPhone can
     * read it without a null check.
     */
    public Contact_Data getContact_data() {
        if(contact_data == null){
            contact_data = new Contact_Data();
        }
        return contact_data;
    }

    /**
     * Returns null only while countryInfo is unset. Once getCountryInfo has created an empty one,
     * this returns "0" because the id defaults to 0.
     */
    public String getCountryId(){
        if(countryInfo != null){
            return countryInfo.getId()+"";
        }else{
            return null;
        }
    }

    public CountryInfoBean3 getCountryInfo() {
        if(countryInfo == null){
            countryInfo = new CountryInfoBean3();
        }
        return countryInfo;
    }

    /**
     * The flag is only raised here, never cleared. Setting null, or data without a phone or email,
     * leaves an earlier true in place.
     */
    public void setContact_data(Contact_Data contact_data) {
        this.contact_data = contact_data;
        if(contact_data != null && contact_data.isHasPhoneOrEmail()){
            setHasContactWay(true);
        }
    }

    @Override
    public void setHeadNameAndColor() {
        if(headName == null){
            headName = StringUtils.initials(name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(companyId));
        }
    }

    public String getAddress() {
        // Passed through BaseHumpBean.hump on read, while setAddress stores the raw text; getName
        // and getScope work the same way.
        return BaseHumpBean.hump(address);
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getCompanyType() {
        return companyType;
    }

    public long getCountTrade() {
        return countTrade;
    }

    // 2: email
    public String getEmail() {
        // Reads through getContact_data, so an unset contact record is replaced by an empty
        // Contact_Data instead of failing on null.
        return getContact_data().getStr(2);
    }

    public String getLatestTradeDate() {
        return latestTradeDate;
    }

    public int getMaxW() {
        return maxW;
    }

    public String getName() {
        return BaseHumpBean.hump(name);
    }

    // 1: phone
    public String getPhone() {
        return getContact_data().getStr(1);
    }

    public String getProductOneText() {
        return productOneText;
    }

    public String getScope() {
        return BaseHumpBean.hump(scope);
    }

    public double getTradeMatchPercent() {
        return tradeMatchPercent;
    }

    public String getTradeMatchTotal() {
        return tradeMatchTotal;
    }

    public String getTradeTotal() {
        return tradeTotal;
    }

    public boolean isHasContactWay() {
        return isHasContactWay;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setCountTrade(long countTrade) {
        this.countTrade = countTrade;
    }

    public void setCountryInfo(CountryInfoBean3 countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setHasContactWay(boolean hasContactWay) {
        isHasContactWay = hasContactWay;
    }

    public void setLatestTradeDate(String latestTradeDate) {
        this.latestTradeDate = latestTradeDate;
    }

    public void setMaxW(int maxW) {
        this.maxW = maxW;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductOneText(String productOneText) {
        this.productOneText = productOneText;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTradeMatchPercent(double tradeMatchPercent) {
        this.tradeMatchPercent = tradeMatchPercent;
    }

    public void setTradeMatchTotal(String tradeMatchTotal) {
        this.tradeMatchTotal = tradeMatchTotal;
    }

    public void setTradeTotal(String tradeTotal) {
        this.tradeTotal = tradeTotal;
    }
}
