/*
 * Turns a list of option keys into one public boolean per known key, so code can test an option as
 * a field. countryCode and productList are public and are not set by either constructor.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;
import java.util.List;

/**
 * 智能查询页面的筛选对象
 */
public class AiSearchFiltrateAllBean implements Serializable
{
    public boolean countries, hasPhone, hasEmail, hasWebsite, webSearch, industry, companyName, name, companySize, companyYear, companyIncome;
    public String countryCode;
    public List<String> productList;
    List<String> keyList;

    public AiSearchFiltrateAllBean()
    {

    }

    /**
     * keyList must not be null, because the first contains call would throw. Matching uses
     * List.contains, so keys must match exactly, including case, and duplicates make no
     * difference. Example: ["hasPhone", "countries"] sets hasPhone and countries true and every
     * other flag false. The list is stored as given, not copied.
     */
    public AiSearchFiltrateAllBean(List<String> keyList)
    {
        this.keyList = keyList;
        countries = keyList.contains("countries");
        hasPhone = keyList.contains("hasPhone");
        hasEmail = keyList.contains("hasEmail");
        hasWebsite = keyList.contains("hasWebsite");
        webSearch = keyList.contains("webSearch");
        industry = keyList.contains("industry");
        companyName = keyList.contains("companyName");
        name = keyList.contains("name");
        companySize = keyList.contains("companySize");
        companyYear = keyList.contains("companyYear");
        companyIncome = keyList.contains("companyIncome");
    }
}
