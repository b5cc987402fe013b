/*
 * Holds the signed-in user's account, organisation, membership and per-channel mail, SMS and wsa
 * quota values as plain fields, and turns a few integer codes into yes/no checks. Most tier checks
 * read vipRealType, while isExperienceType and isFreeType0 read vipType instead. getPaySubType
 * compares the free check and a caller-supplied level with vipLevel, and getPaySubText turns that
 * result into an open, upgrade or renew label. getOpenMemberText reads the app-wide user from
 * MyApp rather than this instance. isNull reports the bean as unusable whenever the token or user
 * id is empty.
 */
package com.xs.cross.telsato.bean;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

import java.io.Serializable;

import unnamed.CommonUtils;
import unnamed.StringUtils;

/**
 * Implements Serializable, so every non-transient field, including the token, is carried by a
 * serialized instance.
 */
public class UserInfoBean implements Serializable {

    /**
     * String fields stay null until set; getShowName reads userName and phone, and isNull reads
     * token and userId.
     */
    private String token, userId, avatar, userName, email
            , phone, code, orgId, orgName
            , orgPhone, orgShowId, shareKolUrl;
    /**
     * Java initialises these int codes to 0, so an unfilled bean reports isFreeType and
     * isFreeType0 as true and getPaySubType as 1 for any level.
     */
    private int userType, vipType, vipLevel
            , vipVersion, sex, orgType
            , orgAccountType, orgMaxNumb, mailSendPreview
            , smsSendPreview, wsaSendPreview, orgUserNumb
            , orgBalance, orgVipPopupAdrStatus, vipUpgradeStatus
            , orgVipOpenStatus, hasPassword, certState
            , vipGroupType, vipRealType, vipStyleType;
    /**
     * Long fields likewise default to 0 until a setter assigns them.
     */
    private long exportValidNumb, mailValidTime, mailValidNumb
            , smsValidTime, smsValidNumb, wsaValidTime, wsaValidNumb
            , wsaValidAmount, vipFrom, vipTo
            , balance, money, balanceVipCard
            , currentVipTo, childOrg, childVip;

    public UserInfoBean() {

    }

    /**
     * Only the token is filled, so isNull still returns true until setUserId gives a non-empty id.
     */
    public UserInfoBean(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBalance() {
        return balance;
    }

    public long getBalanceVipCard() {
        return balanceVipCard;
    }

    public int getCertState() {
        return certState;
    }

    public long getChildOrg() {
        return childOrg;
    }

    public long getChildVip() {
        return childVip;
    }

    public String getCode() {
        return code;
    }

    public long getCurrentVipTo() {
        return currentVipTo;
    }

    public String getEmail() {
        return email;
    }

    public long getExportValidNumb() {
        return exportValidNumb;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public int getMailSendPreview() {
        return mailSendPreview;
    }

    public long getMailValidNumb() {
        return mailValidNumb;
    }

    public long getMailValidTime() {
        return mailValidTime;
    }

    public long getMoney() {
        return money;
    }

    /**
     * Returns a string resource id rather than text, chosen from MyApp.getUserInfo() and not from
     * this instance, so on a different bean the result can disagree with that bean's own
     * isFreeType. It yields open_member for a free user and upgrade_member otherwise, never
     * renew_member.
     */
    public int getOpenMemberText() {
        return MyApp.getUserInfo().isFreeType() ? R.string.open_member : R.string.upgrade_member;
    }

    public int getOrgAccountType() {
        return orgAccountType;
    }

    public int getOrgBalance() {
        return orgBalance;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getOrgMaxNumb() {
        return orgMaxNumb;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public String getOrgShowId() {
        return orgShowId;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getOrgUserNumb() {
        return orgUserNumb;
    }

    public int getOrgVipOpenStatus() {
        return orgVipOpenStatus;
    }

    /**
     * Resolves the label for getPaySubType's result: 2 gives upgrade_member, 3 gives renew_member,
     * and any other value (here only 1) gives open_member. For example, a VIP at vipLevel 2 asking
     * about level 2 gets the renew text.
     */
    public String getPaySubText(int level) {
        int type = getPaySubType(level);
        return CommonUtils.getStringRes(type == 2 ? R.string.upgrade_member : (type == 3 ? R.string.renew_member : R.string.open_member));
    }

    /**
     * The free check runs first, so a free user gets 1 even when level equals vipLevel, for
     * example both 0 by default. For a paying user with vipLevel 2, level 2 returns 3 (renew),
     * while level 3 or level 1 both return 2, because any differing level counts as a change.
     */
    public int getPaySubType(int level) {
        if (isFreeType()) {
            return 1;
        } else if (level == vipLevel) {
            return 3;
        } else {
            return 2;
        }
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getShareKolUrl() {
        return shareKolUrl;
    }

    /**
     * userName is passed before phone to StringUtils.firstNonEmptyOf, so it takes precedence over
     * phone.
     */
    public String getShowName() {
        return StringUtils.firstNonEmptyOf(userName, phone);
    }

    public int getSmsSendPreview() {
        return smsSendPreview;
    }

    public long getSmsValidNumb() {
        return smsValidNumb;
    }

    public long getSmsValidTime() {
        return smsValidTime;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public long getVipFrom() {
        return vipFrom;
    }

    public int getVipGroupType() {
        return vipGroupType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getVipTo() {
        return vipTo;
    }

    public int getVipType() {
        return vipType;
    }

    public int getVipVersion() {
        return vipVersion;
    }

    public int getWsaSendPreview() {
        return wsaSendPreview;
    }

    public long getWsaValidAmount() {
        return wsaValidAmount;
    }

    public long getWsaValidNumb() {
        return wsaValidNumb;
    }

    public long getWsaValidTime() {
        return wsaValidTime;
    }

    /**
     * vipRealType codes tested here: 0 free, 1 VIP, 2 SVIP, 3 company, 4 for both isGeneral and
     * isGroupType.
     */
    public boolean isCompanyType() {
        return vipRealType == 3;
    }

    /**
     * Reads vipType, not vipRealType, so it and isFreeType0 can disagree with the vipRealType
     * checks.
     */
    public boolean isExperienceType() {
        return vipType == 5;
    }

    public boolean isFreeType() {
        return vipRealType == 0;
    }

    public boolean isFreeType0() {
        return vipType == 0;
    }

    /**
     * Tests the same value as isGroupType, so the two always return the same answer.
     */
    public boolean isGeneral() {
        return vipRealType == 4;
    }

    public boolean isGeneralStyleType() {
        return vipStyleType == 2;
    }

    public boolean isGroupType() {
        return vipRealType == 4;
    }

    /**
     * True when either the token or the userId is empty according to StringUtils.anyEmpty.
     */
    public boolean isNull() {
        if (StringUtils.anyEmpty(getToken(), getUserId())) {
            return true;
        }
        return false;
    }

    public boolean isOldVip() {
        return vipVersion == 1;
    }

    /**
     * Status flags here and in isVipUpgradeStatus are true only for exactly 1; 0 and every other
     * value read as false.
     */
    public boolean isOrgVipPopupAdrStatus() {
        return orgVipPopupAdrStatus == 1;
    }

    public boolean isSVIPType() {
        return vipRealType == 2;
    }

    public boolean isVIPType() {
        return vipRealType == 1;
    }

    public boolean isVipUpgradeStatus() {
        return vipUpgradeStatus == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setBalanceVipCard(long balanceVipCard) {
        this.balanceVipCard = balanceVipCard;
    }

    /**
     * Unlike most setters, this one and setOrgVipPopupAdrStatus return this, so calls can be
     * chained.
     */
    public UserInfoBean setCertState(int certState) {
        this.certState = certState;
        return this;
    }

    public void setChildOrg(long childOrg) {
        this.childOrg = childOrg;
    }

    public void setChildVip(long childVip) {
        this.childVip = childVip;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExportValidNumb(long exportValidNumb) {
        this.exportValidNumb = exportValidNumb;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setMailSendPreview(int mailSendPreview) {
        this.mailSendPreview = mailSendPreview;
    }

    public void setMailValidNumb(long mailValidNumb) {
        this.mailValidNumb = mailValidNumb;
    }

    public void setMailValidTime(long mailValidTime) {
        this.mailValidTime = mailValidTime;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setOrgBalance(int orgBalance) {
        this.orgBalance = orgBalance;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgMaxNumb(int orgMaxNumb) {
        this.orgMaxNumb = orgMaxNumb;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setOrgUserNumb(int orgUserNumb) {
        this.orgUserNumb = orgUserNumb;
    }

    public void setOrgVipOpenStatus(int orgVipOpenStatus) {
        this.orgVipOpenStatus = orgVipOpenStatus;
    }

    public UserInfoBean setOrgVipPopupAdrStatus(int orgVipPopupAdrStatus) {
        this.orgVipPopupAdrStatus = orgVipPopupAdrStatus;
        return this;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSmsSendPreview(int smsSendPreview) {
        this.smsSendPreview = smsSendPreview;
    }

    public void setSmsValidNumb(long smsValidNumb) {
        this.smsValidNumb = smsValidNumb;
    }

    public void setSmsValidTime(long smsValidTime) {
        this.smsValidTime = smsValidTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVipFrom(long vipFrom) {
        this.vipFrom = vipFrom;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipTo(long vipTo) {
        this.vipTo = vipTo;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVipVersion(int vipVersion) {
        this.vipVersion = vipVersion;
    }

    public void setWsaSendPreview(int wsaSendPreview) {
        this.wsaSendPreview = wsaSendPreview;
    }

    public void setWsaValidNumb(long wsaValidNumb) {
        this.wsaValidNumb = wsaValidNumb;
    }

    public void setWsaValidTime(long wsaValidTime) {
        this.wsaValidTime = wsaValidTime;
    }

}
