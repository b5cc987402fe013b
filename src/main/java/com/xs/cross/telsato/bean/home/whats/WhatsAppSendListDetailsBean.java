/*
 * Carries one message record from a WhatsApp send list: ids tying it to a contact, a send, a
 * sender, an organisation and a user, the message content in several alternative fields, and a
 * series of timestamps. Every field is private with a plain getter and setter, and nothing is
 * validated or derived. Unset numbers and times read as 0, and unset strings read as null.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class WhatsAppSendListDetailsBean implements Serializable {
    private int contactId;
    private String contactPhone;
    private long createTime;
    private String createUser;
    private int id;
    private String msgContacts;
    private String msgLocation;
    private String msgTemplate;
    /**
     * Typed as Object rather than String, so it holds whatever shape was set. Callers must check
     * its runtime type before casting.
     */
    private Object msgText;
    /**
     * msgType is a String, while type further down is an int. They are separate fields and neither
     * is checked against the other.
     */
    private String msgType;
    private String msgUrl;
    private int orgId;
    /**
     * An int, so it holds whole units only and cannot represent fractional prices.
     */
    private int price;
    /**
     * The create, receive, seen, send and update times are longs stored exactly as set, with no
     * unit conversion in this class. Each reads 0 until set.
     */
    private long receiveTime;
    private String remark;
    /**
     * An int code rather than a boolean, and this class assigns it no meaning.
     */
    private int removed;
    private int replyStatus;// 回复
    private long seenTime;
    /**
     * sendId and senderId are separate plain ints that sit side by side with no check between
     * them. Take care not to swap them when filling the record.
     */
    private int sendId;
    private long sendTime;
    private int senderId;
    private String senderName;
    /**
     * status and type are raw int codes with no meaning assigned here, and both default to 0.
     */
    private int status;
    private int type;
    private long updateTime;
    private String updateUser;
    private int userId;
    public int getContactId() {
        return contactId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getId() {
        return id;
    }

    public String getMsgContacts() {
        return msgContacts;
    }

    public String getMsgLocation() {
        return msgLocation;
    }

    public String getMsgTemplate() {
        return msgTemplate;
    }

    public Object getMsgText() {
        return msgText;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public int getOrgId() {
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

    public int getReplyStatus() {
        return replyStatus;
    }

    public long getSeenTime() {
        return seenTime;
    }

    public int getSendId() {
        return sendId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSenderId() {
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

    public int getUserId() {
        return userId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgContacts(String msgContacts) {
        this.msgContacts = msgContacts;
    }

    public void setMsgLocation(String msgLocation) {
        this.msgLocation = msgLocation;
    }

    public void setMsgTemplate(String msgTemplate) {
        this.msgTemplate = msgTemplate;
    }

    /**
     * Stores the reference given, of any type, including null.
     */
    public void setMsgText(Object msgText) {
        this.msgText = msgText;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setOrgId(int orgId) {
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

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setSeenTime(long seenTime) {
        this.seenTime = seenTime;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderId(int senderId) {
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

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
