/*
 * Saved map search result whose company and location fields are all stored as plain strings,
 * including the has_* flags, plus a searchId. Apart from accessors, its only logic fills the
 * inherited head initials and background color from the company name and pid.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CollectMapBean extends CollectBean {

    private String searchId;
    /**
     * The has_* flags are strings here, unlike the int flags in CollectFirmBean and the Integer
     * flags in CollectCustomsBean.
     */
    String address, address_detail, company_id, company_name, country_iso_code, has_email, has_phone, has_social, industry, logo, pid, scope;

    public String getSearchId() {
        return searchId;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getHas_email() {
        return has_email;
    }

    public String getHas_phone() {
        return has_phone;
    }

    public String getHas_social() {
        return has_social;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLogo() {
        return logo;
    }

    public String getPid() {
        return pid;
    }

    public String getScope() {
        return scope;
    }

    @Override
    public void setHeadNameAndColor() {
        // Runs only while headName is null. The initials come from company_name and the color
        // index from pid, both read at that moment.
        if (headName == null) {
            headName = StringUtils.initials(company_name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(pid));
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setHas_email(String has_email) {
        this.has_email = has_email;
    }

    public void setHas_phone(String has_phone) {
        this.has_phone = has_phone;
    }

    public void setHas_social(String has_social) {
        this.has_social = has_social;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
