/*
 * Holds one company's profile in two parts: a CompanyBean with the firm's identity, registration,
 * contact and link fields, and a CountryInfoBean3 for its country, each reached through a plain
 * getter and setter on the outer bean. Nearly all of CompanyBean is stored and returned unchanged.
 * The only derived values are getOneString, which passes email and then phone to
 * StringUtils.firstNonEmptyOf, and isHasContactWay, which negates StringUtils.isBlank on that
 * result. Both read through the getters at call time, so they reflect the latest setEmail or
 * setPhone and cache nothing.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;

import unnamed.StringUtils;

/**
 * 公司Bean
 *
 */
public class Customs3FirmInfoBean implements Serializable {
    /**
     * Package-private, so classes in this package can read or assign it without the setter; it
     * stays null until set, and getCompany then returns null, so callers must check before reading
     * company fields.
     */
    CompanyBean company;
    /**
     * The country is kept beside the company rather than inside it; CompanyBean also has its own
     * country text and countryId, and nothing here keeps the two in step.
     */
    CountryInfoBean3 country;

    public CompanyBean getCompany() {
        return company;
    }

    public CountryInfoBean3 getCountry() {
        return country;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setCountry(CountryInfoBean3 country) {
        this.country = country;
    }

    /**
     * Static nested, so it can be created without an outer Customs3FirmInfoBean; it implements
     * Serializable itself because Java serialization requires every non-transient field's object,
     * including the outer bean's company field, to be serializable.
     */
    public static class CompanyBean implements Serializable {
        /**
         * Separate from introduce below; each has its own getter and setter, and neither is copied
         * into the other.
         */
        private String Stringroduce;
        private String address;
        private String city;
        /**
         * The int ids and flags default to 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int cityId;
        private String companyId;
        private int companyType;
        /**
         * Not consulted by getOneString or isHasContactWay; those look only at email and phone.
         */
        private Contact_Data contact_data;
        private String country;
        private int countryId;
        private String email;
        private String fburl;
        private String industry;
        private String introduce;
        /**
         * isFavor, isMonitor and isUnlock are ints, not booleans; this class gives no meaning to
         * any value, and callers compare them themselves.
         */
        private int isFavor;
        private int isMonitor;
        private int isUnlock;
        private String isurl;
        private String liurl;
        private String location;
        private String logo;
        private String name;
        private String phone;
        private String postcode;
        private String province;
        private int provinceId;
        private String pturl;
        private String registerCapital;
        private String registerDate;
        private String registerNumber;
        private String registerPerson;
        private String registerState;
        private String registerType;
        private String scope;
        private String tkurl;
        private String tturl;
        private String website;
        /**
         * An int like the flags above; it is stored and returned as is, with no check against
         * website.
         */
        private int website_valid;
        private String yturl;

        /**
         * The argument order is email, then phone; the result depends entirely on
         * StringUtils.firstNonEmptyOf, and nothing is cached, so each call re-reads both fields.
         */
        public String getOneString(){
            return StringUtils.firstNonEmptyOf(getEmail(), getPhone());
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public int getCompanyType() {
            return companyType;
        }

        public Contact_Data getContact_data() {
            return contact_data;
        }

        public String getCountry() {
            return country;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getEmail() {
            return email;
        }

        public String getFburl() {
            return fburl;
        }

        public String getIndustry() {
            return industry;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getIsFavor() {
            return isFavor;
        }

        public int getIsMonitor() {
            return isMonitor;
        }

        public int getIsUnlock() {
            return isUnlock;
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

        public int getProvinceId() {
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

        /**
         * The getter and setter keep the capitalized field name, so the property is Stringroduce,
         * not introduce.
         */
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

        public int getWebsite_valid() {
            return website_valid;
        }

        public String getYturl() {
            return yturl;
        }

        /**
         * An is-prefixed boolean getter with no field or setter behind it, so bean tools see a
         * read-only property hasContactWay; it calls getOneString on every call and is true only
         * when StringUtils.isBlank rejects that result.
         */
        public boolean isHasContactWay() {
            return !StringUtils.isBlank(getOneString());
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public void setContact_data(Contact_Data contact_data) {
            this.contact_data = contact_data;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCountryId(int countryId) {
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

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIsFavor(int isFavor) {
            this.isFavor = isFavor;
        }

        public void setIsMonitor(int isMonitor) {
            this.isMonitor = isMonitor;
        }

        public void setIsUnlock(int isUnlock) {
            this.isUnlock = isUnlock;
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

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceId(int provinceId) {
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

        /**
         * The parameter differs from the field only in case, so the bare assignment targets the
         * field without needing this.
         */
        public void setStringroduce(String stringroduce) {
            Stringroduce = stringroduce;
        }

        public void setTkurl(String tkurl) {
            this.tkurl = tkurl;
        }

        public void setTturl(String tturl) {
            this.tturl = tturl;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public void setWebsite_valid(int website_valid) {
            this.website_valid = website_valid;
        }

        public void setYturl(String yturl) {
            this.yturl = yturl;
        }
    }
}
