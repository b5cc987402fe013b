/*
 * Carries one bill record: amounts, a date, a name and a type, audit fields for creation, update
 * and removal, owner ids, and a selection flag that no other field depends on. Every member is a
 * plain getter or setter with no validation, so any value is stored as given, including a negative
 * amount or a null name.
 */
package com.xs.cross.telsato.bean.main.my;

public class BillListBean {
	/**
	 * Amounts and times are whole longs; nothing here converts units or checks how payAmount
	 * relates to billAmount.
	 */
	private long billAmount;
    private long billDate;
    private String billName;
    private int billType;
    private long createTime;
    private String createUser;
    private long id;
    private long orgId;
    private long payAmount;
    /**
     * removed is a long, not a boolean, and no code here gives its values a meaning.
     */
    private long removed;
    private long updateTime;
    private String updateUser;
    private long userId;
	/**
	 * Under JavaBeans naming, isSelect and setSelect form a property called select, while the
	 * field itself is named isSelect; it starts false until setSelect is called.
	 */
	private boolean isSelect;

    public long getBillAmount() {
        return billAmount;
    }

    public long getBillDate() {
        return billDate;
    }

    public String getBillName() {
        return billName;
    }

    public int getBillType() {
        return billType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public long getId() {
        return id;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public long getRemoved() {
        return removed;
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

	public boolean isSelect() {
		return isSelect;
	}

	public void setBillAmount(long billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setRemoved(long removed) {
        this.removed = removed;
    }

	public void setSelect(boolean select) {
		isSelect = select;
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
