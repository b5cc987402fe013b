/*
 * Models a company detail record held in public fields, adding derived values on top of
 * HeadNameBean. getContactWayType picks a contact mode from person_contact_show and the contact
 * bundle. Reading the bundle through getContact_data runs WaitSendUtils.setWebsitesCheck with the
 * current website and website_valid first. Industry text and the head initials and colour are
 * computed on first read and kept, so they reflect ussic_core_code, company_name and pid as they
 * stood then. The tag list is rebuilt on every call from ussic_core_code, status and ticker.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.Iterator;
import java.util.List;

import unnamed.ConfigHolder;
import unnamed.SelectOptionUtils;
import unnamed.WaitSendUtils;
import unnamed.StringUtils;

/**
 * 公司详情
 */
public class CompanyDetailsBean2 extends HeadNameBean {
    public String address;
    public String company_name;
    public ContactDataDetailsBean contact_data;
    public String country_iso_code;
    public String custom_cid;
    /**
     * Raw text as received. getCustom_ctype turns it into 1 or 2, but direct field reads still see
     * the string.
     */
    public String custom_ctype;
    public String employee;
    public String has_favor;
    public String has_unlock;
    public String has_view;
    public String incorp_date;
    public String opgname;
    public String overview;
    public String person_contact_num;
    /**
     * Any non-blank value makes getContactWayType return 1, ahead of any check on the contact
     * bundle.
     */
    public String person_contact_show;
    public String pid;
    public String revenue_usd;
    public String status;
    public String ticker;
    public String ussic_core_code;
    public String website;
    /**
     * Passed unchanged to WaitSendUtils.setWebsitesCheck on every getContact_data call.
     */
    public int website_valid;

    /**
     * Returns 1 when person_contact_show is not blank. Otherwise it returns 2 when the bundle
     * exists and isHasPE is true, and 0 in every other case. For example, a blank
     * person_contact_show with a null bundle gives 0. getContact_data is called twice here, so
     * setWebsitesCheck runs twice on the second branch.
     */
    public int getContactWayType(){
        if(!StringUtils.isBlank(person_contact_show)){
            return 1;
        }
        if(getContact_data() != null && getContact_data().isHasPE()){
            return 2;
        }
        return 0;
    }
    /**
     * Nothing is cached here: every call repeats the check with whatever website and website_valid
     * hold at that moment.
     */
    public ContactDataDetailsBean getContact_data() {
        WaitSendUtils.setWebsitesCheck(contact_data,getWebsite(),website_valid);
        return contact_data;
    }
    //客户画像
    public int getCustom_ctype() {
        // Only the exact string "seller" maps to 1. Null, other text, or a different letter case
        // such as "Seller" all map to 2.
        if("seller".equals(custom_ctype)){
            return 1;
        }
        return 2;
    }
    //可自己从 code里取
    public String industry;
    /**
     * Runs only while industry is null. It walks the types ConfigHolder returns for
     * ussic_core_code and keeps the first one with non-empty text. If none has text, industry
     * stays null and the lookup repeats on the next call. Once set, later changes to
     * ussic_core_code are not reflected.
     */
    public String getIndustry(){
        if(industry == null){
            Iterator<MyTypeBean> iterator = ConfigHolder.getInstance().getTypesByCode(ussic_core_code).iterator();
            while (iterator.hasNext()) {
                MyTypeBean typeBean = iterator.next();
                if (!TextUtils.isEmpty(typeBean.getText())) {
                    industry = typeBean.getText();
                    break;
                }
            }
        }
        return industry;
    }
    /**
     * Fills the head only when headName is null: initials from company_name, and an orange shade
     * chosen by the index StringUtils.alphaNumIndex gives for pid. Changing company_name or pid
     * afterwards does not refresh them.
     */
    @Override
    public void setHeadNameAndColor() {
        if (headName == null) {
            headName = StringUtils.initials(company_name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(pid));
        }
    }

    /**
     * Holds the last result of getIndustryList, which is passed back into buildTagList on the next
     * call.
     */
    List<MyTypeBean> industryList;
    /**
     * Each call hands the previous list plus ussic_core_code, status and ticker to
     * SelectOptionUtils.buildTagList and stores whatever that returns.
     */
    public List<MyTypeBean> getIndustryList(){
        //ussic_core_code status ticker
        industryList = SelectOptionUtils.buildTagList(industryList,
                getUssic_core_code(),
                getStatus(),
                getTicker());
        return industryList;
    }
    public String getAddress() {
        return address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getCustom_cid() {
        return custom_cid;
    }

    public String getEmployee() {
        return employee;
    }

    public String getHas_favor() {
        return has_favor;
    }

    public String getHas_unlock() {
        return has_unlock;
    }

    public String getHas_view() {
        return has_view;
    }

    public String getIncorp_date() {
        return incorp_date;
    }

    public String getOpgname() {
        return opgname;
    }

    public String getOverview() {
        return overview;
    }

    public String getPerson_contact_num() {
        return person_contact_num;
    }

    public String getPid() {
        return pid;
    }

    public String getRevenue_usd() {
        return revenue_usd;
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

    public String getWebsite() {
        return website;
    }

    /**
     * The unlock flag is a string, so the test is delegated to SelectOptionUtils.isOne rather than
     * parsed here.
     */
    public boolean isUnlock(){
        return SelectOptionUtils.isOne(getHas_unlock());
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContact_data(ContactDataDetailsBean contact_data) {
        this.contact_data = contact_data;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setCustom_cid(String custom_cid) {
        this.custom_cid = custom_cid;
    }

    public void setCustom_ctype(String custom_ctype) {
        this.custom_ctype = custom_ctype;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setHas_favor(String has_favor) {
        this.has_favor = has_favor;
    }

    public void setHas_unlock(String has_unlock) {
        this.has_unlock = has_unlock;
    }

    public void setHas_view(String has_view) {
        this.has_view = has_view;
    }

    public void setIncorp_date(String incorp_date) {
        this.incorp_date = incorp_date;
    }

    public void setOpgname(String opgname) {
        this.opgname = opgname;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPerson_contact_num(String person_contact_num) {
        this.person_contact_num = person_contact_num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRevenue_usd(String revenue_usd) {
        this.revenue_usd = revenue_usd;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    /**
     * Does not clear the cached industry, so getIndustry keeps returning text looked up from the
     * old code.
     */
    public void setUssic_core_code(String ussic_core_code) {
        this.ussic_core_code = ussic_core_code;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
