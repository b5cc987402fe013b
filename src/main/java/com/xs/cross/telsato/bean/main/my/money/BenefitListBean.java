/*
 * Holds one entry with amounts, a type, a time, an id, a phone string, a status and a remark. All
 * of them go through plain getters and setters that do no checks.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class BenefitListBean {
    /**
     * The long fields (benefitMoney, benefitType, createTime, id, payMoney) start at 0, so an
     * unset value cannot be told apart from a real zero.
     */
    private long benefitMoney;
    private long benefitType;
    private long createTime;
    private long id;
    private long payMoney;
    private String payOrgPhone;
    /**
     * An int, unlike the neighbouring long fields, so it holds only values in int range.
     */
    private int status;
    /**
     * Package-private, unlike the private fields, so code in this package can read and write it
     * without the accessors.
     */
    String remark;

    public long getBenefitMoney() {
        return benefitMoney;
    }

    public long getBenefitType() {
        return benefitType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public String getPayOrgPhone() {
        return payOrgPhone;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setBenefitMoney(long benefitMoney) {
        this.benefitMoney = benefitMoney;
    }

    public void setBenefitType(long benefitType) {
        this.benefitType = benefitType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayOrgPhone(String payOrgPhone) {
        this.payOrgPhone = payOrgPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
