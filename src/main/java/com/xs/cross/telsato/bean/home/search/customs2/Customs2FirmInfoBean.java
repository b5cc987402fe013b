/*
 * Wraps a company detail response: buy and sell counts plus one nested CompanyBean with profile,
 * contact, social, registration and unlock data. Phone and email are stored raw; getPhone and
 * getEmail return StringUtils.firstSegment of them on each call, while getPhone0 and getEmail0
 * return the raw text. getContact_data first hands the contact data, the website and the website
 * validity flag to WaitSendUtils.setWebsitesCheck, so that getter does work every time it is
 * called.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;

import unnamed.StringUtils;
import unnamed.WaitSendUtils;

public class Customs2FirmInfoBean implements Serializable {
    private String sellCount;
    private String buyCount;
    /**
     * Package-private and possibly null; getCompany returns it unchanged with no lazy creation, so
     * callers must check for null.
     */
    CompanyBean company;

    public String getBuyCount() {
        return buyCount;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * Customs2FirmInfoBean and can only be created through one. Java serialization writes that
     * enclosing object along with it.
     */
    public class CompanyBean implements Serializable {
        private int isFavor;
        private String companyId;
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
        private String registerNumber;//注册编号
        private String registerType;//注册类型
        private String registerState;//注册状态
        private String registerCapital;//注册资本
        private String registerDate;//注册日期
        private String registerPerson;//注册人

        /**
         * Passed to WaitSendUtils on every getContact_data call, exactly as stored, even when
         * null.
         */
        private Contact_Data contact_data;


        /**
         * Stored as an int; isUnlock treats only 1 as unlocked, and no setter in this class
         * changes it.
         */
        private int isUnlock;

        /**
         * Validity value for website, used only as an argument to WaitSendUtils.setWebsitesCheck;
         * no setter in this class sets it.
         */
        private int website_valid;

        /**
         * Each read first calls WaitSendUtils.setWebsitesCheck with contact_data, website and
         * website_valid, then returns contact_data. Repeated reads repeat that call, and each call
         * sees whatever website holds at that moment.
         */
        public Contact_Data getContact_data() {
            WaitSendUtils.setWebsitesCheck(contact_data,website,website_valid);
            return contact_data;
        }

        public String getAddress() {
            return address;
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

        public String getCountryId() {
            return countryId;
        }

        /**
         * Returns StringUtils.firstSegment(email), computed on each call, and leaves the stored
         * email untouched; getEmail0 gives the full stored text.
         */
        public String getEmail() {
            return StringUtils.firstSegment(email);
        }

        /**
         * Raw stored email, not reduced.
         */
        public String getEmail0() {
            return email;
        }

        public String getFburl() {
            return fburl;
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

        /**
         * Works like getEmail for phone: reduced on every read, with the stored value unchanged.
         */
        public String getPhone() {
            return StringUtils.firstSegment(phone);
        }

        public String getPhone0() {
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

        public String getStringroduce() {
            return Stringroduce;
        }

        public String getTkurl() {
            return tkurl;
        }

        public String getTturl() {
            return tturl;
        }

        public String getWebsite() {
            return website;
        }

        public String getYturl() {
            return yturl;
        }

        /**
         * Tests the raw fields, not the reduced getters, and is true when phone or email is
         * non-null and non-empty. For example, phone "" with email null gives false, while email
         * "a@b" alone gives true.
         */
        public boolean isHasContactWay() {
            return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email);
        }

        /**
         * Only the value 1 counts as unlocked; 0, the default when nothing sets the field, and
         * every other number give false.
         */
        public boolean isUnlock() {
            return isUnlock == 1;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public void setContact_data(Contact_Data contact_data) {
            this.contact_data = contact_data;
        }

        public void setCountry(String country) {
            this.country = country;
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
         * Stored raw; getPhone reduces it only when read.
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

        public void setStringroduce(String stringroduce) {
            Stringroduce = stringroduce;
        }

        public void setTkurl(String tkurl) {
            this.tkurl = tkurl;
        }

        public void setTturl(String tturl) {
            this.tturl = tturl;
        }

        /**
         * The website set here is what the next getContact_data call passes to
         * WaitSendUtils.setWebsitesCheck.
         */
        public void setWebsite(String website) {
            this.website = website;
        }

        public void setYturl(String yturl) {
            this.yturl = yturl;
        }
    }
}
