/*
 * Represents an organization entry that extends HeadNameBean to supply both a display name and the
 * inherited avatar initials and color. getShowName chooses among organization name, user name and
 * phone, while getShowName2 leaves the organization name out. setHeadNameAndColor fills the
 * inherited headName and headBackcolor, and it does so only while headName is still null.
 */
package com.xs.cross.telsato.bean.main.my.org;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class OrgBean extends HeadNameBean {
    private String avatar;
    private long creatTime;
    /**
     * orgId and userId have getters but no setters, so they can only be filled by direct field
     * access.
     */
    private String orgId;
    private String orgName;
    private String orgPhone;
    private int status;
    private int userType;
    private String userId;
    private String userName;
    /**
     * orgAccountType and accountType are read-only int codes with no meaning assigned here.
     */
    private int orgAccountType;
    private int accountType;
    private long lastTime;
    public String getShowName() {
        // Passes the candidates to firstNonEmptyOf in the fixed order organization name, user
        // name, phone.
        return StringUtils.firstNonEmptyOf(orgName, userName, orgPhone);
    }
    public String getShowName2() {
        // Same as getShowName but starts from the user name, so an organization name is never
        // shown here.
        return StringUtils.firstNonEmptyOf(userName, orgPhone);
    }

    @Override
    public void setHeadNameAndColor() {
        // The null guard makes this a one-time derivation: once headName is set, later calls keep
        // the old initials and color, so renaming the organization afterwards does not refresh
        // them.
        if (headName==null){
            headName = StringUtils.initialsWithRest(StringUtils.firstNonEmptyOf(orgName, orgPhone));
            // The background color is keyed on orgId, not on the name shown, so renaming does not
            // change the input to the color choice.
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(orgId));
        }
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getOrgAccountType() {
        return orgAccountType;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public int getStatus() {
        return status;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
