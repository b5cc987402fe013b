/*
 * Serializable record of one mail send entry. It holds several email addresses, subject, content,
 * template, channel and platform links, counters, price and audit fields, read and written through
 * getters and setters. It holds no logic and checks nothing. Every value is what was last set, or
 * the Java default (null or 0) if never set. Three setters, setContent, setReplyEmail and
 * setSendEmail, return this so they can be chained while building a record; all others return
 * void.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

public class MailSendListDetailsBean implements Serializable {

    /**
     * The String identifiers for the channel, org, platform, search, task, template and users stay
     * null until set. Nothing here validates or links them.
     */
    private String channelId;
    private String channelKey;
    /**
     * checked is an int, not a boolean, and no values for it are defined or tested here.
     */
    private int checked;
    private String content;
    /**
     * createTime, sendTime and updateTime are long values stored as given, with no unit or
     * conversion applied here.
     */
    private long createTime;
    private String createUser;
    private String email;
    private long id;
    /**
     * numb and the numb* counters are longs starting at 0. None is computed from the others, so a
     * caller that changes one must update any related count itself.
     */
    private long numb;
    private long numbClick;
    private long numbFail;
    private long numbOpen;
    private long numbSend;
    private long numbSuccess;
    private String orgId;
    private int platform;
    private String platformId;
    private String platformName;
    /**
     * price is a plain long, and this class applies no scaling or rounding to it.
     */
    private long price;
    private String reason;
    /**
     * removed, source, status, type and platform are plain int codes whose values are not limited
     * here.
     */
    private int removed;
    private String replyEmail;
    private String searchId;
    private String sendEmail;
    private long sendTime;
    private String shortname;
    private int source;
    private int status;
    private String subject;
    private String taskId;
    private String templateId;
    private String templateName;
    private int type;
    private long updateTime;
    private String updateUser;
    private String userId;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public int getChecked() {
        return checked;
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

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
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

    public String getOrgId() {
        return orgId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public long getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public int getRemoved() {
        return removed;
    }

    public String getReplyEmail() {
        return replyEmail;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSendEmail() {
        return sendEmail;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getShortname() {
        return shortname;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTemplateId() {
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

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * Returns this so a record can be built in one chain, for example new
     * MailSendListDetailsBean().setSendEmail(a).setReplyEmail(b).setContent(c).
     */
    public MailSendListDetailsBean setContent(String content) {
        this.content = content;
        return this;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    /**
     * Fluent like setContent, so it can sit anywhere in such a chain.
     */
    public MailSendListDetailsBean setReplyEmail(String replyEmail) {
        this.replyEmail = replyEmail;
        return this;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Fluent as well; the value is stored as given with no address check.
     */
    public MailSendListDetailsBean setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
        return this;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTemplateId(String templateId) {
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
