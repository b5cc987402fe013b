/*
 * Carries one conversation summary for a contact: audit fields, the contact's avatar and names,
 * sender, first and last message ids, the last message text, type and time, an unread count, flags
 * and waiting figures. It has no logic: each getter returns its field and each setter overwrites
 * it, so no value is derived from or checked against another.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;

public class MsgPoolBean implements Serializable {

    /**
     * Fields have no access modifier, so classes in this package can read and write them without
     * going through the accessors.
     */
    String createUser;
    long createTime;
    String updateUser;
    long updateTime;
    String id;
    String orgId;
    String contactId;
    String senderId;
    String senderName;
    String contactAvatar;
    String contactShortname;
    String contactName;
    /**
     * Message ids stored as plain strings; nothing here ties them to MsgBean records.
     */
    String lastMsgId;
    String firstMsgId;
    String msgType;
    long lastMsgTime;
    /**
     * Unread count held as a long; the setter stores any value, negatives included, without
     * adjustment.
     */
    long msgUnread;
    /**
     * Flag held as an int, so its accessors are getIsPersonal and setIsPersonal and any integer is
     * accepted.
     */
    int isPersonal;
    /**
     * Text of the last message kept alongside lastMsgId and lastMsgTime; the three are set
     * separately and are not checked against each other.
     */
    String lastMsg;
    int removed;
    int status;
    /**
     * waitMinutes and waitTime are stored independently; setting one never updates the other, so
     * callers that use both must keep them consistent.
     */
    long waitMinutes;
    long waitTime;

    public String getContactAvatar() {
        return contactAvatar;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactShortname() {
        return contactShortname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getFirstMsgId() {
        return firstMsgId;
    }

    public String getId() {
        return id;
    }

    public int getIsPersonal() {
        return isPersonal;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public long getMsgUnread() {
        return msgUnread;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getRemoved() {
        return removed;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public long getWaitMinutes() {
        return waitMinutes;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactShortname(String contactShortname) {
        this.contactShortname = contactShortname;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setFirstMsgId(String firstMsgId) {
        this.firstMsgId = firstMsgId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPersonal(int isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgUnread(long msgUnread) {
        this.msgUnread = msgUnread;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setWaitMinutes(long waitMinutes) {
        this.waitMinutes = waitMinutes;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
