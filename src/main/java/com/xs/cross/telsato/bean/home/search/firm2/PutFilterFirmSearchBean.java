/*
 * Carries the filter and paging criteria of one firm search as a serializable bean. Its fields are
 * public and also have getter/setter pairs, so callers may set them either way with the same
 * effect. Single text filters are nullable Strings and multi-select filters are String arrays. The
 * staff and revenue bounds are boxed Integers, so an unset bound (null) stays distinct from zero.
 * Paging values and the has-flags are primitive ints that read 0 until set. No setter checks or
 * copies its input, so readers of the bean get values exactly as stored.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

public class PutFilterFirmSearchBean implements Serializable {
    /**
     * 企业名
     */
    public String companyName;
    /**
     * 业务范围
     */
    public String product;
    /**
     * 国家(多选),ISO码数组
     */
    public String[] countryIsoCodes;
    /**
     * 行业代码(多选),字符串数组
     */
    public String[] industryCodes;
    /**
     * 最小人数
     */
    public Integer minStaffNumb;
    /**
     * 最大人数
     */
    public Integer maxStaffNumb;
    /**
     * 最小收入
     */
    public Integer minRevenue;
    /**
     * 最大收入
     */
    public Integer maxRevenue;
    /**
     * 股东姓名
     */
    public String opgname;
    /**
     * 企业ID数组
     */
    public String[] pids;
    /**
     * 显示数
     */
    public int pageSize;
    /**
     * 焦点页数
     */
    public int pageNo;

    /**
     * 是否包含网站
     */
    public int hasWebsite;
    /**
     * 是否包含邮箱
     */
    public int hasEmail;
    /**
     * 是否包含社媒
     */
    public int hasSocial;
    /**
     * 是否包含电话
     */
    public int hasPhone;
    /**
     * 是否包含上市公司
     */
    public int hasListed;
    /**
     * 是否包含人员线索
     */
    public int hasPersonContact;
    /**
     * 公司名关键词
     */
    public String companyKey;

    /**
     * 公司域名
     */
    public String website;
    /**
     * 公司状态
     */
    public String companyStatus;

    /**
     * Reference values for companyStatus. setCompanyStatus does not check against them, so any
     * string, including null, is stored as given.
     */
    public final static String companyStatus_active = "active";
    public final static String companyStatus_inactive = "inactive";

    public String getCompanyKey() {
        return companyKey;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public String[] getCountryIsoCodes() {
        return countryIsoCodes;
    }

    /**
     * Each has-flag getter returns the raw int, which is 0 when never set. The setters accept any
     * int, so what a given value means is left to whoever reads the bean.
     */
    public int getHasEmail() {
        return hasEmail;
    }

    public int getHasListed() {
        return hasListed;
    }

    public int getHasPhone() {
        return hasPhone;
    }

    public int getHasSocial() {
        return hasSocial;
    }

    public int getHasWebsite() {
        return hasWebsite;
    }

    public String[] getIndustryCodes() {
        return industryCodes;
    }

    /**
     * Boxed bound that returns null when unset, so unboxing it into an int without a null check
     * throws NullPointerException. Min and max are never compared, so a min above its max is kept
     * as is.
     */
    public Integer getMaxRevenue() {
        return maxRevenue;
    }

    public Integer getMaxStaffNumb() {
        return maxStaffNumb;
    }

    public Integer getMinRevenue() {
        return minRevenue;
    }

    public Integer getMinStaffNumb() {
        return minStaffNumb;
    }

    public String getOpgname() {
        return opgname;
    }

    /**
     * Returns 0 until set; setPageNo and setPageSize store zero or negative values without
     * complaint.
     */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String[] getPids() {
        return pids;
    }

    public String getProduct() {
        return product;
    }

    public String getWebsite() {
        return website;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyStatus(String companyStatus) {
        this.companyStatus = companyStatus;
    }

    /**
     * 国家编码(可多选)
     *
     * @param codes
     */
    public void setCountryIsoCodes(String... codes) {
        // The varargs array is kept by reference. A call with no arguments stores an empty array,
        // passing (String[]) null stores null, and later edits to an array the caller passed in
        // show through this bean.
        this.countryIsoCodes = codes;
    }

    public void setHasEmail(int hasEmail) {
        this.hasEmail = hasEmail;
    }

    public void setHasListed(int hasListed) {
        this.hasListed = hasListed;
    }

    public void setHasPhone(int hasPhone) {
        this.hasPhone = hasPhone;
    }

    public void setHasSocial(int hasSocial) {
        this.hasSocial = hasSocial;
    }

    public void setHasWebsite(int hasWebsite) {
        this.hasWebsite = hasWebsite;
    }

    public void setIndustryCodes(String[] industryCodes) {
        this.industryCodes = industryCodes;
    }

    public void setMaxRevenue(Integer maxRevenue) {
        this.maxRevenue = maxRevenue;
    }

    public void setMaxStaffNumb(Integer maxStaffNumb) {
        this.maxStaffNumb = maxStaffNumb;
    }

    public void setMinRevenue(Integer minRevenue) {
        this.minRevenue = minRevenue;
    }

    public void setMinStaffNumb(Integer minStaffNumb) {
        this.minStaffNumb = minStaffNumb;
    }

    public void setOpgname(String opgname) {
        this.opgname = opgname;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPids(String[] pids) {
        this.pids = pids;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
