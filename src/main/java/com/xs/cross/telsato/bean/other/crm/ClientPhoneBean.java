/*
 * A CheckBean whose getVal returns the stored number formatted with countryCode through
 * StringUtils.formatPhone, while getVal0 returns the raw stored value for code that needs the
 * number as entered.
 */
package com.xs.cross.telsato.bean.other.crm;

import com.xs.cross.telsato.bean.home.search.CheckBean;

import unnamed.StringUtils;

public class ClientPhoneBean extends CheckBean {
    String countryCode;

    @Override // com.xs.cross.telsato.bean.home.search.CheckBean
    public String getVal() {
        return StringUtils.formatPhone(this.countryCode, this.val);
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getVal0() {
        return this.val;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
