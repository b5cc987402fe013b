/*
 * Describes one WhatsApp sender account for display and selection: identity, avatars, quota
 * figures, personal-use flags and UI flags. Most members are plain accessors. getResidue and the
 * countdown clamp at zero, and isCanUser, isNull, isInactive and isNoRenew turn stored flags into
 * yes/no answers. The countdown field is recomputed from the clock on every read of its getter.
 */
package com.xs.cross.telsato.bean.home.whats;

import com.xs.cross.telsato.MyApp;

import java.io.Serializable;

import unnamed.DateUtils;
import unnamed.StringUtils;

public class WhatsAppSenderBean implements Serializable {
    
    private String applyId;
    private long createTime;
    private String createUser;
    private String id;
    private int isLimit;// 0：正常，1：限流
    int isMain;// 主号，主号不能执行任何操作
    int isPersonal; // 0: 领用 1：自用
    /**
     * Read by isCanUser, together with isPersonalError, only when isPersonal is 1.
     */
    int isPersonalUnbind;
    int isPersonalError;
    String personalSessionId;
    private String metaAvatar;
    private long msgCount;
    private long msgLimit;// 当天消息发送量上限
    private long msgLimitTime;// 限流时间
    private long msgUnread;
    private long msgWaitReply;
    private String name;
    private String orgId;
    private String quality;
    private String remark;
    private int removed;
    private String senderAvatar;
    private String senderKey;
    private String senderName;
    private String senderShortname;
    private int status;// -1：禁用，0：正常，1：其他
    private long templateCount;
    private long updateTime;
    private String updateUser;
    private String userId;
    /**
     * Stored as an int, but getIsShowIndex returns it widened to long.
     */
    int isShowIndex;
    /**
     * isAll, isAdd and isSelectOk have accessors named setAll, setAdd and setSelectOk. isAll also
     * switches getSenderAndName to the bare name.
     */
    boolean isAll;
    boolean isAdd;
    private int isSelfRegist;
    private long senderValidTime;
    /**
     * Passes metaAvatar to StringUtils.firstNonEmptyOf before senderAvatar, so the meta avatar is
     * tried first.
     */
    public String getHeadUrl(){
        return StringUtils.firstNonEmptyOf(getMetaAvatar(), getSenderAvatar());
    }
    boolean isSelectOk;
/**
 * Holds the result of the last countdown computation. Read it through getMsgLimitTimeCountdown,
 * which refreshes it first.
 */
private long msgLimitTimeCountdown;

    /**
     * Each read overwrites the stored countdown using System.currentTimeMillis(), so the value
     * reflects the moment of the call.
     */
    public long getMsgLimitTimeCountdown() {
        setMsgLimitTimeCountdown(System.currentTimeMillis());
        return msgLimitTimeCountdown;
    }
    /**
     * Returns only the name when isAll is set. Otherwise senderName "A" and name "B" give "A(B)",
     * and a null part appears as the text null.
     */
    public String getSenderAndName(){
        if(isAll()){
            return getName();
        }

        return getSenderName() + "(" + getName() + ")";
    }
    /**
     * A sender whose isPersonal is anything but 1 is always usable. A personal one is usable only
     * while both the unbind and error flags are 0. For example, isPersonal 1, unbind 0 and error 1
     * gives false.
     */
    public boolean isCanUser(){
        return isPersonal != 1 || (isPersonalUnbind == 0 && isPersonalError == 0);
    }
    /**
     * True when StringUtils.anyEmpty reports id as empty. Otherwise it is true when userId does
     * not equal MyApp.getUserId2(), so a sender belonging to another user also counts as null.
     */
    public boolean isNull(){
        if(StringUtils.anyEmpty(id)){
            return true;
        }

        return !userId.equals(MyApp.getUserId2());
    }
    /**
     * The argument is the current time, not a countdown. The result is what DateUtils.toMillis
     * returns for msgLimitTime minus curTime, floored at 0. If that limit is 10,000 and curTime is
     * 4,000, the countdown is 6,000. With curTime 12,000 it becomes 0 instead of -2,000.
     */
    public void setMsgLimitTimeCountdown(long curTime) {
        msgLimitTimeCountdown = DateUtils.toMillis(getMsgLimitTime()) - curTime;
        if(msgLimitTimeCountdown < 0){
            msgLimitTimeCountdown = 0;
        }

    }

    public String getApplyId() {
        return applyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public int getIsMain() {
        return isMain;
    }

    public int getIsPersonal() {
        return isPersonal;
    }

    public int getIsPersonalError() {
        return isPersonalError;
    }

    public int getIsPersonalUnbind() {
        return isPersonalUnbind;
    }

    public int getIsSelfRegist() {
        return isSelfRegist;
    }

    public long getIsShowIndex() {
        return isShowIndex;
    }

    public String getMetaAvatar() {
        return metaAvatar;
    }

    public long getMsgCount() {
        return msgCount;
    }

    public long getMsgLimit() {
        return msgLimit;
    }

    public long getMsgLimitTime() {
        return msgLimitTime;
    }

    public long getMsgUnread() {
        return msgUnread;
    }

    public long getMsgWaitReply() {
        return msgWaitReply;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPersonalSessionId() {
        return personalSessionId;
    }

    public String getQuality() {
        return quality;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    /**
     * Gives the sends left: msgLimit minus msgCount, never below 0. A limit of 100 with 30 sent
     * gives 70, and 120 sent gives 0.
     */
    public long getResidue() {
        long residue = msgLimit - msgCount;
        return residue < 0 ? 0 : residue;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSenderKey() {
        return senderKey;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderShortname() {
        return senderShortname;
    }

    public long getSenderValidTime() {
        return senderValidTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTemplateCount() {
        return templateCount;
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

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isAll() {
        return isAll;
    }

    /**
     * Only status -1 counts as inactive; 0 and 1 return false.
     */
    public boolean isInactive() {
        return getStatus() == -1;
    }

    /**
     * True for every isSelfRegist value except 1, including the default 0.
     */
    public boolean isNoRenew() {
        return isSelfRegist != 1;
    }

    public boolean isSelectOk() {
        return isSelectOk;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public void setIsPersonal(int isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setIsSelfRegist(int isSelfRegist) {
        this.isSelfRegist = isSelfRegist;
    }

    public void setIsShowIndex(int isShowIndex) {
        this.isShowIndex = isShowIndex;
    }

    public void setMetaAvatar(String metaAvatar) {
        this.metaAvatar = metaAvatar;
    }

    public void setMsgCount(long msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgLimit(long msgLimit) {
        this.msgLimit = msgLimit;
    }

    public void setMsgLimitTime(long msgLimitTime) {
        this.msgLimitTime = msgLimitTime;
    }

    public void setMsgUnread(long msgUnread) {
        this.msgUnread = msgUnread;
    }

    public void setMsgWaitReply(long msgWaitReply) {
        this.msgWaitReply = msgWaitReply;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setSelectOk(boolean selectOk) {
        isSelectOk = selectOk;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderKey(String senderKey) {
        this.senderKey = senderKey;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderShortname(String senderShortname) {
        this.senderShortname = senderShortname;
    }

    public void setSenderValidTime(long senderValidTime) {
        this.senderValidTime = senderValidTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplateCount(long templateCount) {
        this.templateCount = templateCount;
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
