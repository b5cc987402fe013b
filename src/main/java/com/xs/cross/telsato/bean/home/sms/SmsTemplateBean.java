/*
 * Holds one SMS template record as a serializable data object. Each field has a plain getter and
 * setter that store values with no checks or logic. Numeric fields start at 0 and object fields at
 * null until set. Every setter except setLook returns nothing, so setLook is the only one that can
 * be chained.
 */
package com.xs.cross.telsato.bean.home.sms;

import java.io.Serializable;

public class SmsTemplateBean implements Serializable {

    /**
     * channelId is a long while channelIds is a String; the two are set independently and nothing
     * here keeps them consistent.
     */
    private long channelId;
    private String channelIds;
    private String channelKey;
    private String content;
    /**
     * createTime and updateTime are longs with no unit or clock applied in this class, and they
     * stay 0 until a setter fills them.
     */
    private long createTime;
    private String createUser;
    /**
     * The record's own id is a String, unlike the other id fields here (channelId, orgId, signId,
     * userId), which are longs.
     */
    private String id;
    /**
     * Package-private rather than private, so classes in this package can read or write it
     * directly without going through setLook.
     */
    boolean isLook;
    private String name;
    private int numb;
    private long orgId;
    /**
     * orgPublic, removed, status and type are plain int codes with no range checked here; an unset
     * one reads as 0, which looks the same as an explicit 0.
     */
    private int orgPublic;
    private String reason;
    private String remark;
    private int removed;
    private long signId;
    private String signName;
    private int status;
    private int type;
    private long updateTime;
    private String updateUser;
    private long userId;

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter pairs the is-prefix with a field already named isLook, so the property seen
     * through the accessors is look, not isLook.
     */
    public boolean isLook() {
        return isLook;
    }

    /**
     * Returns this rather than void so calls can be chained, e.g. bean.setLook(true).getName().
     */
    public SmsTemplateBean setLook(boolean look) {
        isLook = look;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumb() {
        return numb;
    }

    public void setNumb(int numb) {
        this.numb = numb;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getOrgPublic() {
        return orgPublic;
    }

    public void setOrgPublic(int orgPublic) {
        this.orgPublic = orgPublic;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRemoved() {
        return removed;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public long getSignId() {
        return signId;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
