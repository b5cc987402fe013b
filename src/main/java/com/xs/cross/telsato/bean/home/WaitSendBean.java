/*
 * Holds one pending send entry with its number, name, platform and status codes, built on
 * BaseHumpBean. Getters return stored values as set, except getName, which passes name through the
 * inherited hump, and getValidStatus, which turns an unset status into 0.
 */
package com.xs.cross.telsato.bean.home;

import com.xs.cross.telsato.bean.BaseHumpBean;

public class WaitSendBean extends BaseHumpBean {

    private long createTime;
    private String id;
    private String industry;
    private String name;
    private String number;
    private int numberType;
    private int phoneType;
    private int platform;
    private String platformId;
    private int addSource;
    private int addSubSource;
    /**
     * Boxed so it can stay null until setValidStatus is called; getValidStatus reports that null
     * as 0.
     */
    private Integer validStatus;
    private int wsaStatus;

    public int getAddSource() {
        return addSource;
    }

    public int getAddSubSource() {
        return addSubSource;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getName() {
        // Returns hump(name), not the raw field, so the getter and setter values can differ.
        return hump(name);
    }

    public String getNumber() {
        return number;
    }

    public int getNumberType() {
        return numberType;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlatformId() {
        return platformId;
    }

    public int getValidStatus() {
        // Unboxing a null Integer would throw, so the null check comes first; an entry never given
        // a status reads as 0.
        return validStatus == null ? 0 : validStatus;
    }

    public int getWsaStatus() {
        return wsaStatus;
    }

    public void setAddSource(int addSource) {
        this.addSource = addSource;
    }

    public void setAddSubSource(int addSubSource) {
        this.addSubSource = addSubSource;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setPlatform(int plateform) {
        // Only the platform field changes; platformId is set separately, so the two can get out of
        // step.
        this.platform = plateform;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setValidStatus(int valid) {
        // The int is autoboxed, so after any call validStatus is no longer null.
        this.validStatus = valid;
    }

    public void setWsaStatus(int wsaStatus) {
        this.wsaStatus = wsaStatus;
    }

}
