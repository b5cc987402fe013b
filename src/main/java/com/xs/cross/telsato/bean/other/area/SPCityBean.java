/*
 * Holds one chosen location: area text, a country, a country ISO code, a province and a city, each
 * set on its own. isNoNullCountry is true only when a country is present and its id is above zero,
 * so an attached default CountryBean does not count.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;

public class SPCityBean implements Serializable {
    /**
     * Fields are public; area and countryIsoCode have no setters and are written directly.
     */
    public String area;
    public CountryBean countryBean;
    public String countryIsoCode;
    public ProvinceBean provinceBean;
    public CityBean cityBean;
    public CountryBean getCountryBean() {
        return countryBean;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public ProvinceBean getProvinceBean() {
        return provinceBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public boolean isNoNullCountry() {
        return countryBean != null && countryBean.isNoNull();
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public void setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
    }

    public void setProvinceBean(ProvinceBean provinceBean) {
        this.provinceBean = provinceBean;
    }
}
