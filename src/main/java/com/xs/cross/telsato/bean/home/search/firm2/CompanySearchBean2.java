/*
 * Holds one company record for the company search list and detail screens. Its public fields
 * mirror the response keys in the sample block above. Contact information is always read through
 * getContact_data, which reapplies the website check before returning the contact object. Contact
 * type, industry text, tag list and avatar initials and colour are all derived from these stored
 * fields. The industry text is resolved once from ussic_core_code and cached. The tag list is
 * rebuilt on every call.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

import unnamed.ConfigHolder;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.WaitSendUtils;

/**
 * 公司搜索列表
 * 公司搜索详情
 */
public class CompanySearchBean2 extends HeadNameBean {

    /**
     * platform : opengi
     * platform_type : yellowpage
     * source : 2
     * contact_amount : 0
     * staff_amount : 0
     * product_amount : 0
     * US : US
     * company_local_name :
     * employee : null
     * status : D
     * incorp_date : null
     * website : null
     * revenue_usd : null
     * domain :
     * entity_type : Corporation
     * country_iso_code : US
     * product :
     * ussic_core_code : 15230000
     * naics2017_core_code : 23611800
     * nace2_core_code : 4110
     * ticker : null
     * nace2_main_section : F
     * national_industry_class : null
     * has_view : 0
     * has_unlock : 0
     * unlock_tip : null
     * unlock_status : 1
     * favor_time : 1623282162
     * unlock_time : 1615305371
     * hot : 0
     */

    public String id;
    /**
     * Kept as a long, unlike most ids here, which stay as strings.
     */
    public long company_id;
    public String pid;
    public String platform_id;
    public String es_tid;
    public String platform;
    public String platform_type;
    public String tid;
    /**
     * An int, matching the numeric source value in the sample (2).
     */
    public int source;
    public String contact_amount;
    /*
     * 为了取出真实值
     */
    private ContactDataDetailsBean contact_data;
    /**
     * The sample shows both key and value as "US", so the field name is the JSON key as it stands.
     */
    public String US;
    public String company_name;
    public String company_local_name;
    public String employee;
    public String status;
    public String incorp_date;
    public String logo;
    public String website;
    /**
     * Passed with website into WaitSendUtils.setWebsitesCheck every time getContact_data runs.
     */
    public int website_valid;
    public String domain;
    public String entity_type;
    public String city;
    public String country_iso_code;
    public String latitude;
    public String longitude;
    public String product;
    public String product_amount;
    /**
     * Plain array with no getter here, so callers read the field directly and must handle null.
     */
    public String[] product_highlights;
    public String ussic_core_code;
    public String naics2017_core_code;
    public String nace2_core_code;
    public String ticker;
    public String opgname;
    public String nace2_main_section;
    public String national_industry_class;
    public String revenue_usd;
    public String has_view;
    /**
     * Read by isUnlockStatus through SelectOptionUtils.isOne.
     */
    public String has_unlock;
    public String unlock_tip;
    /**
     * Read by isOverdue, which checks this field rather than has_unlock.
     */
    public String unlock_status;
    public String favor_time;
    public String unlock_time;
    public String hot;

    /*
     * 我的新增
     */
    public String industry;//行业分类，ussic_core_code找到的描述
    /**
     * Package-private and replaced on every getIndustryList call; the previous list is handed back
     * to buildTagList as input.
     */
    List<MyTypeBean> industryList;
    /**
     * When not blank it takes priority in getContactWayType over everything in contact_data.
     */
    public String person_contact_show;

    /**
     * 公司的邮件或者电话
     *
     * @return
     */
    public String getCompanyContact() {
        // Going through the getter applies the website check first. The email is preferred over
        // the phone, as getEmailOrPhone tries code 2 before code 1. The result is null when there
        // is no contact data.
        if (getContact_data() != null) {
            return getContact_data().getEmailOrPhone();
        }
        return null;
    }

    /**
     * 联系方式类型
     *
     * @return <pre>
     * 0：无联系方式
     * 1：person_contact_show有值
     * 2：有电话、邮件或社交方式
     * </pre>
     */
    public int getContactWayType() {
        // Checked first, so a record with person_contact_show "x" and null contact_data still
        // yields 1.
        if (!StringUtils.isBlank(person_contact_show)) {
            return 1;
        }
        if (getContact_data() != null) {
            // Codes 1 and 2 are the phone and email slots, as CompanyStaffBean.getPhone and
            // getEmail read them. Any one of phone, email or social gives 2; with contact data
            // present but all three absent, the result falls through to 0.
            if (getContact_data().isHas(1) || getContact_data().isHas(2) || getContact_data().isHasSocial()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Not a plain getter. Each call first hands contact_data, website and website_valid to
     * WaitSendUtils.setWebsitesCheck, even when contact_data is null. Callers that invoke it
     * repeatedly, as getContactWayType does, repeat that step each time.
     */
    public ContactDataDetailsBean getContact_data() {
        //处理website的验证问题
        WaitSendUtils.setWebsitesCheck(contact_data, website, website_valid);
        return contact_data;
    }

    public String getIndustry() {
        // Null means not yet resolved. The first entry with non-empty text wins: for entries with
        // texts "" and "Construction", industry becomes "Construction". If no entry has text,
        // industry stays null and the lookup runs again on the next call.
        if (industry == null) {
            List<MyTypeBean> tmp = ConfigHolder.getInstance().getIndustryTypes(ussic_core_code);
            for (MyTypeBean bean : tmp) {
                if (TextUtils.isEmpty(bean.getText())) continue;
                industry = bean.getText();
                break;
            }
        }
        return industry;
    }

    @Override
    public void setHeadNameAndColor() {
        // Computed only once per object; an existing headName is never overwritten. The colour
        // index comes from pid, so records with the same pid get the same orange shade.
        if (headName == null) {
            headName = StringUtils.initials(company_name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(pid));
        }
    }

    /**
     * 是否已解锁，取has_unlock
     *
     * @return
     */
    public boolean isUnlockStatus() {
        // True only when has_unlock counts as one for SelectOptionUtils.isOne.
        return SelectOptionUtils.isOne(has_unlock);
    }

    /**
     * 判断显示逾期还是解锁
     *
     * @return
     */
    public boolean isOverdue() {
        // Uses unlock_status, a different flag from the one isUnlockStatus reads.
        return SelectOptionUtils.isOne(unlock_status);
    }

    //--------------------------------------------------------------------
    public String getCity() {
        return city;
    }

    public long getCompany_id() {
        return company_id;
    }

    public String getCompany_local_name() {
        return company_local_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getContact_amount() {
        return contact_amount;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmployee() {
        return employee;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public String getEs_tid() {
        return es_tid;
    }

    public String getFavor_time() {
        return favor_time;
    }

    public String getHas_view() {
        return has_view;
    }

    public String getHot() {
        return hot;
    }

    public String getIncorp_date() {
        return incorp_date;
    }

    public List<MyTypeBean> getIndustryList() {
        // Rebuilt from the USSIC code, status and ticker on every call, so later changes to those
        // fields show up in the next result.
        industryList = SelectOptionUtils.buildTagList(industryList, getUssic_core_code(),getStatus(),getTicker());
        return industryList;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNace2_core_code() {
        return nace2_core_code;
    }

    public String getNace2_main_section() {
        return nace2_main_section;
    }

    public String getNaics2017_core_code() {
        return naics2017_core_code;
    }

    public String getNational_industry_class() {
        return national_industry_class;
    }

    public String getOpgname() {
        return opgname;
    }

    public String getPerson_contact_show() {
        return person_contact_show;
    }

    public String getPid() {
        return pid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public String getRevenue_usd() {
        return revenue_usd;
    }

    public int getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTid() {
        return tid;
    }

    public String getUS() {
        return US;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public String getUnlock_tip() {
        return unlock_tip;
    }

    public String getUssic_core_code() {
        return ussic_core_code;
    }

    public String getWebsite() {
        return website;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public void setCompany_local_name(String company_local_name) {
        this.company_local_name = company_local_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContact_amount(String contact_amount) {
        this.contact_amount = contact_amount;
    }

    public void setContact_data(ContactDataDetailsBean contact_data) {
        this.contact_data = contact_data;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public void setEs_tid(String es_tid) {
        this.es_tid = es_tid;
    }

    public void setFavor_time(String favor_time) {
        this.favor_time = favor_time;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters here.
     */
    public CompanySearchBean2 setHas_view(String has_view) {
        this.has_view = has_view;
        return this;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setIncorp_date(String incorp_date) {
        this.incorp_date = incorp_date;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNace2_core_code(String nace2_core_code) {
        this.nace2_core_code = nace2_core_code;
    }

    public void setNace2_main_section(String nace2_main_section) {
        this.nace2_main_section = nace2_main_section;
    }

    public void setNaics2017_core_code(String naics2017_core_code) {
        this.naics2017_core_code = naics2017_core_code;
    }

    public void setNational_industry_class(String national_industry_class) {
        this.national_industry_class = national_industry_class;
    }

    public void setOpgname(String opgname) {
        this.opgname = opgname;
    }

    public void setPerson_contact_show(String person_contact_show) {
        this.person_contact_show = person_contact_show;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public void setRevenue_usd(String revenue_usd) {
        this.revenue_usd = revenue_usd;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUS(String US) {
        this.US = US;
    }

    /**
     * Feeds isOverdue; there is no matching getter in this class.
     */
    public void setUnlock_status(String unlock_status) {
        this.unlock_status = unlock_status;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public void setUnlock_tip(String unlock_tip) {
        this.unlock_tip = unlock_tip;
    }

    public void setUssic_core_code(String ussic_core_code) {
        this.ussic_core_code = ussic_core_code;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

}
