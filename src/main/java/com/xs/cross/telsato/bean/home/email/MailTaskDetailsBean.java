/*
 * Holds one mail task's data as a mutable, serializable record: owner and organization ids, status
 * and type codes, channel, price figures, audit users and times, delivery counters, sender,
 * scheduling, link, template, subject, content, recipients, reply address and attachments. Every
 * field is private, starts at zero or null, and is read and written only through its getter and
 * setter. These store and return values as given, with no checks or conversions. Most setters
 * return this so calls can be chained, for example new MailTaskDetailsBean().setId(7).setName(n).
 * setSubject and setSubjects return void and end such a chain.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

/**
 * Implements Serializable without its own serialization code, so every field, including content
 * and tos, goes into the default serialized form.
 */
public class MailTaskDetailsBean implements Serializable {

    /**
     * Starts at 0 until set, and nothing here tells an unset id apart from a real id of 0.
     */
    private int id;
    private int userId;
    private int orgId;
    /**
     * status, type and removed are raw int codes; this class defines no allowed values and accepts
     * any int.
     */
    private int status;
    private int type;
    /**
     * channelId and channelKey are stored independently; setting one does not look up or update
     * the other.
     */
    private int channelId;
    private String channelKey;
    /**
     * The four price fields are plain ints with no relation enforced between them, and the setters
     * store whatever value arrives, so any total a caller computes must stay within int range
     * before it is set.
     */
    private int price;
    private int priceTotal;
    private int priceReal;
    private int priceRebate;
    private String name;
    private String remark;
    private int removed;
    private String createUser;
    /**
     * createTime, updateTime, sendTime and sendDistTime are longs holding whatever time value the
     * caller sets; no unit or clock is applied here.
     */
    private long createTime;
    private String updateUser;
    private long updateTime;
    /**
     * The delivery counters are independent ints. Nothing here keeps numbSuccess plus numbFail
     * equal to numbSend, or numbOpen and numbClick within it, so callers that need those totals to
     * agree must set them together.
     */
    private int numbSend;
    private int numbSuccess;
    private int numbFail;
    private int numbOpen;
    private int numbClick;
    private long sendTime;
    private String sendName;
    private String sendEmail;

    /**
     * sendDistTime and sendDistZone are set separately; nothing here converts the time by the
     * zone.
     */
    private long sendDistTime;
    private String sendDistZone;
    /**
     * Each id is paired with a name in linkName, but the pair is not kept in step: changing linkId
     * leaves linkName as it was.
     */
    private int linkId;
    private String linkName;

    /**
     * Same id-and-name pairing as the link fields; templateName is not refreshed when templateId
     * changes.
     */
    private int templateId;
    private String templateName;

    private String subject;
    /**
     * subjects is a separate String from subject; writing either leaves the other unchanged.
     */
    private String subjects;
    private String content;

    /**
     * numb is not derived from tos; the class never counts the entries in tos, so the two can
     * disagree unless the caller sets both.
     */
    private int numb;
    /**
     * tos is one String; no parsing or format check is done on it here.
     */
    private String tos;

    private String replyEmail;
    /**
     * attachments is likewise one String, stored as given.
     */
    private String attachments;

    public String getReplyEmail() {
        return replyEmail;
    }

    /**
     * Returns this so it can start or continue a setter chain; null is stored as is.
     */
    public MailTaskDetailsBean setReplyEmail(String replyEmail) {
        this.replyEmail = replyEmail;
        return this;
    }

    public String getAttachments() {
        return attachments;
    }

    public MailTaskDetailsBean setAttachments(String attachments) {
        this.attachments = attachments;
        return this;
    }

    public int getId() {
        return id;
    }

    public MailTaskDetailsBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public MailTaskDetailsBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getOrgId() {
        return orgId;
    }

    public MailTaskDetailsBean setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public MailTaskDetailsBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getType() {
        return type;
    }

    public MailTaskDetailsBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }

    public MailTaskDetailsBean setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public MailTaskDetailsBean setChannelKey(String channelKey) {
        this.channelKey = channelKey;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public MailTaskDetailsBean setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getPriceTotal() {
        return priceTotal;
    }

    public MailTaskDetailsBean setPriceTotal(int priceTotal) {
        this.priceTotal = priceTotal;
        return this;
    }

    public int getPriceReal() {
        return priceReal;
    }

    public MailTaskDetailsBean setPriceReal(int priceReal) {
        this.priceReal = priceReal;
        return this;
    }

    public int getPriceRebate() {
        return priceRebate;
    }

    public MailTaskDetailsBean setPriceRebate(int priceRebate) {
        this.priceRebate = priceRebate;
        return this;
    }

    public String getName() {
        return name;
    }

    public MailTaskDetailsBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public MailTaskDetailsBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public int getRemoved() {
        return removed;
    }

    public MailTaskDetailsBean setRemoved(int removed) {
        this.removed = removed;
        return this;
    }

    public String getCreateUser() {
        return createUser;
    }

    public MailTaskDetailsBean setCreateUser(String createUser) {
        this.createUser = createUser;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MailTaskDetailsBean setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public MailTaskDetailsBean setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public MailTaskDetailsBean setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public int getNumbSend() {
        return numbSend;
    }

    public MailTaskDetailsBean setNumbSend(int numbSend) {
        this.numbSend = numbSend;
        return this;
    }

    public int getNumbSuccess() {
        return numbSuccess;
    }

    public MailTaskDetailsBean setNumbSuccess(int numbSuccess) {
        this.numbSuccess = numbSuccess;
        return this;
    }

    public int getNumbFail() {
        return numbFail;
    }

    public MailTaskDetailsBean setNumbFail(int numbFail) {
        this.numbFail = numbFail;
        return this;
    }

    public int getNumbOpen() {
        return numbOpen;
    }

    public MailTaskDetailsBean setNumbOpen(int numbOpen) {
        this.numbOpen = numbOpen;
        return this;
    }

    public int getNumbClick() {
        return numbClick;
    }

    public MailTaskDetailsBean setNumbClick(int numbClick) {
        this.numbClick = numbClick;
        return this;
    }

    public long getSendTime() {
        return sendTime;
    }

    public MailTaskDetailsBean setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public String getSendName() {
        return sendName;
    }

    public MailTaskDetailsBean setSendName(String sendName) {
        this.sendName = sendName;
        return this;
    }

    public String getSendEmail() {
        return sendEmail;
    }

    public MailTaskDetailsBean setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
        return this;
    }

    public long getSendDistTime() {
        return sendDistTime;
    }

    public MailTaskDetailsBean setSendDistTime(long sendDistTime) {
        this.sendDistTime = sendDistTime;
        return this;
    }

    public String getSendDistZone() {
        return sendDistZone;
    }

    public MailTaskDetailsBean setSendDistZone(String sendDistZone) {
        this.sendDistZone = sendDistZone;
        return this;
    }

    public int getLinkId() {
        return linkId;
    }

    public MailTaskDetailsBean setLinkId(int linkId) {
        this.linkId = linkId;
        return this;
    }

    public String getLinkName() {
        return linkName;
    }

    public MailTaskDetailsBean setLinkName(String linkName) {
        this.linkName = linkName;
        return this;
    }

    public int getTemplateId() {
        return templateId;
    }

    public MailTaskDetailsBean setTemplateId(int templateId) {
        this.templateId = templateId;
        return this;
    }

    public String getTemplateName() {
        return templateName;
    }

    public MailTaskDetailsBean setTemplateName(String templateName) {
        this.templateName = templateName;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be chained; call it as a separate
     * statement.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjects() {
        return subjects;
    }

    /**
     * Also void; a chained build must set subjects in its own statement.
     */
    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stores the content reference as given; the getter hands back the same String.
     */
    public MailTaskDetailsBean setContent(String content) {
        this.content = content;
        return this;
    }

    public int getNumb() {
        return numb;
    }

    public MailTaskDetailsBean setNumb(int numb) {
        this.numb = numb;
        return this;
    }

    public String getTos() {
        return tos;
    }

    public MailTaskDetailsBean setTos(String tos) {
        this.tos = tos;
        return this;
    }
}
