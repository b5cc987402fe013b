/*
 * Holds one person row from a search list and derives display strings from it. Raw name, job,
 * industry and location fields go through BaseHumpBean.hump on every read. Address, company_post,
 * describe, email, phone and highlightArr are computed on first read and cached in fields. The
 * derived values chain: getDescribe uses getAddress, which uses the humped locality and region
 * plus a country name from country_iso_code. Because caches are filled only while null, set the
 * source fields before the first read of a derived getter.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

/**
 * LinkedIn搜索框联系人类
 */
public class LinSearchPersonBean extends BaseHumpBean {
    String address;  //联合地址
    String describe;  //描述
    long favor_time;  //收藏时间
    /**
     * Has a getter but no setter here, and getAddress reads country_iso_code instead, so the two
     * country codes are independent of each other.
     */
    String human_country_iso_code;  //国家
    String phone;  //电话
    String email;  //电子邮件
    HighlightDataBean highlight_data;  //高亮显示数据
    String[] highlightArr;  //高亮显示数据

    private Contact_Data contact_data;  //公开联系人信息
    private String country_iso_code;  //国家
    private String[] emails;  //邮件数组
    private String facebook_url;
    private String full_name;  //姓名
    private String gender;  // 性别
    /**
     * Stored as an int, unlike the string flag in LinSearchFirmBean; isHas_view is true only for
     * exactly 1.
     */
    private int has_view;  //是否看过
    private String hid;
    private String[] phone_numbers;  //电话集
    private String industry; //行业
    private String job_company_id;  // 公司id
    private String job_company_name;   // 公司名称
    private String job_title;  // 职位
    private String location_locality;
    private String location_region;  //地区
    private String mobile_logo_url;  // 用户logo
    private String twitter_url;
    private String linkedin_url;  // Linkedin地址
    private String github_url;
    private String id;

    public String getAddress() {
        // Cached after the first call. With locality, region and a country code all present, the
        // parts are joined as locality,region,country and the result is humped again. Later setter
        // calls do not refresh the cache.
        if (address == null) {
            address = BaseHumpBean.hump(StringUtils.joinWith(",",
                    getLocation_locality(), getLocation_region(), SelectOptionUtils.getCountryNameEnUpper(getCountry_iso_code(), false)));
        }
        return address;
    }

    /**
     * Cache for getCompany_post; as with the other cached fields, null means not yet computed.
     */
    String company_post;  // 公司职位

    public String getCompany_post() {
        if (company_post == null) {
            company_post = StringUtils.joinMiddleDot(getJob_company_name(), getJob_title());
        }
        return company_post;
    }

    public String getDescribe() {
        // Calling this also fills the address cache, since it goes through getAddress; a value
        // preset with setDescribe is returned as is and is never derived.
        if (describe == null) {
            describe = StringUtils.joinMiddleDot(getAddress(), getIndustry());
        }
        return describe;
    }

    public String getEmail() {
        // Takes a value from emails through StringUtils.firstNonEmptyOf. If that yields null, the
        // field stays null and the lookup repeats on the next call. There is no setter for email,
        // so this is the only way it gets a value in this class.
        if (email == null) {
            email = StringUtils.firstNonEmptyOf(emails);
        }
        return email;
    }

    public String[] getHighlightArr() {
        // Same pattern as in LinSearchFirmBean, but reads full_name fragments; it never returns
        // null.
        if (highlightArr == null) {
            if (highlight_data != null) {
                highlightArr = highlight_data.getFull_name();
            }
        }
        if (highlightArr == null) {
            highlightArr = new String[0];
        }
        return highlightArr;
    }

    public String getPhone() {
        // Same lazy lookup as getEmail, over phone_numbers.
        if (phone == null) {
            phone = StringUtils.firstNonEmptyOf(phone_numbers);
        }
        return phone;
    }

    /**
     * 高亮显示数据
     */
    public class HighlightDataBean {
        String[] full_name;

        public String[] getFull_name() {
            return full_name;
        }
    }

    public Contact_Data getContact_data() {
        return contact_data;
    }

    public void setContact_data(Contact_Data contact_data) {
        this.contact_data = contact_data;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public String[] getEmails() {
        return emails;
    }

    public void setEmails(String[] emails) {
        this.emails = emails;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public long getFavor_time() {
        return favor_time;
    }

    public String getFull_name() {
        return BaseHumpBean.hump(full_name);
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGithub_url() {
        return github_url;
    }

    public void setGithub_url(String github_url) {
        this.github_url = github_url;
    }

    public int getHas_view() {
        return has_view;
    }

    public boolean isHas_view() {
        return has_view == 1;
    }

    public void setHas_view(int has_view) {
        this.has_view = has_view;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHuman_country_iso_code() {
        return human_country_iso_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustry() {
        return BaseHumpBean.hump(industry);
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public void setJob_company_id(String job_company_id) {
        this.job_company_id = job_company_id;
    }

    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public void setJob_company_name(String job_company_name) {
        this.job_company_name = job_company_name;
    }

    public String getJob_title() {
        return BaseHumpBean.hump(job_title);
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public String getLocation_locality() {
        return BaseHumpBean.hump(location_locality);
    }

    public void setLocation_locality(String location_locality) {
        this.location_locality = location_locality;
    }

    public String getLocation_region() {
        return BaseHumpBean.hump(location_region);
    }

    public void setLocation_region(String location_region) {
        this.location_region = location_region;
    }

    public String getMobile_logo_url() {
        return mobile_logo_url;
    }

    public void setMobile_logo_url(String mobile_logo_url) {
        this.mobile_logo_url = mobile_logo_url;
    }

    public String[] getPhone_numbers() {
        return phone_numbers;
    }

    public void setPhone_numbers(String[] phone_numbers) {
        this.phone_numbers = phone_numbers;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
