/*
 * Holds the full record of one message in a contact's chat history as a serializable data object.
 * Each field has a plain getter and setter that store the value as given, with no checks, defaults
 * or derived values. A record is therefore only as complete as whatever filled it. Numeric fields
 * start at 0 and String fields at null, so an unset time or code reads the same as an explicit 0.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class HistoryContactDetailBean implements Serializable {

    /**
     * The time fields (autoTime, createTime, deliveredTime, receiveTime, seenTime, sendTime,
     * updateTime) are longs with no unit or clock applied in this class. Each stays 0 until set,
     * so readers should treat 0 as unset.
     */
    private long autoTime;
    /**
     * contactId, contactPhone, formatCode and formatPhone are separate Strings; nothing here keeps
     * the formatted pair consistent with contactPhone.
     */
    private String contactId;
    private String contactPhone;
    private String country;
    private long createTime;
    private String createUser;
    /**
     * deliveredStatus, replyStatus, retryStatus, status and type are int codes whose values are
     * neither checked nor named in this class.
     */
    private int deliveredStatus;
    private long deliveredTime;
    /**
     * Holds error text as given; a null or empty value is stored unchanged, and no status field is
     * updated along with it.
     */
    private String error;
    private String formatCode;
    private String formatPhone;
    /**
     * free, isPersonal, removed and reply are plain ints; any value can be stored and none is
     * interpreted here.
     */
    private int free;
    private String id;
    private int isPersonal;
    private String metaMsgId;
    /**
     * The msg-prefixed Strings (contacts, location, params, template, text, type, url) are kept as
     * raw text and none is parsed, so any structure inside them is up to the code that reads them.
     */
    private String msgContacts;
    private String msgLocation;
    private String msgParams;
    /**
     * msgSize is an int with no unit applied here.
     */
    private int msgSize;
    private String msgTemplate;
    private String msgText;
    private String msgType;
    private String msgUrl;
    /**
     * orgId and userId are Strings in this class, while SmsTemplateBean holds its orgId and userId
     * as longs, so values passed between the two need converting.
     */
    private String orgId;
    /**
     * price is an int with no currency or scale applied here.
     */
    private int price;
    private long receiveTime;
    private String remark;
    private int removed;
    private int reply;
    private int replyStatus;
    private int retryStatus;
    private long seenTime;
    private String sendId;
    private long sendTime;
    /**
     * senderId and senderName are set separately; nothing ties a name to its id.
     */
    private String senderId;
    private String senderName;
    private int status;
    private int type;
    private long updateTime;
    private String updateUser;
    private String userId;
    private String userName;

    public long getAutoTime() {
        return autoTime;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getDeliveredStatus() {
        return deliveredStatus;
    }

    public long getDeliveredTime() {
        return deliveredTime;
    }

    public String getError() {
        return error;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public String getFormatPhone() {
        return formatPhone;
    }

    public int getFree() {
        return free;
    }

    public String getId() {
        return id;
    }

    /**
     * Named getIsPersonal because the field is an int, not a boolean, so the accessor pair exposes
     * a property called isPersonal.
     */
    public int getIsPersonal() {
        return isPersonal;
    }

    public String getMetaMsgId() {
        return metaMsgId;
    }

    public String getMsgContacts() {
        return msgContacts;
    }

    public String getMsgLocation() {
        return msgLocation;
    }

    public String getMsgParams() {
        return msgParams;
    }

    public int getMsgSize() {
        return msgSize;
    }

    public String getMsgTemplate() {
        return msgTemplate;
    }

    public String getMsgText() {
        return msgText;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getPrice() {
        return price;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    public int getReply() {
        return reply;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public int getRetryStatus() {
        return retryStatus;
    }

    public long getSeenTime() {
        return seenTime;
    }

    public String getSendId() {
        return sendId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getStatus() {
        return status;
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

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAutoTime(long autoTime) {
        this.autoTime = autoTime;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDeliveredStatus(int deliveredStatus) {
        this.deliveredStatus = deliveredStatus;
    }

    public void setDeliveredTime(long deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    public void setFormatPhone(String formatPhone) {
        this.formatPhone = formatPhone;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPersonal(int isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setMetaMsgId(String metaMsgId) {
        this.metaMsgId = metaMsgId;
    }

    public void setMsgContacts(String msgContacts) {
        this.msgContacts = msgContacts;
    }

    public void setMsgLocation(String msgLocation) {
        this.msgLocation = msgLocation;
    }

    public void setMsgParams(String msgParams) {
        this.msgParams = msgParams;
    }

    public void setMsgSize(int msgSize) {
        this.msgSize = msgSize;
    }

    public void setMsgTemplate(String msgTemplate) {
        this.msgTemplate = msgTemplate;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setRetryStatus(int retryStatus) {
        this.retryStatus = retryStatus;
    }

    public void setSeenTime(long seenTime) {
        this.seenTime = seenTime;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
