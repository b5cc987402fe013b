/*
 * Holds one CRM contact: name, job and location strings, lists of phones, emails and socials, a
 * link to the owning company bean and a cached Contact_Data. addOne and setSource both return
 * this, so a blank entry can be made in one chain, as ClientFirmBean does for its staff.
 * getContact_data builds its value from the bean's own fields on the first call and keeps it, so
 * fields changed afterwards are not reflected until setContact_data(null) clears the cache.
 * getMyPid and getMyPlatformType give derived values rather than the raw fields.
 */
package com.xs.cross.telsato.bean.other.crm;

import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CrmClientUtils;
import unnamed.ListUtil;
import unnamed.StringUtils;

public class ClientContactBean implements Serializable {
    private String address;
    private String briefIntroduction;
    private String companyId;
    /**
     * Package-private, like several fields here, so classes in this package can read or write it
     * without going through the accessors.
     */
    ClientFirmBean companyInfo;
    private String contactName;
    /**
     * Cache filled lazily by getContact_data; null means it has not been built yet.
     */
    Contact_Data contact_data;
    private String countryCode;
    private String countryId;
    String createTime;
    private List<ClientEmailBean> emails;
    private Integer genderType;
    private String id;
    private String industry;
    private String jobTitle;
    long lastContactTime;
    private List<ClientPhoneBean> phones;
    private String platformId;
    private int platformType;
    private String remark;
    String scaleName;
    private List<ClientSocialBean> socials;
    private int sourceType;
    String stageName;
    /**
     * Defaults to 1 rather than the int default 0 until setStageType or a direct field write
     * changes it.
     */
    private int stageType = 1;
    List<MailboxTagBean> tagInfoList;
    private List<Integer> tags;
    private ClientThirdPartyDataBean thirdPartyData;
    String updateTime;

    /**
     * Gives each of phones, emails and socials that ListUtil reports empty a new list holding one
     * blank entry, and leaves non-empty lists untouched. For example, a contact with two phones
     * and no emails ends with the same two phones, one blank email and one blank social. Returns
     * this for chaining with setSource.
     */
    public ClientContactBean addOne() {
        if (ListUtil.isEmpty(phones)) {
            // A fresh list replaces the old reference, so a caller still holding the previous
            // empty list will not see the blank entry.
            phones = new ArrayList<>();
            phones.add(new ClientPhoneBean());
        }
        if (ListUtil.isEmpty(emails)) {
            emails = new ArrayList<>();
            emails.add(new ClientEmailBean());
        }
        if (ListUtil.isEmpty(socials)) {
            socials = new ArrayList<>();
            socials.add(new ClientSocialBean());
        }
        return this;
    }

    /**
     * Reads the name from the linked company bean and returns an empty string, not null, when no
     * company is linked, so callers can use it without a null check.
     */
    public String getCompanyName() {
        if (companyInfo != null) {
            return companyInfo.getCompanyName();
        }
        return "";
    }

    /**
     * Builds the check data from this contact via CrmClientUtils once and returns that same object
     * on later calls; other setters do not invalidate it.
     */
    public Contact_Data getContact_data() {
        if (contact_data == null) {
            contact_data = CrmClientUtils.buildContactCheckData(this);
        }
        return contact_data;
    }

    /**
     * Passes platformId first and id second to StringUtils.firstNonEmptyOf, so platformId is
     * considered before id.
     */
    public String getMyPid() {
        return StringUtils.firstNonEmptyOf(getPlatformId(), getId());
    }

    /**
     * Writes the same value into both sourceType and platformType, keeping them equal, whereas
     * setSourceType and setPlatformType each change only one of them. Returns this for chaining.
     */
    public ClientContactBean setSource(int sourceType) {
        this.sourceType = sourceType;
        this.platformType = sourceType;
        return this;
    }

    public String getAddress() {
        return this.address;
    }

    public String getBriefIntroduction() {
        return this.briefIntroduction;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public ClientFirmBean getCompanyInfo() {
        return this.companyInfo;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public List<ClientEmailBean> getEmails() {
        return this.emails;
    }

    public Integer getGenderType() {
        return this.genderType;
    }

    public String getId() {
        return this.id;
    }

    public String getIndustry() {
        return this.industry;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public long getLastContactTime() {
        return this.lastContactTime;
    }

    /**
     * Returns platformType after CrmClientUtils.normalizeType, whereas getPlatformType returns the
     * raw stored value.
     */
    public int getMyPlatformType() {
        return CrmClientUtils.normalizeType(getPlatformType());
    }

    public List<ClientPhoneBean> getPhones() {
        return this.phones;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public int getPlatformType() {
        return this.platformType;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getScaleName() {
        return this.scaleName;
    }

    public List<ClientSocialBean> getSocials() {
        return this.socials;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getStageName() {
        return this.stageName;
    }

    public int getStageType() {
        return this.stageType;
    }

    public List<MailboxTagBean> getTagInfoList() {
        return this.tagInfoList;
    }

    public List<Integer> getTags() {
        return this.tags;
    }

    public ClientThirdPartyDataBean getThirdPartyData() {
        return this.thirdPartyData;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyInfo(ClientFirmBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Passing null clears the cache, so the next getContact_data call rebuilds it from the current
     * fields.
     */
    public void setContact_data(Contact_Data contact_data) {
        this.contact_data = contact_data;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmails(List<ClientEmailBean> emails) {
        this.emails = emails;
    }

    public void setGenderType(Integer genderType) {
        this.genderType = genderType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastContactTime(long lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public void setPhones(List<ClientPhoneBean> phones) {
        this.phones = phones;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setSocials(List<ClientSocialBean> socials) {
        this.socials = socials;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public void setTagInfoList(List<MailboxTagBean> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setThirdPartyData(ClientThirdPartyDataBean thirdPartyData) {
        this.thirdPartyData = thirdPartyData;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
