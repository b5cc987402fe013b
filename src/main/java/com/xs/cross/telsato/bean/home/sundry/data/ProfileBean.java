/*
 * Groups three sets of profile counts into one serializable object: a list of per-country counts,
 * five recency counts and four source counts. The outer class only stores and returns its three
 * members by reference. Each nested class is a plain holder of long counters that start at 0.
 */
package com.xs.cross.telsato.bean.home.sundry.data;

import java.io.Serializable;
import java.util.List;

public class ProfileBean implements Serializable {

    /**
     * Stored as passed in, so later changes to the caller's list show through getAreaList; it
     * stays null until set, as do recent and source.
     */
    private List<AreaBean> areaList;
    private RecentBean recent;
    private SourceBean source;

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    public RecentBean getRecent() {
        return recent;
    }

    public SourceBean getSource() {
        return source;
    }

    public void setAreaList(List<AreaBean> areaList) {
        this.areaList = areaList;
    }

    public void setRecent(RecentBean recent) {
        this.recent = recent;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    /**
     * Declared without static, so it is an inner class: an instance can only be made from an
     * existing ProfileBean (profile.new AreaBean()), keeps a reference to it, and serializes that
     * outer object along with itself.
     */
    public class AreaBean implements Serializable{
        private long count;
        private String country;
        public long getCount() {
            return count;
        }
        public String getCountry() {
            return country;
        }
        public void setCount(long count) {
            this.count = count;
        }
        public void setCountry(String country) {
            this.country = country;
        }
    }

    /**
     * Static, unlike AreaBean and SourceBean, so it can be created on its own with new
     * ProfileBean.RecentBean() and carries no link to an outer instance.
     */
    public static class RecentBean implements Serializable{
        /**
         * The five counters are independent; nothing here requires them to add up to any total or
         * to each other.
         */
        private long inDay3Count;
        private long inMonthCount;
        private long inWeekCount;
        private long neverCount;
        private long outMonthCount;
        public long getInDay3Count() {
            return inDay3Count;
        }
        public long getInMonthCount() {
            return inMonthCount;
        }
        public long getInWeekCount() {
            return inWeekCount;
        }
        public long getNeverCount() {
            return neverCount;
        }
        public long getOutMonthCount() {
            return outMonthCount;
        }
        public void setInDay3Count(long inDay3Count) {
            this.inDay3Count = inDay3Count;
        }
        public void setInMonthCount(long inMonthCount) {
            this.inMonthCount = inMonthCount;
        }
        public void setInWeekCount(long inWeekCount) {
            this.inWeekCount = inWeekCount;
        }
        public void setNeverCount(long neverCount) {
            this.neverCount = neverCount;
        }
        public void setOutMonthCount(long outMonthCount) {
            this.outMonthCount = outMonthCount;
        }
    }

    /**
     * Also an inner class, so it has the same need for an enclosing ProfileBean instance as
     * AreaBean.
     */
    public class SourceBean implements Serializable{
        private long companyCount;
        private long contactCount;
        private long customsCount;
        private long mapCount;
        public long getCompanyCount() {
            return companyCount;
        }
        public long getContactCount() {
            return contactCount;
        }
        public long getCustomsCount() {
            return customsCount;
        }
        public long getMapCount() {
            return mapCount;
        }
        public void setCompanyCount(long companyCount) {
            this.companyCount = companyCount;
        }
        public void setContactCount(long contactCount) {
            this.contactCount = contactCount;
        }
        public void setCustomsCount(long customsCount) {
            this.customsCount = customsCount;
        }
        public void setMapCount(long mapCount) {
            this.mapCount = mapCount;
        }
    }
}
