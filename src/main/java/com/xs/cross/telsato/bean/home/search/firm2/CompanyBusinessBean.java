/*
 * Serializable company profile with mostly public text fields. Each call to getContact_data first
 * hands the contact bundle, website and website_valid to WaitSendUtils.setWebsitesCheck. It then
 * returns that same contact_data reference.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

import unnamed.WaitSendUtils;

public class CompanyBusinessBean implements Serializable {
    public String jurisdiction;
    public String company_name;
    public String pid;
    public String ticker;
    public String entity_type;
    public String status;
    public String incorp_date;
    public String overview_paitse;
    public String employee;
    public String address;
    public String revenue_usd;

    String website;
    int website_valid;
    private ContactDataDetailsBean contact_data;

    public ContactDataDetailsBean getContact_data() {
        WaitSendUtils.setWebsitesCheck(contact_data, getWebsite(), website_valid);
        return contact_data;
    }
    public String getWebsite(){
        return website;
    }
}
