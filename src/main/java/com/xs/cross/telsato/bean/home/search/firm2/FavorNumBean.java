/*
 * Serializable counts for the favourites section of the personal centre: favourited companies,
 * staff, unlocks and staff with each contact kind. A refresh flag travels with the counts.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

/**
 * 个人中心的公司和员工收藏数量
 */
public class FavorNumBean implements Serializable {
    long companyCount;//公司数量
    long staffCount;//员工数量
    long unlockCount;//解锁数量

    long hasEmailStaffCount;//有email的联系人数量
    long hasPhoneStaffCount;//有phone的联系人数量
    long hasSocialStaffCount;//有社交的联系人数量

    public long getAllCollectCount(){
        // Adds only companies and staff; unlockCount and the has* counts are not included.
        // Example: 3 companies and 5 staff give 8.
        return companyCount+staffCount;
    }

    /**
     * Has no default other than false, and is set through setRefresh, which returns this for
     * chaining.
     */
    boolean isRefresh;

    public long getCompanyCount() {
        return companyCount;
    }

    public long getHasEmailStaffCount() {
        return hasEmailStaffCount;
    }

    public long getHasPhoneStaffCount() {
        return hasPhoneStaffCount;
    }

    public long getHasSocialStaffCount() {
        return hasSocialStaffCount;
    }

    public long getStaffCount() {
        return staffCount;
    }

    public long getUnlockCount() {
        return unlockCount;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setCompanyCount(long companyCount) {
        this.companyCount = companyCount;
    }

    public void setHasEmailStaffCount(long hasEmailStaffCount) {
        this.hasEmailStaffCount = hasEmailStaffCount;
    }

    public void setHasPhoneStaffCount(long hasPhoneStaffCount) {
        this.hasPhoneStaffCount = hasPhoneStaffCount;
    }

    public void setHasSocialStaffCount(long hasSocialStaffCount) {
        this.hasSocialStaffCount = hasSocialStaffCount;
    }

    public FavorNumBean setRefresh(boolean refresh) {
        isRefresh = refresh;
        return this;
    }

    public void setStaffCount(long staffCount) {
        this.staffCount = staffCount;
    }

    public void setUnlockCount(long unlockCount) {
        this.unlockCount = unlockCount;
    }
}
