/*
 * Saved customs search result holding company profile fields, buyer and seller counts, and Integer
 * has_* flags. It derives a cached trade count from the two counts. It decides whether a contact
 * way exists from the phone and email flags. The first time they are needed, it fills the
 * inherited head name and color from the company name and pid.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CollectCustomsBean extends CollectBean {

    String address, address_detail, company_name, country_iso_code, overview, person_contact_show, pid,
            revenue_usd, scope, status, ticker;
    /**
     * Counts arrive as strings and are only combined inside getTradeCount.
     */
    String buyerCount, sellerCount;
    int companyType;
    String employee, ussic_core_code,logo;
    /**
     * Boxed types, so a flag that was never set stays null instead of 0. isHasContactWay passes
     * these flags to SelectOptionUtils.isOneValue.
     */
    Integer company_id,has_social,has_email,has_phone;
    Integer incorp_date;

    public String getAddress() {
        return address;
    }

    public String getTradeCount() {
        // Computed once and then cached, so later changes to buyerCount or sellerCount are not
        // reflected. For example, if CommonUtils.toLong reads "12" and "30" as 12 and 30, the
        // cached value is "42". Appending "" turns the long sum into its decimal string.
        if (tradeCount == null) {
            tradeCount = CommonUtils.toLong(buyerCount) + CommonUtils.toLong(sellerCount) + "";
        }
        return tradeCount;
    }

    /**
     * Cache for getTradeCount. Null means the value has not been computed yet.
     */
    private String tradeCount;

    public String getLogo() {
        return logo;
    }
    public String getAddress_detail() {
        return address_detail;
    }

    public int getCompanyType() {
        return companyType;
    }

    public Integer getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getEmployee() {
        return employee;
    }

    public Integer getHas_email() {
        return has_email;
    }

    public Integer getHas_phone() {
        return has_phone;
    }

    public Integer getHas_social() {
        return has_social;
    }

    public Integer getIncorp_date() {
        return incorp_date;
    }


    public String getOverview() {
        return overview;
    }

    public String getPerson_contact_show() {
        return person_contact_show;
    }

    public String getPid() {
        return pid;
    }

    public String getRevenue_usd() {
        return revenue_usd;
    }

    public String getScope() {
        return scope;
    }


    public String getStatus() {
        return status;
    }

    public String getTicker() {
        return ticker;
    }

    public String getUssic_core_code() {
        return ussic_core_code;
    }


    public boolean isHasContactWay() {
        // Only the phone and email flags count here. has_social is not consulted.
        return SelectOptionUtils.isOneValue(has_phone) || SelectOptionUtils.isOneValue(has_email);
    }

    @Override
    public void setHeadNameAndColor() {
        // The null check means this runs once. After headName is set, later changes to
        // company_name or pid leave the initials and color unchanged.
        if (headName == null) {
            headName = StringUtils.initials(company_name);
            // The color is chosen from an index computed from pid, not from the company name.
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(pid));
        }
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setCompany_id(Integer company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setHas_email(Integer has_email) {
        this.has_email = has_email;
    }

    public void setHas_phone(Integer has_phone) {
        this.has_phone = has_phone;
    }

    public void setHas_social(Integer has_social) {
        this.has_social = has_social;
    }

    public void setIncorp_date(Integer incorp_date) {
        this.incorp_date = incorp_date;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPerson_contact_show(String person_contact_show) {
        this.person_contact_show = person_contact_show;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRevenue_usd(String revenue_usd) {
        this.revenue_usd = revenue_usd;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setUssic_core_code(String ussic_core_code) {
        this.ussic_core_code = ussic_core_code;
    }
}
