/*
 * Alumnus record from a linkedin search, filled through snake_case setters and read through
 * getters that reshape some values. Text getters such as getFull_name and getSchool_name pass the
 * stored value through BaseHumpBean.hump on every call and keep no result, so the raw text is not
 * readable from outside. getAddress and getMajor instead compute once from other fields and cache
 * the result in address and major, which have no setters. Once a value is cached, later setter
 * calls on its source fields do not change it.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class LinAlumnusBean extends BaseHumpBean {

    String lid;
    String full_name;
    String gender;
    String sid;
    String school_name;
    String school_type;
    String location_country;
    String location_locality;
    String location_region;
    String country_iso_code;
    String[] majors;
    String[] minors;
    String[] degrees;
    String start_date;
    String end_date;
    String website;
    String linkedin_url;
    String facebook_url;

    /**
     * This class has no setter for contact_data, so it stays null unless assigned through direct
     * field access.
     */
    Contact_Data contact_data;

    String job_company_id;
    String job_company_name;
    String job_title;

    String summary;
    String gpa;
    String twitter_url;
    String mobile_logo_url;

    String[] phone_numbers;
    String[] emails;

    /**
     * getAddress builds its country part from this code, not from country_iso_code or
     * location_country, so changing only those two does not affect the address.
     */
    String human_country_iso_code;

    /**
     * 校友地址
     */
    String address;
    /**
     * 校友专业
     */
    String major;

    /**
     * Cached on the first call: locality, region and the result of getCountryNameEnUpper for
     * human_country_iso_code are joined in that order with commas, then passed through hump. With
     * locality "austin", region "texas" and a lookup result such as "UNITED STATES", hump receives
     * "austin,texas,UNITED STATES". If hump gives null, nothing is cached and the next call builds
     * the value again.
     */
    public String getAddress() {
        if (address == null) {
            String[] arr = {location_locality, location_region, SelectOptionUtils.getCountryNameEnUpper(human_country_iso_code, false)};
            String text = StringUtils.joinWith(",", arr);
            address = BaseHumpBean.hump(text);
        }
        return address;
    }

    /**
     * Follows the same caching rule as getAddress but is built from majors only: the entries are
     * comma-joined and passed through hump, so majors {"math","physics"} gives
     * hump("math,physics"). Minors and degrees play no part, and a later setMajors does not
     * refresh a value already cached.
     */
    public String getMajor() {
        if (major == null) {
            String text = StringUtils.joinWith(",", getMajors());
            major = BaseHumpBean.hump(text);
        }
        return major;
    }

    public Contact_Data getContact_data() {
        return contact_data;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String[] getDegrees() {
        return degrees;
    }

    public String[] getEmails() {
        return emails;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getFull_name() {
        return BaseHumpBean.hump(full_name);
    }

    public String getGender() {
        return gender;
    }

    /**
     * gpa is stored as a String and, like the name fields, is returned through hump rather than
     * raw.
     */
    public String getGpa() {
        return BaseHumpBean.hump(gpa);
    }

    public String getHuman_country_iso_code() {
        return human_country_iso_code;
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    /**
     * The company id comes back raw while the company name goes through hump, so matching
     * companies by getJob_company_id avoids comparing transformed text.
     */
    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public String getJob_title() {
        return BaseHumpBean.hump(job_title);
    }

    public String getLid() {
        return lid;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public String getLocation_country() {
        return location_country;
    }

    public String getLocation_locality() {
        return location_locality;
    }

    public String getLocation_region() {
        return location_region;
    }

    /**
     * Returns the stored array itself, not a copy. Edits made by the caller therefore change what
     * getMajor later joins, as long as major is not yet cached.
     */
    public String[] getMajors() {
        return majors;
    }

    public String[] getMinors() {
        return minors;
    }

    public String getMobile_logo_url() {
        return mobile_logo_url;
    }

    public String[] getPhone_numbers() {
        return phone_numbers;
    }

    public String getSchool_name() {
        return BaseHumpBean.hump(school_name);
    }

    public String getSchool_type() {
        return BaseHumpBean.hump(school_type);
    }

    public String getSid() {
        return sid;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getSummary() {
        return BaseHumpBean.hump(summary);
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getWebsite() {
        return website;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setDegrees(String[] degrees) {
        this.degrees = degrees;
    }

    public void setEmails(String[] emails) {
        this.emails = emails;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public void setHuman_country_iso_code(String human_country_iso_code) {
        this.human_country_iso_code = human_country_iso_code;
    }

    public void setJob_company_id(String job_company_id) {
        this.job_company_id = job_company_id;
    }

    public void setJob_company_name(String job_company_name) {
        this.job_company_name = job_company_name;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public void setLocation_country(String location_country) {
        this.location_country = location_country;
    }

    public void setLocation_locality(String location_locality) {
        this.location_locality = location_locality;
    }

    public void setLocation_region(String location_region) {
        this.location_region = location_region;
    }

    public void setMajors(String[] majors) {
        this.majors = majors;
    }

    public void setMinors(String[] minors) {
        this.minors = minors;
    }

    public void setMobile_logo_url(String mobile_logo_url) {
        this.mobile_logo_url = mobile_logo_url;
    }

    public void setPhone_numbers(String[] phone_numbers) {
        this.phone_numbers = phone_numbers;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
