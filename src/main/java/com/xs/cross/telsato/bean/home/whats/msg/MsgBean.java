/*
 * Models one chat message: audit fields, text and media content, sender, send, receive and seen
 * times, and the local state of a downloaded file, plus text derived for display. getCardBeanList
 * parses the contacts JSON in msgContacts on demand, and getMsgContactsShowText summarizes that
 * list. Each result is cached in its own field, so the first call fixes it for the life of the
 * object. getMsgReactionsText joins the emoji codes of the attached MsgReactionBean list, and
 * setFileProgress throttles progress updates and sets existSd to 1 once progress reaches 100.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonUtils2;
import unnamed.StringUtils;

public class MsgBean implements Serializable {

    /**
     * Parsed form of msgContacts, filled by getCardBeanList on first use; it is package-private
     * and not transient, so default serialization writes it along with the raw JSON.
     */
    List<MsgNameCardBean> cardBeanList;
    private String createUser;
    private long createTime;
    private String updateUser;
    private long updateTime;
    private int removed;
    private String id;
    private String userId;
    private String orgId;
    private String contactId;
    private String msgText;
    private String msgUrl;
    private String msgType;
    private int status;
    private String msgTemplate;
    /**
     * JSON text holding a list of name cards; setMsgContacts replaces it but leaves cardBeanList
     * and msgContactsShowText as they were, so a value set after either getter has run is not
     * reflected there.
     */
    private String msgContacts;
    private String msgLocation;
    private String remark;
    List<MsgReactionBean> msgReactions;
    MsgReferenceBean msgReference;

    private int type; //1 left

    private String sendId;
    private String senderId;
    private String senderName;

    private long msgSize;
    private long duration;
    private long AllDuration;
    private String fileUrl;

    private long sendTime;
    private long seenTime;
    private long receiveTime;
    /**
     * Cache for getMsgContactsShowText; null means not yet computed, and an empty string is stored
     * when there is nothing to show.
     */
    private String msgContactsShowText;
    private String fileSdPath;
    private int existSd;
    /**
     * Progress on a scale where setFileProgress treats 100 as complete; that method is the only
     * code that writes this field.
     */
    private float fileProgress;
    private int replyStatus;

    /**
     * Parses msgContacts once and keeps the list; because the check is for null, a parse that
     * yields null is repeated on every call.
     */
    public List<MsgNameCardBean> getCardBeanList() {
        if (cardBeanList == null) {
            cardBeanList = JsonUtils2.parseListOfClass(msgContacts, MsgNameCardBean.class);
        }
        return cardBeanList;
    }

    /**
     * Builds a label from the card list: with three cards whose first show name is Ann it yields
     * Ann等3个人, with one card just that card's show name, and with none the cache stays null until
     * the check below.
     */
    public String getMsgContactsShowText() {
        if (msgContactsShowText == null) {
            // Called for its side effect of filling cardBeanList, which the branches below read
            // directly.
            getCardBeanList();
            if (cardBeanList.size() > 1) {
                msgContactsShowText = cardBeanList.get(0).getShowName() + "等" + cardBeanList.size() + "个人";
            } else if (cardBeanList.size() == 1) {
                msgContactsShowText = cardBeanList.get(0).getShowName();
            }
        }
        // Covers an empty list and a single card whose show name is null, so the method never
        // returns null and the empty result is cached.
        if (msgContactsShowText == null) {
            msgContactsShowText = "";
        }
        return msgContactsShowText;
    }

    /**
     * Returns the non-blank emoji codes run together, followed by a space and their count when
     * more than one is present; blank codes are skipped and not counted.
     */
    public String getMsgReactionsText() {
        if (msgReactions == null || msgReactions.isEmpty()) {
            return "";
        }
        StringBuilder appendTxt = new StringBuilder();
        int emojNum = 0;
        for (MsgReactionBean msgReaction : msgReactions) {
            if (StringUtils.isBlank(msgReaction.getEmojiCode())) {
                continue;
            }
            appendTxt.append(msgReaction.getEmojiCode());
            emojNum++;
        }
        // Example: codes X, blank, Y give emojNum 2 and the result XY 2; a single code X gives
        // just X, and a list of only blank codes gives an empty string.
        if (emojNum > 1) {
            appendTxt.append(" ").append(emojNum);
        }
        return appendTxt.toString();
    }

    /**
     * With skipSpace false every value is stored. With skipSpace true a value is stored only when
     * it exceeds the stored one by more than 1 or equals 100: from 10, a call with 10.5 is
     * dropped, 11.5 is kept, and any lower value is dropped.
     */
    public void setFileProgress(float fileProgress, boolean skipSpace) {
        if (skipSpace) {
            if (fileProgress - this.fileProgress > 1 || fileProgress == 100) {
                this.fileProgress = fileProgress;
            }
        } else {
            this.fileProgress = fileProgress;
        }
        // Checked after the update, so a call whose value was dropped still sets existSd to 1 if
        // the stored progress is already 100.
        if (this.fileProgress == 100) {
            setExistSd(1);
        }
    }


    public String getContactId() {
        return contactId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getExistSd() {
        return existSd;
    }

    public float getFileProgress() {
        return fileProgress;
    }

    public String getId() {
        return id;
    }

    public String getMsgContacts() {
        return msgContacts;
    }

    public String getMsgLocation() {
        return msgLocation;
    }

    public List<MsgReactionBean> getMsgReactions() {
        return msgReactions;
    }

    public MsgReferenceBean getMsgReference() {
        return msgReference;
    }

    public long getMsgSize() {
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

    /**
     * Only type 1 gives true; every other value, including the default 0, gives false.
     */
    public boolean isLeft() {
        return this.type == 1;
    }


    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setExistSd(int existSd) {
        this.existSd = existSd;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgContacts(String msgContacts) {
        this.msgContacts = msgContacts;
    }

    public void setMsgLocation(String msgLocation) {
        this.msgLocation = msgLocation;
    }

    public void setMsgReactions(List<MsgReactionBean> msgReactions) {
        this.msgReactions = msgReactions;
    }

    public void setMsgReference(MsgReferenceBean msgReference) {
        this.msgReference = msgReference;
    }

    public void setMsgSize(long msgSize) {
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

}
