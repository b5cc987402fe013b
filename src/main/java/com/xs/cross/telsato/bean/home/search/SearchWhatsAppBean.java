/*
 * Holds one phone-number search result and derives display and routing values from it. These are a
 * Contact_Data built from the cleaned number, an id that depends on the numeric type, a source
 * code and head initials. The contact data and head name are computed once and cached.
 */
package com.xs.cross.telsato.bean.home.search;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;

import unnamed.CommonUtils;
import unnamed.StringUtils;

public class SearchWhatsAppBean extends HeadNameBean {

    /**
     * The fields have no access modifier, so classes in this package can read them directly and
     * bypass the derived logic in getPid and getSource.
     */
    String bus_id;
    String bus_type;
    int bus_type_int;
    String cname_title;
    String country_code;
    String create_time;
    String is_ws_utime;
    String keyword;
    String lastContactTime;
    String phone;
    String phone_clean;
    String sourceUrl;
    String sourceIcon;

    Contact_Data contact_data;
    public Contact_Data getContact_data() {
        // Built once from phone_clean with empty email and website strings, so the raw phone field
        // is not used. Later setter calls do not refresh it.
        if(contact_data == null){
            contact_data = new Contact_Data(phone_clean,"","");
        }
        return contact_data;
    }

    public String getPid(){
        // Type 4 results are identified by their sourceUrl. Every other type, including 0 when
        // unset, uses bus_id.
        if(bus_type_int == 4){
            return getSourceUrl();
        } else {
            return getBus_id();
        }
    }

    public boolean isGoogle(){
        // Compares the string bus_type, not bus_type_int. With the constant on the left, a null
        // bus_type returns false instead of throwing.
        return "google".equals(getBus_type());
    }

    @Override
    public void setHeadNameAndColor(){
        // Runs only while headName is null, taking the initials from cname_title. The colour is
        // fixed to the blue theme colour.
        if(headName == null){
            headName = StringUtils.initials(cname_title);
            headBackcolor = CommonUtils.getColor2(R.color.my_theme_color_blue);
        }
    }

    public String getBus_id() {
        return bus_id;
    }

    public String getBus_type() {
        return bus_type;
    }

    public int getBus_type_int() {
        return bus_type_int;
    }

    public String getCname_title() {
        return cname_title;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_ws_utime() {
        return is_ws_utime;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLastContactTime() {
        return lastContactTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_clean() {
        return phone_clean;
    }

    public int getSource() {
        // bus type 4 is reported as source 9
        if(bus_type_int == 4){
            return 9;
        }
        // Every other type passes through unchanged, so for example 2 returns 2 and an unset 0
        // returns 0.
        return bus_type_int;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public void setBus_type_int(int bus_type_int) {
        this.bus_type_int = bus_type_int;
    }

    public void setCname_title(String cname_title) {
        this.cname_title = cname_title;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIs_ws_utime(String is_ws_utime) {
        this.is_ws_utime = is_ws_utime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastContactTime(String lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_clean(String phone_clean) {
        this.phone_clean = phone_clean;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
