/*
 * Holds one staff member in a company's staff list. contact_data carries phone in slot 1 and email
 * in slot 2, and the phone and email getters read those slots. The avatar initials and colour come
 * either from full_name or from a contact value chosen by a type code. In both cases hid is the
 * colour key.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

/**
 * 公司员工列表
 */
public class CompanyStaffBean extends HeadNameBean {

    /**
     * job_type : BID TENDERS
     * has_favor : 0
     */
    public String id;

    public String hid;
    public String pid;
    public String full_name;
    public String country_iso_code;
    public String company_name;
    public String depth_company_id;
    /**
     * May be null; getContactDataBeanNoNull replaces a null with an empty object and keeps it.
     */
    public Contact_Data contact_data;
    public String job_title;
    public String favor_time;
    public String unlock_status;
    public String touch_status;
    /**
     * Package-private with no setter here, so it is filled only through field access or
     * deserialization.
     */
    long last_touch_time;
    public int has_favor;

    public Contact_Data getContactDataBeanNoNull() {
        // The new object is stored, so later calls to getContactDataBean and the constructors of
        // PutCompanyStaffBean see this same instance.
        if (contact_data == null) contact_data = new Contact_Data();
        return contact_data;
    }

    public String getEmail() {
        // Null when contact_data is null; otherwise reads slot 2, the email.
        if (getContactDataBean() != null) return getContactDataBean().getStr(2);
        return null;
    }

    public String getPhone() {
        if (getContactDataBean() != null) return getContactDataBean().getStr(1);
        return null;
    }

    /**
     * @param type 0:电话；1：邮件；2：其他
     */
    public void setHeadNameAndColor(int type) {
        // Type 0 picks the phone, type 1 the email, and type 2 the first non-empty of full_name,
        // phone and email. Any other type, a null contact_data or a null pick falls back to
        // full_name. Example: with type 0 and contact_data null, full_name is passed along with
        // hid.
        String show = null;
        if (contact_data != null) {
            if (type == 0) {
                show = contact_data.getStr(1);
            }
            else if (type == 1) {
                show = contact_data.getStr(2);
            }
            else if (type == 2) {
                show = StringUtils.firstNonEmptyOf(full_name, contact_data.getStr(1), contact_data.getStr(2));
            }
        }
        setHeadNameAndColor((show == null) ? full_name : show, hid);
    }

    @Override
    public void setHeadNameAndColor() {
        // Only fills headName when it is still null, so an earlier value set by either overload is
        // kept.
        if (headName == null) {
            headName = StringUtils.initials(full_name);
            headBackcolor = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(hid));
        }
    }

    //-----------------------------------------------------------------------

    /**
     * 浏览信息是否过期
     *
     * @return
     */
    public boolean isOverdue() {
        // True when unlock_status counts as one for SelectOptionUtils.isOne.
        return SelectOptionUtils.isOne(unlock_status);
    }

    public String getCompany_name() {
        return company_name;
    }

    public Contact_Data getContactDataBean() {
        return contact_data;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getDepth_company_id() {
        return depth_company_id;
    }

    public String getFavor_time() {
        return favor_time;
    }

    public String getFull_name() {
        return full_name;
    }

    public int getHas_favor() {
        return has_favor;
    }

    public String getHid() {
        return hid;
    }

    public String getJob_title() {
        return job_title;
    }

    public long getLast_touch_time() {
        return last_touch_time;
    }

    public String getPid() {
        return pid;
    }

    public String getTouch_status() {
        return touch_status;
    }

    public String getUnlock_status() {
        return unlock_status;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setFavor_time(String favor_time) {
        this.favor_time = favor_time;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setHas_favor(int has_favor) {
        this.has_favor = has_favor;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setTouch_status(String touch_status) {
        this.touch_status = touch_status;
    }

    public void setUnlock_status(String unlock_status) {
        this.unlock_status = unlock_status;
    }
}
