/*
 * Describes one number awaiting processing: the number string and its type, carrier type, name,
 * industry, source platform and id, validity, a WhatsApp check status, add source and contact
 * type. The constructor sets only the number and its type, and everything else is set through
 * setters. Fields declared as int default to 0, while the Integer fields phoneType and wsaStatus
 * default to null. Here null carries a meaning: for wsaStatus it marks a number that does not
 * support checking.
 */
package com.xs.cross.telsato.bean.other.put;

import java.io.Serializable;

public class PutWaitBean implements Serializable {
    //号码字符串
    String number ;
    //号码类型
    int numberType ;
    //运营商；
    Integer phoneType;
    String name;
    String industry ;
    //信息来源平台
    int platform ;
    //信息来源平台id
    String platformId;
    //1 -有效  2 - 无效
    int validStatus;
    //  0 - 未检测 ；  1 - 存在  2 -不存在  3 - 检测中  null - 不支持检测
    Integer wsaStatus;
    //号码添加来源
    int addSource;
    //联系人类型
    int sourceSection;



    /**
     * After construction, platform, validStatus, addSource and sourceSection are 0, and phoneType
     * and wsaStatus are null.
     */
    public PutWaitBean(int numberType, String number) {
        this.numberType = numberType;
        this.number = number;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public Integer getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(Integer phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * The int field is boxed on return, so this never returns null. It returns 0 until set, which
     * is neither of the listed values 1 and 2.
     */
    public Integer getValidStatus() {
        return validStatus;
    }

    /**
     * The argument is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
    }

    /**
     * Returns null until set, which the field's own comment reads as "checking not supported".
     * Callers must handle null before unboxing.
     */
    public Integer getWsaStatus() {
        return wsaStatus;
    }

    public void setWsaStatus(Integer wsaStatus) {
        this.wsaStatus = wsaStatus;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public int getAddSource() {
        return addSource;
    }

    public void setAddSource(int addSource) {
        this.addSource = addSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry() {
        return industry;
    }

    public void setSourceSection(int sourceSection) {
        this.sourceSection = sourceSection;
    }

    public int getSourceSection() {
        return sourceSection;
    }
}
