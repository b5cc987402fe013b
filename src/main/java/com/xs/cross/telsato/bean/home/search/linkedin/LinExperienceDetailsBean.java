/*
 * One work-experience entry. The class declares getters but no setters or constructor, so its
 * package-private fields are filled only through direct field access. The name, company name,
 * title and summary getters return their text through BaseHumpBean.hump on each call, while the
 * id, urls and dates come back as stored.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.bean.BaseHumpBean;

/**
 * 工作经验详细信息
 */
public class LinExperienceDetailsBean extends BaseHumpBean {

    String lid;
    String full_name;
    String title_name;
    String title_role;
    String title_sub_role;
    String job_company_name;
    String job_company_id;
    String job_company_linkedin_url;
    String job_company_facebook_url;
    String job_company_twitter_url;
    String start_date;
    String summary;
    String end_date;

    public String getEnd_date() {
        return end_date;
    }

    public String getFull_name() {
        return BaseHumpBean.hump(full_name);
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

    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public String getJob_company_twitter_url() {
        return job_company_twitter_url;
    }

    public String getLid() {
        return lid;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * summary is transformed on every read and nothing is cached, so repeated calls repeat the
     * hump work.
     */
    public String getSummary() {
        return BaseHumpBean.hump(summary);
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
}
