/*
 * Colleague record from a linkedin search, filled through snake_case setters and read through
 * getters. Name, company and title getters return the stored text through BaseHumpBean.hump on
 * every call without keeping the result. Ids, urls, dates and the email and phone arrays come back
 * raw. Only getAddress caches: it builds address once from the location fields and keeps it, so
 * later setter calls on those fields do not change an address already read.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class LinColleagueBean extends BaseHumpBean {

    /**
     * 姓名
     */
    String full_name;
    /**
     * 性别
     */
    String gender;
    /**
     * The three title fields are read only through hump, and each call recomputes from the raw
     * value stored by the setters.
     */
    String title_name;
    String title_role;
    String title_sub_role;

    String job_company_name;
    String job_company_id;
    String start_date;
    String end_date;
    String linkedin_url;
    /**
     * 同事的唯一ID
     */
    String lid;

    String job_company_linkedin_url;
    String job_company_facebook_url;
    String job_company_twitter_url;
    String facebook_url;
    String twitter_url;
    String mobile_logo_url;
    String github_url;

    String location_locality;
    String location_region;
    /**
     * 国家ISO码
     */
    String human_country_iso_code;
    /**
     * Kept apart from human_country_iso_code. getAddress reads only the latter, so this company
     * country code has no effect on the address.
     */
    String job_company_country_iso_code;

    /**
     * Only a getter exists for contact_data, so it remains null unless code with field access
     * assigns it.
     */
    Contact_Data contact_data;

    String[] emails;
    String[] phone_numbers;
    /**
     * email and phone have neither getter nor setter here, unlike the emails and phone_numbers
     * arrays, so only code with package access can read or write them.
     */
    String email;
    String phone;
    /**
     * 友好显示的地址
     */
    String address;

    /**
     * Computed once: locality, region and the getCountryNameEnUpper result for
     * human_country_iso_code go to joinWith as varargs with a comma. The joined text is passed
     * through hump and cached. For locality "leeds", region "england" and a lookup result such as
     * "UNITED KINGDOM", hump receives "leeds,england,UNITED KINGDOM". A null result from hump is
     * not cached, so the next call rebuilds it.
     */
    public String getAddress() {
        if (address == null) {
            String text = StringUtils.joinWith(",", location_locality, location_region, SelectOptionUtils.getCountryNameEnUpper(human_country_iso_code, false));
            address = BaseHumpBean.hump(text);
        }
        return address;
    }

    public Contact_Data getContact_data() {
        return contact_data;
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

    public String getGithub_url() {
        return github_url;
    }

    public String getHuman_country_iso_code() {
        return human_country_iso_code;
    }

    public String getJob_company_country_iso_code() {
        return job_company_country_iso_code;
    }

    public String getJob_company_facebook_url() {
        return job_company_facebook_url;
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public String getJob_company_linkedin_url() {
        return job_company_linkedin_url;
    }

    /**
     * Returned through hump on each call, while setJob_company_name stores the raw text, so
     * reading it back need not give what was set.
     */
    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public String getJob_company_twitter_url() {
        return job_company_twitter_url;
    }

    /**
     * lid comes back exactly as set, unlike getFull_name, whose text is transformed on each read.
     */
    public String getLid() {
        return lid;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public String getLocation_locality() {
        return location_locality;
    }

    public String getLocation_region() {
        return location_region;
    }

    public String getMobile_logo_url() {
        return mobile_logo_url;
    }

    /**
     * Arrays are handed out and stored by reference, with no copying in either direction.
     */
    public String[] getPhone_numbers() {
        return phone_numbers;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTitle_name() {
        return BaseHumpBean.hump(title_name);
    }

    public String getTitle_role() {
        return BaseHumpBean.hump(title_role);
    }

    public String getTitle_sub_role() {
        return BaseHumpBean.hump(title_sub_role);
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    /**
     * Stores the caller's array itself, so later changes to it show through getEmails.
     */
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

    public void setGithub_url(String github_url) {
        this.github_url = github_url;
    }

    public void setHuman_country_iso_code(String human_country_iso_code) {
        this.human_country_iso_code = human_country_iso_code;
    }

    public void setJob_company_country_iso_code(String job_company_country_iso_code) {
        this.job_company_country_iso_code = job_company_country_iso_code;
    }

    public void setJob_company_facebook_url(String job_company_facebook_url) {
        this.job_company_facebook_url = job_company_facebook_url;
    }

    public void setJob_company_id(String job_company_id) {
        this.job_company_id = job_company_id;
    }

    public void setJob_company_linkedin_url(String job_company_linkedin_url) {
        this.job_company_linkedin_url = job_company_linkedin_url;
    }

    public void setJob_company_name(String job_company_name) {
        this.job_company_name = job_company_name;
    }

    public void setJob_company_twitter_url(String job_company_twitter_url) {
        this.job_company_twitter_url = job_company_twitter_url;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public void setLocation_locality(String location_locality) {
        this.location_locality = location_locality;
    }

    public void setLocation_region(String location_region) {
        this.location_region = location_region;
    }

    public void setMobile_logo_url(String mobile_logo_url) {
        this.mobile_logo_url = mobile_logo_url;
    }

    public void setPhone_numbers(String[] phone_numbers) {
        this.phone_numbers = phone_numbers;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setTitle_role(String title_role) {
        this.title_role = title_role;
    }

    public void setTitle_sub_role(String title_sub_role) {
        this.title_sub_role = title_sub_role;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }
}
