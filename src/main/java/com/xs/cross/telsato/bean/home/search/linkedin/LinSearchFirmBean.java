/*
 * Holds one company row from a search list and turns its raw fields into display values. Most
 * getters return fields as stored, but getJob_company_name, getJob_company_industry and
 * getDescription pass the value through BaseHumpBean.hump on every call. getAddress and
 * getHighlightArr instead compute their value once and cache it in their own fields. getAddress
 * joins street, locality, region and a country name from SelectOptionUtils.getCountryNameEnUpper,
 * and getHighlightArr takes highlighted name fragments from the nested HighlightDataBean. Because
 * these caches are filled on first read, set the location, country and highlight fields before
 * either getter is first called.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.bean.BaseHumpBean;

import java.io.Serializable;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

/**
 * LinkedIn搜索框公司信息类
 */
public class LinSearchFirmBean extends BaseHumpBean {
    /**
     * id is the only public field in this class, and it has no getter or setter here.
     */
    public String id;  //内容id
    /**
     * Stored as a string; getHas_view returns it raw, and isHas_view turns it into a boolean
     * through SelectOptionUtils.isOne.
     */
    String has_view;  //是否看过
    String job_company_location_locality;
    /**
     * Cache for getAddress: null means not yet computed, and once set it is returned without
     * reading the location fields again.
     */
    String address;  //联合地址
    String describe;  //描述
    String logo_url;  //头像
    /**
     * Has a getter but no setter in this class, so it is only read here and stays 0 until
     * assigned.
     */
    long favor_time;  //收藏时间
    String job_company_name;  //公司名称
    String job_company_founded;  // 成立时间
    String job_company_website;  // 公司网站
    String job_company_id;  // 公司id
    String phone;  //电话
    String email;  //邮件
    String job_company_country_iso_code;  //国家
    String job_company_industry;  //行业
    String job_company_location_postal_code;  //邮编
    String job_company_location_region;  //地区
    String job_company_location_street_address;  //街道
    String person_count;  //人数
    String job_company_size;  //公司规模
    String job_company_linkedin_url;  //linkedin地址
    String job_company_facebook_url;  //facebook地址
    String job_company_twitter_url;  //twitter地址
    String intro;  //介绍
    HighlightDataBean highlight_data;  //高亮显示数据
    /**
     * Cache for getHighlightArr; when there is no highlight data it is set to an empty array
     * rather than left null.
     */
    String[] highlightArr;  //高亮显示数据
    String description;  //公司简介
    String specialities;  //专业资格

    public String getAddress() {
        // Computed only while the cache is empty: the four parts are joined with commas in street,
        // locality, region, country order, and the joined string is then passed through hump; how
        // null parts are handled depends on StringUtils.joinWith.
        if (address == null) {
            address = BaseHumpBean.hump(StringUtils.joinWith(",",
                    job_company_location_street_address, job_company_location_locality, job_company_location_region,
                    SelectOptionUtils.getCountryNameEnUpper(job_company_country_iso_code, false)));
        }
        return address;
    }

    public String[] getHighlightArr() {
        // Works in two steps: first take the job_company_name fragments from highlight_data if it
        // is present, then replace a still-null result with an empty array. The second step also
        // covers highlight_data holding a null array, so callers never get null. An array cached
        // here is kept even if highlight_data is set later.
        if (highlightArr == null) {
            if (highlight_data != null) {
                highlightArr = highlight_data.getJob_company_name();
            }
        }
        if (highlightArr == null) {
            highlightArr = new String[0];
        }
        return highlightArr;
    }

    /**
     * 高亮显示数据
     */
    public static class HighlightDataBean implements Serializable {
        /**
         * Highlighted fragments of the company name; this may be null, which getHighlightArr
         * replaces with an empty array.
         */
        String[] job_company_name;

        public String[] getJob_company_name() {
            return job_company_name;
        }

        public void setJob_company_name(String[] job_company_name) {
            this.job_company_name = job_company_name;
        }
    }

    public String getDescribe() {
        // Reads intro, so getDescribe and getIntro return the same value.
        return intro;
    }

    public String getPerson_count() {
        return person_count;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob_company_country_iso_code() {
        return job_company_country_iso_code;
    }

    public void setJob_company_country_iso_code(String job_company_country_iso_code) {
        this.job_company_country_iso_code = job_company_country_iso_code;
    }

    public String getJob_company_industry() {
        // hump is applied on every read and the raw value stays in the field, so setting X and
        // then getting returns hump(X), not X.
        return BaseHumpBean.hump(job_company_industry);
    }

    public void setJob_company_industry(String job_company_industry) {
        this.job_company_industry = job_company_industry;
    }

    public String getJob_company_location_postal_code() {
        return job_company_location_postal_code;
    }

    public void setJob_company_location_postal_code(String job_company_location_postal_code) {
        this.job_company_location_postal_code = job_company_location_postal_code;
    }

    public String getJob_company_location_region() {
        return job_company_location_region;
    }

    public void setJob_company_location_region(String job_company_location_region) {
        this.job_company_location_region = job_company_location_region;
    }

    public String getJob_company_location_street_address() {
        return job_company_location_street_address;
    }

    public void setJob_company_location_street_address(String job_company_location_street_address) {
        this.job_company_location_street_address = job_company_location_street_address;
    }

    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public void setJob_company_name(String job_company_name) {
        this.job_company_name = job_company_name;
    }

    public void setPerson_count(String person_count) {
        this.person_count = person_count;
    }

    public String getJob_company_size() {
        return job_company_size;
    }

    public void setJob_company_size(String job_company_size) {
        this.job_company_size = job_company_size;
    }

    public String getJob_company_linkedin_url() {
        return job_company_linkedin_url;
    }

    public void setJob_company_linkedin_url(String job_company_linkedin_url) {
        this.job_company_linkedin_url = job_company_linkedin_url;
    }

    public String getJob_company_facebook_url() {
        return job_company_facebook_url;
    }

    public void setJob_company_facebook_url(String job_company_facebook_url) {
        this.job_company_facebook_url = job_company_facebook_url;
    }

    public String getJob_company_twitter_url() {
        return job_company_twitter_url;
    }

    public void setJob_company_twitter_url(String job_company_twitter_url) {
        this.job_company_twitter_url = job_company_twitter_url;
    }

    public String getIntro() {
        return intro;
    }

    public HighlightDataBean getHighlight_data() {
        return highlight_data;
    }

    public void setHighlight_data(HighlightDataBean highlight_data) {
        this.highlight_data = highlight_data;
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public void setJob_company_id(String job_company_id) {
        this.job_company_id = job_company_id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getJob_company_founded() {
        return job_company_founded;
    }

    public void setJob_company_founded(String job_company_founded) {
        this.job_company_founded = job_company_founded;
    }

    public String getJob_company_website() {
        return job_company_website;
    }

    public void setJob_company_website(String job_company_website) {
        this.job_company_website = job_company_website;
    }

    public long getFavor_time() {
        return favor_time;
    }

    public String getHas_view() {
        return has_view;
    }

    public boolean isHas_view() {
        // Boolean view of the has_view string, decided by SelectOptionUtils.isOne.
        return SelectOptionUtils.isOne(has_view);
    }

    public void setHas_view(String has_view) {
        this.has_view = has_view;
    }

    public String getDescription() {
        return BaseHumpBean.hump(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJob_company_location_locality() {
        return job_company_location_locality;
    }

    public void setJob_company_location_locality(String job_company_location_locality) {
        this.job_company_location_locality = job_company_location_locality;
    }

    public String getSpecialities() {
        return specialities;
    }

    public void setSpecialities(String specialities) {
        this.specialities = specialities;
    }
}
