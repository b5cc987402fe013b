/*
 * Plain record holding one phone number with its contact, country, platform, template and
 * signature data, a price, a status and a taskId. It has 32 private fields, each with a getter
 * that returns it unchanged and a void setter, and no derived values or checks. Unlike
 * SmsSendListBean and SmsDraftBean it does not implement Serializable, so Java serialization of it
 * fails as it stands. Types for field names shared with those classes also differ in several
 * places.
 */
package com.xs.cross.telsato.bean.home.sms;

public class SmsSendListDetailsBean {
    private long channelId;
    private String channelKey;
    private long companyId;
    private long contactId;
    private String contactName;
    private String country;
    /**
     * country and countryFlag are separate strings, and nothing here derives one from the other.
     */
    private String countryFlag;
    private long createTime;
    private String createUser;
    private String customsId;
    private String customsName;
    private long id;
    private long numb;
    /**
     * phone is stored as given; no formatting or validation happens in this class.
     */
    private String phone;
    private String platformName;
    /**
     * price is an int, while SmsSendListBean stores its prices as long, so values above 2147483647
     * do not fit here.
     */
    private int price;
    private String reason;
    private String remark;
    /**
     * removed is an int, as in SmsDraftBean, but a long in SmsSendListBean.
     */
    private int removed;
    private long sendTime;
    /**
     * signId is a String, as in SmsDraftBean, while SmsSendListBean declares it as long.
     */
    private String signId;
    private String signName;
    /**
     * source, status and type are ints with no constants or range checks in this class; an unset
     * one reads 0, which cannot be told apart from a stored 0.
     */
    private int source;
    private int status;
    /**
     * taskId has the same long type as SmsSendListBean's id, so the two compare directly without
     * conversion.
     */
    private long taskId;
    private String templateChannelKey;
    /**
     * templateId is a long here but a String in SmsDraftBean and SmsSendListBean, so comparing
     * across them needs conversion; "42" must be parsed to 42L first.
     */
    private long templateId;
    private String templateName;
    private int type;
    private long updateTime;
    private String updateUser;
    private long userId;

    public long getChannelId() {
        return channelId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCustomsId() {
        return customsId;
    }

    public String getCustomsName() {
        return customsName;
    }

    public long getId() {
        return id;
    }

    public long getNumb() {
        return numb;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTemplateChannelKey() {
        return templateChannelKey;
    }

    public long getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCustomsId(String customsId) {
        this.customsId = customsId;
    }

    public void setCustomsName(String customsName) {
        this.customsName = customsName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumb(long numb) {
        this.numb = numb;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTemplateChannelKey(String templateChannelKey) {
        this.templateChannelKey = templateChannelKey;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
