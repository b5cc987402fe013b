/*
 * Carries the filter and paging values of a collect search request as public fields, which can be
 * set directly or through the setters. Every filter is kept as text, and countryIds allows several
 * countries next to the single countryId. pageNo and pageSize are longs that stay 0 until they are
 * set.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field added here must be serializable too; the current
 * ones are strings, a string array or longs.
 */
public class PutCollectBean implements Serializable {
    public String cityId;
    /**
     * companySize, companyType and year have no setter, so they can only be filled by assigning
     * the public field.
     */
    public String companySize;
    public String companyType;
    public String countryId;
    public String[] countryIds;
    public String endTime;
    public String filter3day;
    public String filterMonth;
    public String filterMonthBefore;
    public String filterTouch;
    public String filterWeek;
    public String hasEmail;
    public String hasPhone;
    public String hasSocial;
    public String hasWebsite;
    public String keyword;
    public long pageNo;
    public long pageSize;
    public String provinceId;
    public String startTime;
    public String year;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show up in this
     * request.
     */
    public void setCountryIds(String[] countryIds) {
        this.countryIds = countryIds;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFilter3day(String filter3day) {
        this.filter3day = filter3day;
    }

    public void setFilterMonth(String filterMonth) {
        this.filterMonth = filterMonth;
    }

    public void setFilterMonthBefore(String filterMonthBefore) {
        this.filterMonthBefore = filterMonthBefore;
    }

    public void setFilterTouch(String filterTouch) {
        this.filterTouch = filterTouch;
    }

    public void setFilterWeek(String filterWeek) {
        this.filterWeek = filterWeek;
    }

    public void setHasEmail(String hasEmail) {
        this.hasEmail = hasEmail;
    }

    public void setHasPhone(String hasPhone) {
        this.hasPhone = hasPhone;
    }

    public void setHasSocial(String hasSocial) {
        this.hasSocial = hasSocial;
    }

    public void setHasWebsite(String hasWebsite) {
        this.hasWebsite = hasWebsite;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
