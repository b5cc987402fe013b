/*
 * Carries one company record from a search result, adding identity, location, registration,
 * contact and social-link fields to BaseSearchBean. Most members are plain accessors. Two getters
 * derive a value on first read and cache it in a field: the contact bundle built from phone, email
 * and website, and the logo taken from imgs when none was set. Because those caches fill on first
 * read, later calls to setPhone, setEmail, setWebsite or setImgs do not change what those getters
 * return. Several setters return this so a record can be built by chaining.
 */
package com.xs.cross.telsato.bean.home.search.firm;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.BaseSearchBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.area.CountryBean;

import unnamed.SelectOptionUtils;

/**
 * 公司信息返回
 */

public class CompanySearchBean extends BaseSearchBean {

    private String address;
    private String addressDetail;
    /**
     * Area ids are ints, so an absent id reads as 0 rather than null, and callers cannot tell
     * unset from a real zero.
     */
    private int cityId;
    private long companyId;
    private String country;
    private String countryFlag;
    private int countryId;
    private long createTime;
    private String createUser;
    private int districtId;
    private String email;
    private String employees;
    private String fbUrl;
    private long id;
    private String imgs;
    private String industry;
    /**
     * Typed as Object, so its runtime shape depends on whatever was stored. Callers must check the
     * type before casting.
     */
    private Object industryJson;
    private String introduce;
    private int isFavor;
    private String isUrl;
    private long lastMailTime;
    private long lastSmsTime;
    private String liUrl;
    private String location;
    private int mvalue;
    private String name;
    private String nameEn;
    private String nameLocal;
    private String newsJson;
    private String phone;
    private String placeId;
    /**
     * Two public fields sit beside the private platformId and are read and written directly.
     * getPlatformId and setPlatformId touch only platformId and never platform_id.
     */
    private String platformId;
    public String platform_id;
    public String platform_type;
    private String postcode;
    private int provinceId;
    private String registerCapital;
    private String registerDate;
    private String registerNumber;
    private String registerPerson;
    private String registerState;
    private String registerType;
    private int removed;
    private String scope;
    private String searchId;
    /**
     * Public as well as wrapped by getSource and setSource, so direct writes and setter writes
     * reach the same int.
     */
    public int source;
    private String staffJson;
    private String ttUrl;
    private int updateTime;
    private String updateUser;
    private String website;
    private String wsUrl;
    /**
     * May stay empty. getLogo then fills it from imgs and keeps the result.
     */
    private String logo;

    /**
     * Not derived from country or countryId in this class. It stays null until setCountryBean is
     * called.
     */
    private CountryBean countryBean;

    /**
     * Package-private cache for getContact_data. It is null until that method first runs.
     */
    Contact_Data contact_data;
    /**
     * Builds the bundle from phone, email and website on the first call and returns the same
     * instance afterwards. For example, calling setPhone after the first read leaves the returned
     * bundle holding the old phone unless contact_data is set back to null.
     */
    public Contact_Data getContact_data(){
        if(contact_data == null){
            contact_data = new Contact_Data(phone,email,website);
        }
        return contact_data;
    }
    /**
     * When logo is null or empty, it is replaced by what SelectOptionUtils.getFirstJsonString
     * returns for imgs, and that value is stored. A non-empty logo, whether set directly or
     * derived earlier, is returned as is. If the derived value is itself empty, the lookup runs
     * again on the next call.
     */
    public String getLogo() {
        if(TextUtils.isEmpty(logo)){
            logo = SelectOptionUtils.getFirstJsonString(imgs);
        }
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getCityId() {
        return cityId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCountry() {
        return country;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public int getCountryId() {
        return countryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployees() {
        return employees;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the raw imgs text. getLogo reads it only as the fallback source when logo is empty.
     */
    public String getImgs() {
        return imgs;
    }

    public String getIndustry() {
        return industry;
    }

    public Object getIndustryJson() {
        return industryJson;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public String getIsUrl() {
        return isUrl;
    }

    public long getLastMailTime() {
        return lastMailTime;
    }

    public long getLastSmsTime() {
        return lastSmsTime;
    }

    public String getLiUrl() {
        return liUrl;
    }

    public String getLocation() {
        return location;
    }

    public int getMvalue() {
        return mvalue;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public String getNewsJson() {
        return newsJson;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Returns only the private platformId. The public platform_id field is separate and may
     * differ.
     */
    public String getPlatformId() {
        return platformId;
    }

    public String getPostcode() {
        return postcode;
    }

    public int getProvinceId() {
        return provinceId;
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

    public int getRemoved() {
        return removed;
    }

    public String getScope() {
        return scope;
    }

    public String getSearchId() {
        return searchId;
    }

    public int getSource() {
        return source;
    }

    public String getStaffJson() {
        return staffJson;
    }

    public String getTtUrl() {
        return ttUrl;
    }

    /**
     * Unlike createTime, which is a long, this time value is held as an int.
     */
    public int getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getWebsite() {
        return website;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    /**
     * Changes only the field. A contact bundle already built by getContact_data keeps the previous
     * email, and the same holds for setPhone and setWebsite.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployees(String employees) {
        this.employees = employees;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns this so it can be chained with the other fluent setters: setImgs, setLocation,
     * setPlaceId, setPlatformId, setPostcode and setSearchId. The remaining setters return void.
     */
    public CompanySearchBean setIsFavor(int isFavor) {
        this.isFavor = isFavor;
        return this;
    }

    /**
     * Does not reset logo, so a logo already derived by getLogo from the old imgs stays in place.
     */
    public CompanySearchBean setImgs(String imgs) {
        this.imgs = imgs;
        return this;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustryJson(Object industryJson) {
        this.industryJson = industryJson;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsUrl(String isUrl) {
        this.isUrl = isUrl;
    }

    public void setLastMailTime(long lastMailTime) {
        this.lastMailTime = lastMailTime;
    }

    public void setLastSmsTime(long lastSmsTime) {
        this.lastSmsTime = lastSmsTime;
    }

    public void setLiUrl(String liUrl) {
        this.liUrl = liUrl;
    }

    public CompanySearchBean setLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * Setting null or an empty string lets getLogo fall back to imgs again on the next read.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMvalue(int mvalue) {
        this.mvalue = mvalue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setNewsJson(String newsJson) {
        this.newsJson = newsJson;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CompanySearchBean setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    /**
     * Updates only platformId. The public platform_id field keeps its own value.
     */
    public CompanySearchBean setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public CompanySearchBean setPostcode(String postcode) {
        this.postcode = postcode;
        return this;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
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

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public CompanySearchBean setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStaffJson(String staffJson) {
        this.staffJson = staffJson;
    }

    public void setTtUrl(String ttUrl) {
        this.ttUrl = ttUrl;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }
}
