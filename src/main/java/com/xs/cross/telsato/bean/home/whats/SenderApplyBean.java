/*
 * Describes one sender application as parsed from the server, with package-private fields and
 * getters. A few derived getters choose a display value and fall back to the applicant's name when
 * a field is empty. TextUtils.isEmpty treats null and "" alike, so a missing key and an empty
 * string give the same result. Only userName and latelyApply can be changed on the client, and a
 * new userName shows in getShowUserName at once.
 */
package com.xs.cross.telsato.bean.home.whats;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A WhatsApp sender application and the sender account it led to: the applicant, the company
 * data handed in for review, and the account state. status 1 is under review, 2 approved.
 */
public class SenderApplyBean implements Serializable {
    String id;
    String senderId;
    String userId;
    String name;
    String phone;
    String userName;
    String companyName;
    String companyAddr;
    String companyWebsite;
    String companyPhone;
    String companyEmail;
    String companyLicense;
    String companyEvidence;
    String remark;
    int status;
    int senderStatus;
    int isPersonal;
    int isAutoPay;
    int isLimit;
    String quality;
    long msgLimit;
    String senderName;
    String senderShortname;
    String senderAvatar;
    String metaAvatar;
    long createTime;
    long senderValidTime;
    int isSelfRegist;
    /** Set on the list item of the application made last. */
    boolean latelyApply;

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getCompanyLicense() {
        return companyLicense;
    }

    public String getCompanyEvidence() {
        return companyEvidence;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getSenderStatus() {
        return senderStatus;
    }

    public int getIsPersonal() {
        return isPersonal;
    }

    public int getIsAutoPay() {
        return isAutoPay;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public String getQuality() {
        return quality;
    }

    public long getMsgLimit() {
        return msgLimit;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderShortname() {
        return senderShortname;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getMetaAvatar() {
        return metaAvatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSenderValidTime() {
        return senderValidTime;
    }

    /**
     * The user the account is assigned to; the applicant's name when none is set.
     */
    public String getShowUserName() {
        // For example, userName null or "" with name "n1" gives "n1", and userName "u1" gives
        // "u1". When both are empty, the result is name as it stands, which may be null.
        return TextUtils.isEmpty(userName) ? name : userName;
    }

    /**
     * Label in a sender pick list: the sender name, or the applicant's name before the account has one.
     */
    public String getSelectName() {
        // Applies the same fallback to senderName: senderName "" with name "n1" gives "n1". An
        // application without a sender name therefore still has a label.
        return TextUtils.isEmpty(senderName) ? name : senderName;
    }

    /**
     * True while no company data has been handed in for this application.
     */
    public boolean isNoData() {
        // Only companyName is checked. A record that has an address or website but no company name
        // still counts as having no data.
        return TextUtils.isEmpty(companyName);
    }

    /**
     * True for every value other than 1 (a self-registered account can be renewed).
     */
    public boolean isNoRenew() {
        // isSelfRegist 1 gives false. A value of 0, a missing value (which defaults to 0), or any
        // other value such as 2 gives true.
        return isSelfRegist != 1;
    }

    public boolean isLatelyApply() {
        return latelyApply;
    }

    public void setLatelyApply(boolean latelyApply) {
        this.latelyApply = latelyApply;
    }

    /**
     * Replaces the parsed userName, which changes what getShowUserName returns from then on.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
