/*
 * Holds one company row from a customs trade search: identity, location, contact and social links,
 * trade totals and registration details, all filled through setters or field mapping. getId and
 * getType derive their answers from buyerId and sellerId. amendPhoneAndEmail overwrites phone and
 * email in place, so it has to run before those fields are read if only their first part is
 * wanted.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.StringUtils;

public class Customs2Firm222Bean implements Serializable {
    /**
     * Favorite flag kept as a raw int; no boolean conversion is done here.
     */
    private int isFavor;
    private String buyerId;
    private String id;
    private String sellerId;
    private String name;
    private String logo;
    private String Stringroduce;
    private String address;
    private String website;
    private String location;
    private String country;//国家
    private String countryId;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String industry;
    private String scope;
    private String phone;
    private String email;
    private String fburl;//facebook的地址
    private String tturl;//twitter的地址
    private String liurl;//领英的地址
    private String isurl;//instagram的地址
    private String yturl;//Youtube的地址
    private String pturl;//Pinterest的地址
    private String tkurl;//Tiktok的地址
    private String postcode;//邮编
    /**
     * A separate identifier from buyerId and sellerId; getId does not consult it.
     */
    private String companyId;
    private String countryIcon;
    /**
     * Trade count, amount, quantity and weight are kept as strings while tradePercent alone is a
     * double, so any numeric formatting or arithmetic on the others is up to the caller.
     */
    private String tradeCount;
    private double tradePercent;
    private String amount;
    private String quantity;
    private String weight;
    /**
     * Registration details, including the date and the capital, are plain strings with no parsing
     * or validation here.
     */
    private String registerNumber;//注册编号
    private String registerType;//注册类型
    private String registerState;//注册状态
    private String registerCapital;//注册资本
    private String registerDate;//注册日期
    private String registerPerson;//注册人


    private int type;

    //去掉多余的电话和邮箱
    public void amendPhoneAndEmail() {
        phone = StringUtils.firstPart(phone);
        email = StringUtils.firstPart(email);
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getEmail() {
        return email;
    }

    public String getFburl() {
        return fburl;
    }

    /**
     * Returns buyerId whenever it is non-null, otherwise sellerId. The test is null-only, so an
     * empty buyerId "" is returned instead of falling back to sellerId. For example, buyerId null
     * and sellerId "S1" give "S1".
     */
    public String getId() {
        if (buyerId == null) {
            return sellerId;
        }
        return buyerId;
    }

    public String getIndustry() {
        return industry;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public String getIsurl() {
        return isurl;
    }

    public String getLiurl() {
        return liurl;
    }

    public String getLocation() {
        return location;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getPturl() {
        return pturl;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public String getRegisterPerson() {
        return registerPerson;
    }

    public String getRegisterState() {
        return registerState;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getScope() {
        return scope;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getStringroduce() {
        return Stringroduce;
    }

    public String getTkurl() {
        return tkurl;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public double getTradePercent() {
        return tradePercent;
    }

    public String getTturl() {
        return tturl;
    }

    /**
     * Computed from buyerId alone: null or empty gives 1 and any non-empty value gives 2. For
     * example, "B7" yields 2 and "" yields 1. Combined with getId's null-only test, an empty
     * buyerId gives type 1 while getId returns "".
     */
    public int getType() {
        return TextUtils.isEmpty(buyerId) ? 1 : 2;
    }

    public String getWebsite() {
        return website;
    }

    public String getWeight() {
        return weight;
    }

    public String getYturl() {
        return yturl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Changing buyerId changes what both getId and getType return.
     */
    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFburl(String fburl) {
        this.fburl = fburl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public void setLiurl(String liurl) {
        this.liurl = liurl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored unreduced; call amendPhoneAndEmail afterwards if only the first part is wanted.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setPturl(String pturl) {
        this.pturl = pturl;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setRegisterPerson(String registerPerson) {
        this.registerPerson = registerPerson;
    }

    public void setRegisterState(String registerState) {
        this.registerState = registerState;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * sellerId only shows through getId while buyerId is null.
     */
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setStringroduce(String stringroduce) {
        Stringroduce = stringroduce;
    }

    public void setTkurl(String tkurl) {
        this.tkurl = tkurl;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    /**
     * Stored without a range check, so any double, negative or NaN included, is accepted.
     */
    public void setTradePercent(double tradePercent) {
        this.tradePercent = tradePercent;
    }

    public void setTturl(String tturl) {
        this.tturl = tturl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setYturl(String yturl) {
        this.yturl = yturl;
    }
}
