/*
 * Holds one coupon record: amounts, source fields, usage fields, audit fields and a validity time.
 * Each is read and written through plain getters and setters that do no checks. Every field is
 * package-private, so code in this package can also reach them directly. It is Serializable, and
 * since every field is an int, a long or a String, the whole object can go through Java
 * serialization.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

public class CouponBean implements Serializable {
    //校验状态
    int checkStatus;
    /**
     * amount and orderAmount are long and start at 0, so an unset amount reads the same as a zero
     * amount.
     */
    long amount;
    String content;
    long createTime;
    String createUser;
    String fromDesc;
    /**
     * The source fields mix types: fromId, fromType and fromUserId are ints, while id, orgId and
     * userId are strings.
     */
    int fromId;
    int fromType;
    int fromUserId;
    /**
     * A String, so any id format is kept exactly as given; null until set.
     */
    String id;
    String name;
    long orderAmount;
    String orgId;
    String remark;
    /**
     * An int flag rather than a boolean, so any int value is accepted; 0 when never set.
     */
    int removed;
    //优惠券状态
    int status;
    //优惠券类型
    String type;
    /**
     * The time fields createTime, updateTime, useTime and validTime are long and default to 0;
     * nothing in this class converts or compares them.
     */
    long updateTime;
    String updateUser;
    String useDesc;
    long useTime;
    /**
     * An int code like fromType; 0 when unset, which cannot be told apart from a real code of 0.
     */
    int useType;
    String userId;
    long validTime;

    /**
     * Getters return fields as stored; a null string stays null and no default is substituted.
     */
    public long getAmount() {
        return amount;
    }

    public int getCheckStatus() {
        return checkStatus;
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

    public String getFromDesc() {
        return fromDesc;
    }

    public int getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemoved() {
        return removed;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public long getUseTime() {
        return useTime;
    }

    public int getUseType() {
        return useType;
    }

    public String getUserId() {
        return userId;
    }

    public long getValidTime() {
        return validTime;
    }

    /**
     * Setters overwrite without validation, so a negative amount or a validTime earlier than
     * createTime is stored as given.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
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

    public void setFromDesc(String fromDesc) {
        this.fromDesc = fromDesc;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderAmount(long orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
