/*
 * Carries the filter and paging parameters for querying favourited companies. Every filter and id
 * is a plain string, with value meanings as given in the sample block. Only pageNo and pageSize
 * are numbers. Nothing is validated or converted here; the object just holds what callers set.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

/**
 * 筛选收藏公司参数
 */
public class PutFilterFavoriteBean implements Serializable {

    /**
     * userId : 12
     * filter3day : 1
     * filterWeek : 2
     * filterMonth : 3
     * filterTouch : 1 客户状态：0 正在收集，1有更新，2已提交
     * filterPhoneNone : 0 电话有更新，输值1，无更新为0
     * filterEmailNone : 0 邮件有更新，输值1，无更新为0
     * filterSocialNone : 0 社交有更新，输值1，无更新为0
     * filterWebsiteNone : 0 官网有更新，输值1，无更新为0
     * startTime : 1591433145 开始时间，时间戳
     * endTime : 1591433145 结束时间，时间戳
     * provinceId : 1111   省份
     * cityId : 111    城市
     * countryId : 1111111  国家和地区id
     * source : 2
     * pageNo : 0
     * pageSize : 1
     */

    public String userId;
    /**
     * The sample gives values 1, 2 and 3 for the three period filters, held as strings.
     */
    public String filter3day;
    public String filterWeek;
    public String filterMonth;
    /**
     * The getter's Javadoc labels this as the contact filter.
     */
    public String filterTouch;
    public String filterPhoneNone;
    public String filterEmailNone;
    public String filterSocialNone;
    public String filterWebsiteNone;
    /**
     * Timestamps are kept as strings, not parsed or checked against endTime.
     */
    public String startTime;
    public String endTime;
    public String provinceId;
    public String cityId;
    /**
     * Stored independently of countryIds; setting one does not touch the other.
     */
    public String countryId;
    /**
     * Filled through the varargs setter. With no arguments it becomes an empty array, and with an
     * explicit null array it stays null.
     */
    public String[] countryIds;
    public String source;
    /**
     * Has no getter or setter here, so it is set by direct field access and defaults to 0.
     */
    public long pageNo;
    /**
     * Defaults to 0 when not set.
     */
    public long pageSize;
    /**
     * Not in the sample block; a free-text value with no other handling here.
     */
    public String name;

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFilter3day() {
        return filter3day;
    }

    public String getFilterEmailNone() {
        return filterEmailNone;
    }

    public String getFilterMonth() {
        return filterMonth;
    }

    public String getFilterPhoneNone() {
        return filterPhoneNone;
    }

    public String getFilterSocialNone() {
        return filterSocialNone;
    }

    public String getFilterWebsiteNone() {
        return filterWebsiteNone;
    }

    public String getFilterWeek() {
        return filterWeek;
    }

    public String getName() {
        return name;
    }

    public long getPageSize() {
        return pageSize;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getSource() {
        return source;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 联系人
     */
    public String getFilterTouch() {
        // Returns the raw string; the allowed values are the ones in the sample block.
        return filterTouch;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryIds(String... countryIds) {
        // The array passed in is stored directly, so later changes to it by the caller show up
        // here.
        this.countryIds = countryIds;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFilter3day(String filter3day) {
        this.filter3day = filter3day;
    }

    public void setFilterEmailNone(String filterEmailNone) {
        this.filterEmailNone = filterEmailNone;
    }

    public void setFilterMonth(String filterMonth) {
        this.filterMonth = filterMonth;
    }

    public void setFilterPhoneNone(String filterPhoneNone) {
        this.filterPhoneNone = filterPhoneNone;
    }

    public void setFilterSocialNone(String filterSocialNone) {
        this.filterSocialNone = filterSocialNone;
    }

    public void setFilterTouch(String filterTouch) {
        this.filterTouch = filterTouch;
    }

    public void setFilterWebsiteNone(String filterWebsiteNone) {
        this.filterWebsiteNone = filterWebsiteNone;
    }

    public void setFilterWeek(String filterWeek) {
        this.filterWeek = filterWeek;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageSize(long pageSize) {
        // No check is made, so 0 or negative values are stored as given.
        this.pageSize = pageSize;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
