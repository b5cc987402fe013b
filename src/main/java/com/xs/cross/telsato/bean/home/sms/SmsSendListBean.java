/*
 * Plain serializable record of one SMS send task: references to a channel, template, signature and
 * link, timing values, six counters and three prices. Each of its 41 private fields has a getter
 * that returns it unchanged and a setter that returns void. No method derives, checks or defaults
 * anything, so an unset number reads 0 and an unset string reads null. Many field names match
 * SmsDraftBean, but their types often differ, so values cannot be copied across field by field
 * without conversion.
 */
package com.xs.cross.telsato.bean.home.sms;

import java.io.Serializable;

public class SmsSendListBean implements Serializable {
    /**
     * autoTime, createTime, updateTime, sendTime, sendDistTime and difTime are plain longs. The
     * class does no time arithmetic on them, and each reads 0 until set.
     */
    private long autoTime;
    /**
     * channelId, linkId, orgId, signId and userId are long here but String in SmsDraftBean. Moving
     * a draft value into this class needs parsing, such as Long.parseLong("12") giving 12L, which
     * throws NumberFormatException on non-numeric text.
     */
    private long channelId;
    private String channelKey;
    private String content;
    private long createTime;
    private String createUser;
    /**
     * customsId and customsName stay Strings, as in SmsSendListDetailsBean, while most identifiers
     * in this class are long.
     */
    private String customsId;
    private String customsName;
    private long difTime;
    /**
     * draftId is a long, while SmsDraftBean keeps its own id as a String, so comparing the two
     * needs a conversion first.
     */
    private long draftId;
    private long id;
    private long linkId;
    private String linkName;
    private String name;
    /**
     * The six numb counters are stored exactly as set; the class keeps no relation between them
     * and computes no totals or rates.
     */
    private long numb;
    private long numbClick;
    private long numbFail;
    private long numbOpen;
    private long numbSend;
    private long numbSuccess;
    private long orgId;
    /**
     * The three prices are whole longs with no unit or scale recorded here, so they hold no
     * fractional part.
     */
    private long priceReal;
    private long priceRebate;
    private long priceTotal;
    private String reason;
    private String remark;
    /**
     * removed is a long here, while SmsDraftBean and SmsSendListDetailsBean declare it as int.
     */
    private long removed;
    private long sendDistTime;
    private String sendDistZone;
    private long sendTime;
    private long signId;
    private String signName;
    /**
     * status and type are ints with no range checked and no constants defined in this class.
     */
    private int status;
    private String templateChannelKey;
    private String templateId;
    private String templateName;
    /**
     * tos is kept only as the raw string; unlike SmsDraftBean, there is no parsed recipient list
     * beside it.
     */
    private String tos;
    private int type;
    private long updateTime;
    private String updateUser;
    private long userId;

    public long getAutoTime() {
        return autoTime;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getContent() {
        return content;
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

    public long getDifTime() {
        return difTime;
    }

    public long getDraftId() {
        return draftId;
    }

    public long getId() {
        return id;
    }

    public long getLinkId() {
        return linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getName() {
        return name;
    }

    public long getNumb() {
        return numb;
    }

    public long getNumbClick() {
        return numbClick;
    }

    public long getNumbFail() {
        return numbFail;
    }

    public long getNumbOpen() {
        return numbOpen;
    }

    public long getNumbSend() {
        return numbSend;
    }

    public long getNumbSuccess() {
        return numbSuccess;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getPriceReal() {
        return priceReal;
    }

    public long getPriceRebate() {
        return priceRebate;
    }

    public long getPriceTotal() {
        return priceTotal;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public long getRemoved() {
        return removed;
    }

    public long getSendDistTime() {
        return sendDistTime;
    }

    public String getSendDistZone() {
        return sendDistZone;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    public int getStatus() {
        return status;
    }

    public String getTemplateChannelKey() {
        return templateChannelKey;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTos() {
        return tos;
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

    public void setAutoTime(long autoTime) {
        this.autoTime = autoTime;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Returns void, unlike the chaining setDifTime in SmsDraftBean, so calls cannot be chained
     * here.
     */
    public void setDifTime(long difTime) {
        this.difTime = difTime;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumb(long numb) {
        this.numb = numb;
    }

    public void setNumbClick(long numbClick) {
        this.numbClick = numbClick;
    }

    public void setNumbFail(long numbFail) {
        this.numbFail = numbFail;
    }

    public void setNumbOpen(long numbOpen) {
        this.numbOpen = numbOpen;
    }

    public void setNumbSend(long numbSend) {
        this.numbSend = numbSend;
    }

    public void setNumbSuccess(long numbSuccess) {
        this.numbSuccess = numbSuccess;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPriceReal(long priceReal) {
        this.priceReal = priceReal;
    }

    public void setPriceRebate(long priceRebate) {
        this.priceRebate = priceRebate;
    }

    public void setPriceTotal(long priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(long removed) {
        this.removed = removed;
    }

    public void setSendDistTime(long sendDistTime) {
        this.sendDistTime = sendDistTime;
    }

    /**
     * Also returns void, where SmsDraftBean's setSendDistZone returns the bean.
     */
    public void setSendDistZone(String sendDistZone) {
        this.sendDistZone = sendDistZone;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplateChannelKey(String templateChannelKey) {
        this.templateChannelKey = templateChannelKey;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTos(String tos) {
        this.tos = tos;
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
