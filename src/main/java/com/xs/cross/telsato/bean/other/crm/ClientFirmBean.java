/*
 * Holds one CRM company: identity and platform fields, the phones, emails, websites and socials
 * lists, staff and main-contact lists of ClientContactBean, stage and tag data, and a cached
 * Contact_Data. addOne prepares the bean for editing by giving each empty list one blank entry,
 * and it can create one blank staff contact through ClientContactBean.addOne and setSource. The
 * website helpers treat the first entry of websites as the single URL and create that entry on
 * write. getContact_data builds its value from this bean on the first call and keeps it until
 * setContact_data(null) is called.
 */
package com.xs.cross.telsato.bean.other.crm;

import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CrmClientUtils;
import unnamed.ListUtil;
import unnamed.StringUtils;

public class ClientFirmBean implements Serializable {
    String address;
    String companyName;
    String companyRevenue;
    /**
     * Cache filled lazily by getContact_data; null means it has not been built yet.
     */
    Contact_Data contact_data;
    String countryCode;
    String countryId;
    String createTime;
    List<ClientEmailBean> emails;
    String establishmentYears;
    String fax;
    String id;
    String industry;
    long lastContactTime;
    /**
     * Kept apart from staffs; addOne and the other helpers in this class never touch this list.
     */
    List<ClientContactBean> mainContact;
    String mainProduct;
    List<ClientPhoneBean> phones;
    String platformId;
    int platformType;
    String postcode;
    String purchaseProduct;
    String remark;
    String scaleName;
    Integer scaleType;
    List<ClientSocialBean> socials;
    int sourceType;
    int staffNum;
    List<ClientContactBean> staffs;
    String stageName;
    /**
     * Defaults to 1 rather than 0 until setStageType or a direct field write changes it.
     */
    int stageType = 1;
    List<MailboxTagBean> tagInfoList;
    List<Integer> tags;
    ClientThirdPartyDataBean thirdPartyData;
    String updateTime;
    /**
     * getWebsiteUrl and setWebsiteUrl read and write only index 0; any further entries are kept
     * but ignored by them.
     */
    List<CheckBean> websites;

    /**
     * Gives phones, emails, websites and socials one blank entry each when ListUtil reports them
     * empty, and leaves non-empty lists as they are. The flag decides staffs: when skipStaffs is
     * true the list is set to null even if it held contacts, and when it is false an empty staffs
     * list gets one blank contact. For example, a firm with one website and skipStaffs false ends
     * with that website unchanged, one blank phone, email and social, and one blank staff contact.
     */
    public void addOne(boolean skipStaffs) {
        if (ListUtil.isEmpty(phones)) {
            phones = new ArrayList<>();
            phones.add(new ClientPhoneBean());
        }
        if (ListUtil.isEmpty(emails)) {
            emails = new ArrayList<>();
            emails.add(new ClientEmailBean());
        }
        if (ListUtil.isEmpty(websites)) {
            websites = new ArrayList<>();
            websites.add(new CheckBean());
        }
        if (ListUtil.isEmpty(socials)) {
            socials = new ArrayList<>();
            socials.add(new ClientSocialBean());
        }
        if (skipStaffs) {
            // Setting null discards any existing staff entries, not only an empty list.
            staffs = null;
        } else if (ListUtil.isEmpty(staffs)) {
            staffs = new ArrayList<>();
            ClientContactBean clientContactBean = new ClientContactBean();
            // The blank staff contact gets its own blank phone, email and social from its addOne,
            // then setSource(-2) writes -2 into both its sourceType and its platformType.
            clientContactBean.addOne().setSource(-2);
            staffs.add(clientContactBean);
        }
    }

    /**
     * Builds check data from this firm via CrmClientUtils once; later calls return the cached
     * object even after other fields change.
     */
    public Contact_Data getContact_data() {
        if (contact_data == null) {
            contact_data = CrmClientUtils.buildFirmCheckData(this);
        }
        return contact_data;
    }

    /**
     * Passes platformId before id to StringUtils.firstNonEmptyOf, in the same order
     * ClientContactBean uses.
     */
    public String getMyPid() {
        return StringUtils.firstNonEmptyOf(getPlatformId(), getId());
    }

    public String getWebsiteUrl() {
        // Returns an empty string for a null or empty list, and otherwise whatever the first
        // entry's getVal returns.
        return (websites == null || websites.isEmpty()) ? "" : this.websites.get(0).getVal();
    }

    /**
     * Keeps sourceType and platformType equal by writing the same value to both; unlike
     * ClientContactBean.setSource it returns nothing, so it cannot be chained.
     */
    public void setSource(int sourceType) {
        this.sourceType = sourceType;
        this.platformType = sourceType;
    }

    /**
     * Creates the list and a first CheckBean when they are missing, then overwrites only the first
     * entry's value. For example, with websites null, setWebsiteUrl(u) leaves a one-entry list
     * whose value is u; with three entries, only the first changes and the other two stay.
     */
    public void setWebsiteUrl(String url) {
        if (this.websites == null) {
            this.websites = new ArrayList<>();
        }
        if (this.websites.isEmpty()) {
            // The new entry goes into whatever list websites refers to, including a list passed in
            // through setWebsites.
            this.websites.add(new CheckBean());
        }
        this.websites.get(0).setVal(url);
    }

    public String getAddress() {
        return this.address;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCompanyRevenue() {
        return this.companyRevenue;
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

    public String getEstablishmentYears() {
        return this.establishmentYears;
    }

    public String getFax() {
        return this.fax;
    }

    public String getId() {
        return this.id;
    }

    public String getIndustry() {
        return this.industry;
    }

    public long getLastContactTime() {
        return this.lastContactTime;
    }

    public List<ClientContactBean> getMainContact() {
        return this.mainContact;
    }

    public String getMainProduct() {
        return this.mainProduct;
    }

    /**
     * Returns platformType after CrmClientUtils.normalizeType, whereas getPlatformType returns the
     * raw value.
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

    public String getPostcode() {
        return this.postcode;
    }

    public String getPurchaseProduct() {
        return this.purchaseProduct;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getScaleName() {
        return this.scaleName;
    }

    public Integer getScaleType() {
        return this.scaleType;
    }

    public List<ClientSocialBean> getSocials() {
        return this.socials;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getStaffNum() {
        return this.staffNum;
    }

    public List<ClientContactBean> getStaffs() {
        return this.staffs;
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

    public List<CheckBean> getWebsites() {
        return this.websites;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyRevenue(String companyRevenue) {
        this.companyRevenue = companyRevenue;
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

    public void setEstablishmentYears(String establishmentYears) {
        this.establishmentYears = establishmentYears;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLastContactTime(long lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public void setMainContact(List<ClientContactBean> mainContact) {
        this.mainContact = mainContact;
    }

    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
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

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setPurchaseProduct(String purchaseProduct) {
        this.purchaseProduct = purchaseProduct;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScaleType(Integer scaleType) {
        this.scaleType = scaleType;
    }

    public void setSocials(List<ClientSocialBean> socials) {
        this.socials = socials;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStaffNum(int staffNum) {
        this.staffNum = staffNum;
    }

    public void setStaffs(List<ClientContactBean> staffs) {
        this.staffs = staffs;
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

    public void setWebsites(List<CheckBean> websites) {
        this.websites = websites;
    }
}
