/*
 * Represents one purchaser found in a fair search, with company, contact, category and website
 * fields. init fills, once and on first use, the phone and email lists and the first phone, email,
 * website and fax strings. It takes them from contact_data when present and otherwise from the
 * plain fields. Most derived getters call init, so the values depend on the fields set before the
 * first such call. Address and company name go through hump from BaseHumpBean.
 */
package com.xs.cross.telsato.bean.home.search.fair;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringUtils;
import unnamed.WaitSendUtils;

public class PurchasingBean extends BaseHumpBean {
    String tid, prid;
    String country_iso_code, category, category2, year, company_name, con_name, email, fax, country, address, mobile_phone, phone, website, shopping_list;
    int has_favor, website_valid;
    private Contact_Data contact_data;

    public String getCategory2() {
        init();
        return category2;
    }

    public String getCategoryText() {
        // StringUtils.firstNonEmptyOf receives category2 ahead of category.
        return StringUtils.firstNonEmptyOf(category2, category);
    }

    public Contact_Data getContact_data() {
        // Each read passes contact_data, website and website_valid to
        // WaitSendUtils.setWebsitesCheck before returning the same contact_data reference.
        WaitSendUtils.setWebsitesCheck(contact_data, website, website_valid);
        return contact_data;
    }

    List<String> emailList, phoneList;
    int emailSize;
    String emailText, faxText;

    public List<String> getEmailList() {
        init();
        return emailList;
    }

    public int getEmailSize() {
        init();
        return emailSize;
    }

    public String getEmailText() {
        init();
        return emailText;
    }

    public String getFaxText() {
        init();
        return faxText;
    }

    public String getIndustry() {
        // The order given is shopping_list, then category2, then category.
        return StringUtils.firstNonEmptyOf(shopping_list, category2, category);
    }

    public List<String> getPhoneList() {
        init();
        return phoneList;
    }

    public int getPhoneSize() {
        init();
        return phoneSize;
    }

    public String getPhoneText() {
        init();
        return phoneText;
    }

    public String getWebsiteText() {
        init();
        return websiteText;
    }

    int phoneSize;
    String phoneText;
    String websiteText;
    /**
     * Guards init so it runs its body only once per instance.
     */
    boolean isInit = false;

    public void init() {
        if (isInit) {
            return;
        }
        // Set before any work, so a nested or later init call returns at once. Setters called
        // after this point do not refresh the derived fields.
        isInit = true;

        if (contact_data != null) {
            // Arrays.asList gives fixed-size lists backed by the arrays, so adding to getPhoneList
            // or getEmailList results would throw.
            phoneList = Arrays.asList(contact_data.getPhones());
            emailList = Arrays.asList(contact_data.getEmails());
        }
        // Without contact_data both lists become empty ArrayLists, so the list getters never
        // return null after init.
        if (phoneList == null) {
            phoneList = new ArrayList<>();
        }
        if (emailList == null) {
            emailList = new ArrayList<>();
        }

        emailSize = emailList.size();
        // The first listed email wins. With no list entries, emailText falls back to the plain
        // email field, which may itself be null.
        if (emailSize > 0) {
            emailText = emailList.get(0);
        } else {
            emailText = getEmail();
        }
        phoneSize = phoneList.size();
        // The same rule as for email: the first listed phone, else the plain phone field.
        if (phoneSize > 0) {
            phoneText = phoneList.get(0);
        } else {
            phoneText = getPhone();
        }

        List<String> websiteList = StringUtils.splitNonEmpty(getWebsite());
        // websiteText and faxText stay null when splitting gives no pieces, for example when
        // website or fax is null or empty.
        if (!websiteList.isEmpty()) {
            websiteText = websiteList.get(0);
        }
        List<String> faxList = StringUtils.splitNonEmpty(getFax());
        if (!faxList.isEmpty()) {
            faxText = faxList.get(0);
        }
    }

    public String getAddress() {
        return hump(address);
    }

    public String getCategory() {
        return category;
    }

    public String getCompany_name() {
        return hump(company_name);
    }

    public String getCon_name() {
        return con_name;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public int getHas_favor() {
        return has_favor;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrid() {
        return prid;
    }

    public String getShopping_list() {
        return shopping_list;
    }

    public String getTid() {
        return tid;
    }

    public String getWebsite() {
        return website;
    }

    public String getYear() {
        return year;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCon_name(String con_name) {
        this.con_name = con_name;
    }

    public void setContact_data(Contact_Data contact_data) {
        this.contact_data = contact_data;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setHas_favor(int has_favor) {
        this.has_favor = has_favor;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setShopping_list(String shopping_list) {
        this.shopping_list = shopping_list;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
