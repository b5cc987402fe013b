/*
 * Holds one company entry from an online collect listing and derives its avatar text and color
 * from that entry. The setters only store values. setHeadNameAndColor then fills the inherited
 * headName and headBackcolor fields once, using company_name for the text and pid for the color
 * index, so both should be set before it runs.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CollectOnlineBean extends CollectBean{

    private String address;
    private String address_detail;
    private int company_id;
    private String company_name;
    private String country_iso_code;
    /**
     * has_email, has_phone and has_social are plain int flags, and nothing in this class reads or
     * checks their values.
     */
    private int has_email;
    private int has_phone;
    private int has_social;
    private String industry;
    private String logo;
    private String pid;
    private String scope;

    /**
     * Runs only while headName is still null, so a second call keeps the first result even if
     * company_name or pid changed in between, and none of the setters here clear headName. The
     * color comes from passing the index that StringUtils.alphaNumIndex computes from pid into
     * SelectOptionUtils.getOrangeColor, so it depends on pid, not on the company name.
     */
    @Override
    public void setHeadNameAndColor(){
        if (headName == null){
            headName = StringUtils.initials(this.company_name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(pid));
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public int getHas_email() {
        return has_email;
    }

    public int getHas_phone() {
        return has_phone;
    }

    public int getHas_social() {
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setHas_email(int has_email) {
        this.has_email = has_email;
    }

    public void setHas_phone(int has_phone) {
        this.has_phone = has_phone;
    }

    public void setHas_social(int has_social) {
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
}
