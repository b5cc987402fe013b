/*
 * Describes one organization: balance, certification state, per-channel send costs, search and
 * send counters, VIP period, contact fields and audit data. Every accessor reads or writes its
 * field directly without checks, and isNull is the only method with logic, judging emptiness from
 * the id alone. The class is Serializable, so an instance can be written with Java serialization;
 * all its fields are primitives or Strings, which are themselves serializable.
 */
package com.xs.cross.telsato.bean.main.my;

import java.io.Serializable;

import unnamed.StringUtils;

public class OrgInfoBean implements Serializable {

    /**
     * balance and the cost fields are longs with no unit conversion in this class; a negative
     * value is stored as given.
     */
    private long balance;
    private String certResult;
    /**
     * certState is an int and certResult a String; no code here ties particular state numbers to a
     * result.
     */
    private int certState;
    private long certTime;
    private long costSendMail;
    private long costSendSms;
    /**
     * costSendTotal is its own stored value, and nothing here keeps it equal to costSendMail plus
     * costSendSms plus costSendWsa. A caller that changes one cost must also set the total if it
     * needs the two to agree.
     */
    private long costSendTotal;
    private long costSendWsa;
    private long countSearchCompany;
    private long countSearchContact;
    private long countSearchCustoms;
    private long countSearchMaps;
    private long countSendMail;
    private long countSendSms;
    private long createTime;
    private String createUser;
    /**
     * id is a String here, and it is what isNull inspects; the other beans in this package that
     * carry an id keep it as a long.
     */
    private String id;
    private String license;
    private String name;
    private String phone;
    /**
     * removed is a long, not a boolean, and this class gives its values no meaning.
     */
    private long removed;
    private long updateTime;
    private String updateUser;
    /**
     * vipFrom and vipTo are independent longs; no check here requires vipFrom to be at or before
     * vipTo.
     */
    private long vipFrom;
    private long vipTo;
    private int vipType;

    /**
     * Passes only getId to StringUtils.anyEmpty, so the result depends on the id and on nothing
     * else; fields such as name or balance never change it. It reads the id through getId rather
     * than the field, so a subclass that overrides getId changes the result.
     */
    public boolean isNull(){
        if(StringUtils.anyEmpty(getId())){
            return true;
        }
        return false;
    }

    public long getBalance() {
        return balance;
    }

    public String getCertResult() {
        return certResult;
    }

    public int getCertState() {
        return certState;
    }

    public long getCertTime() {
        return certTime;
    }

    public long getCostSendMail() {
        return costSendMail;
    }

    public long getCostSendSms() {
        return costSendSms;
    }

    public long getCostSendTotal() {
        return costSendTotal;
    }

    public long getCostSendWsa() {
        return costSendWsa;
    }

    public long getCountSearchCompany() {
        return countSearchCompany;
    }

    public long getCountSearchContact() {
        return countSearchContact;
    }

    public long getCountSearchCustoms() {
        return countSearchCustoms;
    }

    public long getCountSearchMaps() {
        return countSearchMaps;
    }

    public long getCountSendMail() {
        return countSendMail;
    }

    public long getCountSendSms() {
        return countSendSms;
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

    public String getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public long getVipFrom() {
        return vipFrom;
    }

    public long getVipTo() {
        return vipTo;
    }

    public int getVipType() {
        return vipType;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setCertResult(String certResult) {
        this.certResult = certResult;
    }

    public void setCertState(int certState) {
        this.certState = certState;
    }

    public void setCertTime(long certTime) {
        this.certTime = certTime;
    }

    public void setCostSendMail(long costSendMail) {
        this.costSendMail = costSendMail;
    }

    public void setCostSendSms(long costSendSms) {
        this.costSendSms = costSendSms;
    }

    public void setCostSendTotal(long costSendTotal) {
        this.costSendTotal = costSendTotal;
    }

    public void setCostSendWsa(long costSendWsa) {
        this.costSendWsa = costSendWsa;
    }

    public void setCountSearchCompany(long countSearchCompany) {
        this.countSearchCompany = countSearchCompany;
    }

    public void setCountSearchContact(long countSearchContact) {
        this.countSearchContact = countSearchContact;
    }

    public void setCountSearchCustoms(long countSearchCustoms) {
        this.countSearchCustoms = countSearchCustoms;
    }

    public void setCountSearchMaps(long countSearchMaps) {
        this.countSearchMaps = countSearchMaps;
    }

    public void setCountSendMail(long countSendMail) {
        this.countSendMail = countSendMail;
    }

    public void setCountSendSms(long countSendSms) {
        this.countSendSms = countSendSms;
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

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemoved(long removed) {
        this.removed = removed;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setVipFrom(long vipFrom) {
        this.vipFrom = vipFrom;
    }

    public void setVipTo(long vipTo) {
        this.vipTo = vipTo;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
