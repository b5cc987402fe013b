/*
 * Holds one detection task's record. It covers the owner, audit users and times, and the number of
 * addresses with how many came out valid, unknown or invalid. It also carries status and removed
 * codes. Every field is private with a plain getter and void setter, and values are stored as
 * given.
 */
package com.xs.cross.telsato.bean.home.email.detection;

import java.io.Serializable;

public class MailboxDetectionTaskBean implements Serializable {

    private String id;
    /**
     * id and userId are Strings here, unlike the int ids in the mail task record.
     */
    private String userId;
    private long createTime;
    private String createUser;
    private String updateUser;
    /**
     * mailCount and the three outcome counts are independent longs; nothing here makes validNumb
     * plus unknownNumb plus invalidNumb add up to mailCount.
     */
    private long mailCount;
    private long validNumb;
    private long unknownNumb;
    private long invalidNumb;
    private int status;
    /**
     * updateTime is an int while createTime is a long, so a long time value must be narrowed
     * before setUpdateTime, and values beyond the int range will not fit.
     */
    private int updateTime;
    /**
     * removed is a raw int code; this class does not filter removed tasks.
     */
    private int removed;

    public int getRemoved() {
        return removed;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInvalidNumb() {
        return invalidNumb;
    }

    public void setInvalidNumb(long invalidNumb) {
        this.invalidNumb = invalidNumb;
    }

    public long getMailCount() {
        return mailCount;
    }

    public void setMailCount(long mailCount) {
        this.mailCount = mailCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUnknownNumb() {
        return unknownNumb;
    }

    public void setUnknownNumb(long unknownNumb) {
        this.unknownNumb = unknownNumb;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getValidNumb() {
        return validNumb;
    }

    public void setValidNumb(long validNumb) {
        this.validNumb = validNumb;
    }
}
