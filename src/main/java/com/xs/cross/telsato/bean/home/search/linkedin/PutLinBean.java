/*
 * Carries the parameters of a person search: paging, a keyword, filter arrays for countries,
 * companies, names, industries and job titles, optional Integer flags, and company size and
 * founding-year limits. Scalar fields are public and set directly. The five arrays are
 * package-private and set through setters, most of which return this so calls can be chained.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.io.Serializable;

public class PutLinBean implements Serializable {
    public String countryNames;  //国家名称
    String[] countryIsoCodes;  //国家标识符
    String[] companyNames;  //公司名称
    String[] humanNames;  //联系人名称
    String[] industries;  //行业集
    String[] jobTitles;  //职位集
    public String keyword;  //搜索关键词
    public long pageNo;  //页码
    public long pageSize;  //页大小
    /**
     * Integer rather than int, so an unset flag stays null instead of defaulting to 0.
     */
    public Integer hasWebsite; //是否需要公司网址
    public Integer hasLinekdin; //是否需要社交地址
    public Integer hasEmail; //是否需要邮件
    public Integer hasPhone; //是否需要电话
    public Integer hasSocial;  //有任意社交地址
    public String companySize;  //公司规模
    public String founded;  //成立时间
    public Integer minCompanyFounded;  //成立最小年份
    public Integer maxCompanyFounded;  //成立最大年份
    public Integer pageNumb;  //指定页数
    public Integer gender_type;  //性别

    /**
     * @param countryIsoCode 国家标识符
     */
    public void setCountryIsoCodes(String countryIsoCode) {
        // Wraps the single code in a one-element array, replacing any earlier codes; unlike the
        // array overload it returns nothing, so it can't be chained.
        this.countryIsoCodes = new String[]{countryIsoCode};
    }

    /**
     * @param countryIsoCodes 国家标识符
     */
    public PutLinBean setCountryIsoCodes(String[] countryIsoCodes) {
        // Stores the caller's array as is, so later edits to that array also change this request.
        this.countryIsoCodes = countryIsoCodes;
        return this;
    }

    public String[] getCompanyNames() {
        return companyNames;
    }

    public String[] getCountryIsoCodes() {
        return countryIsoCodes;
    }

    public String[] getHumanNames() {
        return humanNames;
    }

    public String[] getIndustries() {
        return industries;
    }

    /**
     * @param companyNames 公司名称
     */
    public PutLinBean setCompanyNames(String[] companyNames) {
        this.companyNames = companyNames;
        return this;
    }

    /**
     * @param humanNames 联系人名称
     */
    public PutLinBean setHumanNames(String[] humanNames) {
        this.humanNames = humanNames;
        return this;
    }

    /**
     * @param industries 行业集
     */
    public PutLinBean setIndustries(String[] industries) {
        this.industries = industries;
        return this;
    }

    public String[] getJobTitles() {
        return jobTitles;
    }

    /**
     * @param jobTitles 职位集
     */
    public PutLinBean setJobTitles(String[] jobTitles) {
        this.jobTitles = jobTitles;
        return this;
    }
}
