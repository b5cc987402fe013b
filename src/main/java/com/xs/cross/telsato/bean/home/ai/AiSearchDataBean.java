/*
 * Holds one search result for a person or company: name, job, location, contact strings, social
 * links, industry and platform fields. Several getters build richer objects from the raw strings
 * on first use and cache them in fields: contact data, country, industry list and social list.
 * Each cache is built once, so later setter calls on the source strings do not change an object
 * that has already been built.
 */
package com.xs.cross.telsato.bean.home.ai;

import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import unnamed.SelectOptionUtils;
import unnamed.SocialMediaHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiSearchDataBean implements Serializable
{
    private String name, companyName, website, jobTitle, country, countryCode, phones, emails, facebook, linkedin, industry, platformId;
    private List<String> products;
    List<MyTypeBean> industryList, socialList;
    private int platform;
    private int isAuthLimited;
    private CountryBean countryBean;

    /**
     * Built by getContact_data from phones, emails and website. It stays null until that first
     * call.
     */
    Contact_Data contact_data;

    /**
     * Builds Contact_Data from the raw phones, emails and website strings on the first call.
     * Setting those strings afterwards leaves the cached object as it was.
     */
    public Contact_Data getContact_data()
    {
        if(contact_data == null)
        {
            contact_data = new Contact_Data();
            contact_data.init(phones, emails, website);
        }
        return contact_data;
    }

    /**
     * Looks up the country by countryCode with the second argument false. The country field is not
     * used here. A null lookup result is not cached, so the lookup runs again on the next call.
     */
    public CountryBean getCountryBean()
    {
        if(countryBean == null)
            countryBean = SelectOptionUtils.findCountryByNameOrCode(countryCode, false);
        return countryBean;
    }

    /**
     * Parses the industry string into type beans once. The first argument is null, and the parsed
     * list is reused afterwards.
     */
    public List<MyTypeBean> getIndustryList()
    {
        if(industryList == null)
            industryList = SelectOptionUtils.parseIndustryList(null, getIndustry());
        return industryList;
    }

    /**
     * Adds Facebook first and then LinkedIn, and passes the list to
     * SocialMediaHelper.removeEmptyLinks before caching it. The kept entries stay in that order.
     */
    public List<MyTypeBean> getSocialList()
    {
        if(socialList == null)
        {
            socialList = new ArrayList<>();
            socialList.add(SocialMediaHelper.createTypeBean("facebook", facebook));
            socialList.add(SocialMediaHelper.createTypeBean("linkedin", linkedin));
            SocialMediaHelper.removeEmptyLinks(socialList);
        }
        return socialList;
    }

    /**
     * Returns the company name when isCompany is true and the person's name otherwise, so one row
     * layout can serve both kinds of result.
     */
    public String getName(boolean isCompany)
    {
        return isCompany ? companyName : name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getCountry()
    {
        return country;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getEmails()
    {
        return emails;
    }

    public String getFacebook()
    {
        return facebook;
    }

    public String getIndustry()
    {
        return industry;
    }

    public int getIsAuthLimited()
    {
        return isAuthLimited;
    }

    public String getJobTitle()
    {
        return jobTitle;
    }

    public String getLinkedin()
    {
        return linkedin;
    }

    public String getPhones()
    {
        return phones;
    }

    public int getPlatform()
    {
        return platform;
    }

    public String getPlatformId()
    {
        return platformId;
    }

    public List<String> getProducts()
    {
        return products;
    }

    public String getWebsite()
    {
        return website;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setEmails(String emails)
    {
        this.emails = emails;
    }

    public void setFacebook(String facebook)
    {
        this.facebook = facebook;
    }

    public void setIndustry(String industry)
    {
        this.industry = industry;
    }

    public void setIsAuthLimited(int isAuthLimited)
    {
        this.isAuthLimited = isAuthLimited;
    }

    public void setJobTitle(String jobTitle)
    {
        this.jobTitle = jobTitle;
    }

    public void setLinkedin(String linkedin)
    {
        this.linkedin = linkedin;
    }

    public void setPhones(String phones)
    {
        this.phones = phones;
    }

    public void setPlatform(int platform)
    {
        this.platform = platform;
    }

    public void setPlatformId(String platformId)
    {
        this.platformId = platformId;
    }

    public void setProducts(List<String> products)
    {
        this.products = products;
    }

    public void setWebsite(String website)
    {
        this.website = website;
    }
}
