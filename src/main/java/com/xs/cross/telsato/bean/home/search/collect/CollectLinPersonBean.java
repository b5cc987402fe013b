/*
 * Saved person search result with name, job, location and social link fields, plus name highlight
 * data. Three display strings are derived on first use and cached. The address joins locality,
 * region and an uppercase English country name. The company line joins the company name and job
 * title. The description joins the address and industry. The name, industry, job and location
 * getters pass their raw values through BaseHumpBean.hump.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import com.xs.cross.telsato.bean.BaseHumpBean;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CollectLinPersonBean extends CollectBean {

    String address, company_post, describe;
    private String facebook_url, full_name, gender, github_url, industry,
            job_company_id, job_company_name, job_title, linkedin_url, location_locality, location_region,
            mobile_logo_url, pid, twitter_url;
    String human_country_iso_code;
    /**
     * A value of 1 marks the person as viewed. Any other value reads as not viewed in isHas_view.
     */
    private int has_view;
    /**
     * Parsed highlight payload. Only its full_name array is used.
     */
    HighlightDataBean highlight_data;
    String[] highlightArr;

    public String getAddress() {
        // Cached after the first build. Setting the location or country fields later does not
        // refresh it.
        if (address == null) {
            // Locality, region and country name are joined with commas, and the whole joined
            // string is passed through hump. The false flag is forwarded unchanged to
            // getCountryNameEnUpper.
            address = BaseHumpBean.hump(StringUtils.joinWith(",", getLocation_locality(), getLocation_region(), SelectOptionUtils.getCountryNameEnUpper(getHuman_country_iso_code(), false)));
        }
        return address;
    }

    public String getCompany_post() {
        // Cached on the first call. Changing job_company_name or job_title afterwards does not
        // refresh it.
        if (company_post == null) {
            company_post = StringUtils.joinMiddleDot(getJob_company_name(), getJob_title());
        }
        return company_post;
    }

    public String getDescribe() {
        if (describe == null) {
            // Calls getAddress, so it also builds and caches the address if that has not happened
            // yet.
            describe = StringUtils.joinMiddleDot(getAddress(), getIndustry());
        }
        return describe;
    }

    public String[] getHighlightArr() {
        // Takes the highlighted names from highlight_data the first time they are available.
        if (highlightArr == null && highlight_data != null) {
            highlightArr = highlight_data.getFull_name();
        }
        // Falls back to an empty array when highlight_data is null or has no names. Because that
        // empty array is then cached, later highlight data is ignored.
        if (highlightArr == null) {
            highlightArr = new String[0];
        }
        return highlightArr;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing CollectLinPersonBean.
     */
    public class HighlightDataBean {
        String[] full_name;

        public String[] getFull_name() {
            return full_name;
        }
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

    public int getHas_view() {
        return has_view;
    }

    public String getHuman_country_iso_code() {
        return human_country_iso_code;
    }

    public String getIndustry() {
        return BaseHumpBean.hump(industry);
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public String getJob_title() {
        return BaseHumpBean.hump(job_title);
    }

    public String getLinkedin_url() {
        return linkedin_url;
    }

    public String getLocation_locality() {
        return BaseHumpBean.hump(location_locality);
    }

    public String getLocation_region() {
        return BaseHumpBean.hump(location_region);
    }

    public String getMobile_logo_url() {
        return mobile_logo_url;
    }

    public String getPid() {
        return pid;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    @Override
    public void setHeadNameAndColor() {

    }

    public boolean isHas_view() {
        return has_view == 1;
    }

    /**
     * A non-null value here replaces the derived address-plus-industry text, because getDescribe
     * only derives it while the field is null.
     */
    public void setDescribe(String describe) {
        this.describe = describe;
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

    public void setHas_view(int has_view) {
        this.has_view = has_view;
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

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

}
