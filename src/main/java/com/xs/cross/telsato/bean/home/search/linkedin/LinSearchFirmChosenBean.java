/*
 * Holds a saved company row: id, founding time, country code, industry, name, size and website. It
 * defines getters only, so no field can be set through this class's methods. Name and industry
 * pass through BaseHumpBean.hump on each read, and the other fields come back as stored.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.bean.BaseHumpBean;

/**
 * LinkedIn搜索框公司信息类
 */
public class LinSearchFirmChosenBean extends BaseHumpBean {
    String job_company_id;   // 公司id
    String job_company_founded;  // 创始时间
    String job_company_country_iso_code;  // 国家
    String job_company_industry;  // 行业
    String job_company_name;  // 公司名称
    String job_company_size;  // 公司规模
    String job_company_website;  // 公司网址

    public String getJob_company_country_iso_code() {
        return job_company_country_iso_code;
    }

    public String getJob_company_founded() {
        return job_company_founded;
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public String getJob_company_industry() {
        return BaseHumpBean.hump(job_company_industry);
    }

    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public String getJob_company_size() {
        return job_company_size;
    }

    public String getJob_company_website() {
        return job_company_website;
    }
}
