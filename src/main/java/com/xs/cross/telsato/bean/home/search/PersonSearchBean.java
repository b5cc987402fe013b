/*
 * Holds one person record from a search result as a plain bean. Each private field has a getter
 * and a setter that store and return the value unchanged, with no validation, defaults or derived
 * values. It extends BaseSearchBean and embeds a CompanySearchBean in companyData next to the flat
 * companyId and companyName, and nothing here keeps these in step. Time fields come in two widths:
 * createTime and updateTime are int, while lastMailTime and lastSmsTime are long.
 */
package com.xs.cross.telsato.bean.home.search;

import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;

public class PersonSearchBean extends BaseSearchBean{

    /**
     * contactId and id are separate long values, and no code here relates one to the other, so
     * each must be set from its own source.
     */
    private long contactId;
    /**
     * Stored as int, so a value outside the int range has to be narrowed before setCreateTime is
     * called, while the long time fields further down accept wider values as they are.
     */
    private int createTime;
    private String createUser;
    private long id;
    private String name;
    private String sex;
    private int source;
    private int updateTime;
    private String updateUser;
    /**
     * Nested company object kept alongside companyId and companyName. Setting it does not update
     * either of those fields, and getCompanyData returns whatever was last set, including null
     * when nothing was.
     */
    private CompanySearchBean companyData;
    private String companyName;
    private String title;
    private String nameEn;
    private String photo;
    private String country;
    /**
     * Declared int here, unlike the long id and contactId, so a company id above Integer.MAX_VALUE
     * cannot be held without overflow when it is narrowed to fit.
     */
    private int companyId;
    private String email;
    private String phone;
    private String birthDate;
    /**
     * liUrl, fbUrl, ttUrl, wsUrl and isUrl are independent strings. None is checked, trimmed or
     * normalised when set, and any of them may be null.
     */
    private String liUrl;
    private String fbUrl;
    private String ttUrl;
    private String wsUrl;
    private String isUrl;
    private long lastMailTime;
    private long lastSmsTime;
    /**
     * removed and isFavor are int flags rather than booleans, so callers compare them against
     * numbers. The setters accept any int.
     */
    private int removed;
    /**
     * resumeJson and industryJson are held as raw strings that nothing in this class parses.
     * industry is a separate plain string with no link kept to industryJson.
     */
    private String resumeJson;
    private String industryJson;
    private String industry;
    private int isFavor;
    private String nameLocal;

    public String getBirthDate() {
        return birthDate;
    }

    public CompanySearchBean getCompanyData() {
        return companyData;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getContactId() {
        return contactId;
    }

    public String getCountry() {
        return country;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getEmail() {
        return email;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public long getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryJson() {
        return industryJson;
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

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRemoved() {
        return removed;
    }

    public String getResumeJson() {
        return resumeJson;
    }

    public String getSex() {
        return sex;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getTtUrl() {
        return ttUrl;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCompanyData(CompanySearchBean companyData) {
        this.companyData = companyData;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustryJson(String industryJson) {
        this.industryJson = industryJson;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setResumeJson(String resumeJson) {
        this.resumeJson = resumeJson;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }
}
