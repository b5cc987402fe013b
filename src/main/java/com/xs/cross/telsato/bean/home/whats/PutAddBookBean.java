/*
 * Carries one address-book entry to be sent. Its phone field can either be set directly or built
 * from the stored code and number.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

import unnamed.StringUtils;

public class PutAddBookBean implements Serializable {

    private String contactNickname;
    private String country;
    private String formatCode;
    private String formatPhone;
    private String id;
    private String info;
    private String infoExt;
    private String phone;

    /**
     * Reads formatCode and formatPhone as they are at call time and passes them to
     * StringUtils.concatNonBlank. Call it after both setters, since later changes to either field
     * do not update phone.
     */
    public void setPhone(){
        this.phone = StringUtils.concatNonBlank(formatCode,formatPhone);

    }
    /**
     * Overwrites phone outright, replacing any value built by the no-argument overload; the
     * reverse also holds, so whichever runs last wins.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getContactNickname() {
        return contactNickname;
    }
    public String getCountry() {
        return country;
    }
    public String getFormatCode() {
        return formatCode;
    }
    public String getFormatPhone() {
        return formatPhone;
    }
    public String getId() {
        return id;
    }
    public String getInfo() {
        return info;
    }
    public String getInfoExt() {
        return infoExt;
    }
    public String getPhone() {
        return phone;
    }
    public void setContactNickname(String contactNickname) {
        this.contactNickname = contactNickname;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }
    public void setFormatPhone(String formatPhone) {
        this.formatPhone = formatPhone;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    public void setInfoExt(String infoExt) {
        this.infoExt = infoExt;
    }
}
