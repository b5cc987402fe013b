/*
 * Wraps one CountryInfoBean3, and getCountryInfo returns null when nothing was set.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class AreaCountryBean3 implements Serializable {

    CountryInfoBean3 countryInfo;

    public CountryInfoBean3 getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfoBean3 countryInfo) {
        this.countryInfo = countryInfo;
    }
}
