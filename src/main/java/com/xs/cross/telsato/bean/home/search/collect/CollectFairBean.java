/*
 * Saved trade-fair exhibitor result holding contact, location and category strings. It picks the
 * category text and the industry by taking the first non-empty field. It builds a tag list once: a
 * highlighted fair-year tag first, followed by tags parsed from the category text. Its head-name
 * hook is left empty.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class CollectFairBean extends CollectBean {

    String prid, address, shopping_list, mobile_phone, country_iso_code, company_name, pid, year,
            con_name, category, category2, country, fax;


    public String getCategoryText() {
        // category2 is preferred over category when both are non-empty.
        return StringUtils.firstNonEmptyOf(category2, category);
    }

    public String getIndustry() {
        // shopping_list is tried first, then category2, then category. For example, with
        // shopping_list empty and category2 "Textiles", the result is "Textiles".
        return StringUtils.firstNonEmptyOf(shopping_list, category2, category);
    }

    public String getPrid() {
        return prid;
    }

    public String getAddress() {
        return address;
    }

    public String getShopping_list() {
        return shopping_list;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPid() {
        return pid;
    }

    public String getYear() {
        return year;
    }

    public String getCon_name() {
        return con_name;
    }

    public String getCategory() {
        return category;
    }

    public String getCountry() {
        return country;
    }

    public String getFax() {
        return fax;
    }

    List<MyTypeBean> industryList;

    public List<MyTypeBean> getIndustryList() {
        // Built on the first call and then cached. Later changes to year or the categories do not
        // rebuild the list.
        if (industryList == null) {
            industryList = new ArrayList<>();
            // The year is formatted into a string resource, and the tag starts out selected.
            MyTypeBean myTypeBean = new MyTypeBean(CommonUtils.getFormattedString(R.string.canton_fair_year3, getYear())).setSelect(true);
            // Both the type slot and the image-id slot receive color resource ids for this tag.
            myTypeBean.setType(R.color.color_FFEFEB);
            myTypeBean.setImgId(R.color.my_theme_color);
            // Inserted at index 0 before parsing so that the year tag leads the list.
            industryList.add(0, myTypeBean);
            // The tags parsed from the category text are added to the same list.
            SelectOptionUtils.parseIndustryList(industryList, getCategoryText());
        }
        return industryList;
    }


    @Override
    public void setHeadNameAndColor() {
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

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setShopping_list(String shopping_list) {
        this.shopping_list = shopping_list;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
