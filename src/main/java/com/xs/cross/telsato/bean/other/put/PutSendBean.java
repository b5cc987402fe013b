/*
 * Describes one message recipient: where the contact came from (source and platform), its phone
 * and email, country data and display extras. Most setters return this so calls can be chained.
 * isNoNull tests whether any contact channel is filled, and isWhats2 tests for the two 98/99
 * sources. Beans are built through the constructors, getInstance, or new plus chained setters.
 */
package com.xs.cross.telsato.bean.other.put;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;

public class PutSendBean implements Serializable {
    //来源：手动键入时可不填
    public static final int source_import = -1 ;
    public static final int source_write = -2 ;
    /**
     * These CRM aliases reuse the same numbers, so a source value cannot tell CRM import or entry
     * apart from plain import or entry.
     */
    public static final int source_crm_import = source_import;
    public static final int source_crm_write = source_write ;

    public static final int source_online = 1;
    public static final int source_customs = 2;
    public static final int source_map = 3;
    public static final int source_depth = 4 ;
    public static final int source_fair = 5;
    public static final int source_lin = 6;
    public static final int source_engine = 7 ;
    public static final int source_facebook = 8;
    public static final int source_whats = 9;
    /**
     * This holds -2, the same value as source_write, so a source of -2 matches both.
     */
    public static final int source_crm_send = -2;
    public static final int source_whats99= 99 ; // whats小号  - whats电话
    public static final int source_whats98 = 98 ; // whats小号  - 手动输入电话
    /**
     * Defaults to -1 (source_import). The no-arg constructor sets the same value again, and the
     * other constructors replace it with their argument.
     */
    public int source=-1 ;
    //平台Id(手动输入不传)
    public String platformId;
    //平台名(手动输入不传)
    public String platformName;
    //原搜索id
    public String searchId;
    //原搜索结果条目id
    public String readySendId;
    //国家
    public String country;
    //国家码
    public String countryCode;
    //电话
    public String phone;
    public String formatPhone;
    //邮箱
    public String email ;
    public String formatCode;
    //附言，邮件写件时为主题， whats群写件时代表群id，（其余不传）
    public String info;
    //是否为电话营销联系人来源，默认手动添加的联系人
    public int sourceSection;
    /**
     * true writes str to phone and false writes it to email. The other field is left as it was.
     */
    public PutSendBean setText(String str , boolean phone_or_email) {
        if(phone_or_email)phone = str;
        else email = str;
        return this ;
    }
    /**
     * A null contact leaves the bean unchanged. Otherwise it takes getStr(1) for phone or
     * getStr(2) for email and passes the result to the string overload.
     */
    public PutSendBean setText(Contact_Data contact_data , boolean phone_or_email) {
        if(contact_data!=null)setText(contact_data.getStr(phone_or_email?1:2), phone_or_email);
        return this ;
    }
    /**
     * 手动键入,用于判断是否来自于搜索,默认否
     */
    public boolean isSelect;
    public int isNotValid = 0; // 0 - 全部  1 - 有效  2 - 无效


    public int getIsNotValid() {
        return isNotValid;
    }

    /**
     * Starts from the no-arg constructor and then overwrites source. Fields other than the four
     * arguments keep their defaults, such as a null phone and email.
     */
    public static PutSendBean getInstance(int source , String platformId , String platFormName,String countryCode){
        PutSendBean putSendBean = new PutSendBean();
        putSendBean.source = source ;
        putSendBean.platformId = platformId ;
        putSendBean.platformName = platFormName ;
        putSendBean.countryCode = countryCode ;
        return putSendBean ;
    }

    public void setIsNotValid(int isNotValid) {
        this.isNotValid = isNotValid;
    }


    public String getCountry() {
        return country;
    }

    public PutSendBean setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public PutSendBean setEmail(String email) {
        this.email = email;
        return this;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. For example, a null phone with email
     * "a@b" gives true, and phone "" with a null email gives false.
     */
    public boolean isNoNull(){
        return !TextUtils.isEmpty(phone)||!TextUtils.isEmpty(email);
    }

    public String getFormatCode() {
        return formatCode;
    }

    public String getFormatPhone() {
        return formatPhone;
    }

    public String getInfo() {
        return info;
    }

    public PutSendBean setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getSearchId() {
        return searchId;
    }

    public PutSendBean setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }

    public int getSource() {
        return source;
    }

    public PutSendBean setSource(int source) {
        this.source = source;
        return this;
    }

    public PutSendBean() {
        this.source = source_import ;
    }



    /**
     * True only for source 98 or 99. All other codes, including 9, give false.
     */
    public boolean isWhats2(){
        return source==source_whats98||source==source_whats99;
    }

    /**
     * Sets source directly. country, phone and email stay null until set.
     */
    public PutSendBean(int source, String platformId, String platformName) {
        this.source = source;
        this.platformId = platformId;
        this.platformName = platformName;
    }

    public PutSendBean(int source, String platformId, String platformName, String country) {
        this.source = source;
        this.platformId = platformId;
        this.platformName = platformName;
        this.country = country;
    }

    public String getPlatformId() {
        return platformId;
    }

    public PutSendBean setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public String getPlatformName() {
        return platformName;
    }

    public PutSendBean setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public PutSendBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PutSendBean setFormatPhone(String formatPhone) {
        this.formatPhone = formatPhone;
        return this;
    }

    public PutSendBean setFormatCode(String formatCode) {
        this.formatCode = formatCode;
        return this;
    }

    public PutSendBean setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public PutSendBean setSourceSection(int sourceSection) {
        this.sourceSection = sourceSection;
        return this;
    }

    public int getSourceSection() {
        return sourceSection;
    }
}
