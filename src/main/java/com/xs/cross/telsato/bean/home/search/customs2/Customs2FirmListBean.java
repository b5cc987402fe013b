/*
 * Holds one company row in a customs search result list, with trade figures, contact fields and
 * buyer and seller counts. getId picks among sellerId, buyerId and id through
 * StringUtils.firstNonEmptyOf, and getCompanyType is derived from buyerId. amendPhoneAndEmail
 * rewrites phone and email in place, and isHasContactWay reads whatever those fields hold at the
 * time.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.StringUtils;

public class Customs2FirmListBean implements Serializable {
    private int isFavor;
    private String buyerId;
    private String id;
    private String sellerId;
    private String name;
    private String country;//国家
    private String countryIcon;

    private String tradeCount;
    /**
     * Kept as a double, while the other trade figures are strings.
     */
    private double tradePercent;
    private String amount;
    private String quantity;
    private String weight;
    private String scope;   //产品服务范围
    private String address;
    private String phone;
    private String email;
    private String buyerCount;
    private String sellerCount;
    private String website;//网站


    private int companyType;//自定义的客户类型

    //去掉多余的电话和邮箱
    public void amendPhoneAndEmail() {
        phone = StringUtils.firstPart(phone);
        email = StringUtils.firstPart(email);
    }

    /**
     * Passes sellerId, buyerId and id to StringUtils.firstNonEmptyOf in that order, so sellerId
     * comes first. This is the reverse of Customs2Firm222Bean.getId, which prefers buyerId.
     */
    public String getId() {
        return StringUtils.firstNonEmptyOf(sellerId, buyerId, id);
    }


    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuyerCount() {
        return buyerCount;
    }

    public String getBuyerId() {
        return buyerId;
    }

    /**
     * Derived from buyerId alone: null or empty gives 1 and any non-empty value gives 2. For
     * example, buyerId "B7" yields 2.
     */
    public int getCompanyType() {
        return TextUtils.isEmpty(buyerId) ? 1 : 2;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getEmail() {
        return email;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getScope() {
        return scope;
    }

    public String getSellerCount() {
        return sellerCount;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public double getTradePercent() {
        return tradePercent;
    }

    public String getWebsite() {
        return website;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * True when phone or email is non-null and non-empty; phone "" with email null gives false.
     */
    public boolean isHasContactWay() {
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBuyerCount(String buyerCount) {
        this.buyerCount = buyerCount;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters here, which return void.
     */
    public Customs2FirmListBean setSellerCount(String sellerCount) {
        this.sellerCount = sellerCount;
        return this;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setTradePercent(double tradePercent) {
        this.tradePercent = tradePercent;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
