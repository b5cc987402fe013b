/*
 * Holds the detailed record of one person: name, gender, country code, industry, current job
 * (company id, company name, title), locality and region, lists of degrees, emails and phone
 * numbers, logo URLs, and social profile links with usernames. Every field is private and has a
 * plain getter and setter with no other logic, so values come back exactly as they were set,
 * including null. Unlike the search-list beans in this package, it does not extend BaseHumpBean
 * and does not derive combined values such as an address or a first email.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.util.List;

/**
 * 联系人详细信息
 */
public class LinPersonDetailBean {

    private String full_name;
    private String mobile_logo_url;
    private String human_country_iso_code;
    private String gender;
    private String industry;
    /**
     * Degrees, emails and phone numbers are held as List<String>, whereas LinSearchPersonBean
     * keeps emails and phone numbers as String arrays, so code moving data between the two beans
     * must convert between lists and arrays.
     */
    private List<String> degrees;
    private String job_company_id;
    private String job_company_name;
    private String job_title;
    /**
     * Location is kept as separate locality and region strings plus human_country_iso_code; no
     * method here joins them into one address, so a caller that needs one must build it itself.
     */
    private String location_locality;
    private String location_region;
    /**
     * emails and phone_numbers may be null or empty; no getter here picks a first entry or
     * substitutes a default.
     */
    private List<String> emails;
    private List<String> phone_numbers;
    private String web_logo_url;
    // 社交
    private String linkedin_url;
    private String linkedin_username;
    private String facebook_url;
    private String facebook_username;
    private String github_url;
    private String github_username;
    private String twitter_url;
    private String lid;
    private String twitter_username;

    /**
     * The getters return the stored list reference itself and the setters store the caller's list,
     * so editing a list obtained from either side also changes this bean's contents.
     */
    public List<String> getDegrees() {
        return degrees;
    }

    public List<String> getEmails() {
        return emails;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getFacebook_username() {
        return facebook_username;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getGithub_url() {
        return github_url;
    }

    public String getGithub_username() {
        return github_username;
    }

    public String getHuman_country_iso_code() {
        return human_country_iso_code;
    }

    public String getIndustry() {
        return industry;
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public String getJob_company_name() {
        return job_company_name;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getLid() {
        return lid;
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public String getLinkedin_username() {
        return linkedin_username;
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

    public List<String> getPhone_numbers() {
        return phone_numbers;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getTwitter_username() {
        return twitter_username;
    }

    public String getWeb_logo_url() {
        return web_logo_url;
    }

    /**
     * Setters apply no checks, so null lists and lists with empty or duplicate entries are stored
     * as passed.
     */
    public void setDegrees(List<String> degrees) {
        this.degrees = degrees;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public void setFacebook_username(String facebook_username) {
        this.facebook_username = facebook_username;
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

    public void setGithub_username(String github_username) {
        this.github_username = github_username;
    }

    public void setHuman_country_iso_code(String human_country_iso_code) {
        this.human_country_iso_code = human_country_iso_code;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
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

    public void setLinkedin_username(String linkedin_username) {
        this.linkedin_username = linkedin_username;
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

    public void setPhone_numbers(List<String> phone_numbers) {
        this.phone_numbers = phone_numbers;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public void setTwitter_username(String twitter_username) {
        this.twitter_username = twitter_username;
    }

    public void setWeb_logo_url(String web_logo_url) {
        this.web_logo_url = web_logo_url;
    }
}
