/*
 * Saved company search result with profile strings and int has_* flags. It classifies how the
 * company can be contacted. It fills the head initials and color once from the name and pid. It
 * builds a tag list from the industry code, status and ticker.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CollectFirmBean extends CollectBean {

    private String company_id;
    private String company_name;
    private String country_iso_code;
    private String employee;
    private String incorp_date;
    private String logo;
    private String overview;
    private String person_contact_show;
    private String pid;
    private String revenue_usd;
    private String scope;
    private String status;
    private String ticker;
    private String ussic_core_code;
    private String product;

    /**
     * Returns 1 when person_contact_show has non-blank text. Otherwise it returns 2 when any of
     * the email, phone or social flags is a one value, and 0 when none is. A visible person
     * contact takes priority over the flags.
     */
    public int getContactWayType() {
        if (!StringUtils.isBlank(person_contact_show)) {
            return 1;
        }
        if (SelectOptionUtils.isOneValue(has_email) ||
                SelectOptionUtils.isOneValue(has_phone) ||
                SelectOptionUtils.isOneValue(has_social))
            return 2;
        return 0;
    }

    /**
     * Primitive ints default to 0 when not set, unlike the Integer flags in CollectCustomsBean.
     */
    private int has_email;
    private int has_phone;
    private int has_social;

    @Override
    public void setHeadNameAndColor() {
        // Runs only while headName is null, so the name and pid present on the first call fix the
        // initials and color.
        if (headName == null) {
            headName = StringUtils.initials(company_name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(pid));
        }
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

    public String getEmployee() {
        return employee;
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

    public String getIncorp_date() {
        return incorp_date;
    }

    public String getLogo() {
        return logo;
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

    public String getProduct() {
        return product;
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

    List<MyTypeBean> industryList;

    public List<MyTypeBean> getIndustryList() {
        // Called on every access, not just the first. The current list is passed in, and whatever
        // buildTagList returns replaces the field.
        return industryList = SelectOptionUtils.buildTagList(industryList, getUssic_core_code(), getStatus(), getTicker());
    }


}
