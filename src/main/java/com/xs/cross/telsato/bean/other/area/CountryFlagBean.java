/*
 * Serializable selectable item that carries a flag string, a country string, a name and display
 * text. It also holds an arbitrary object in bean and a typed CountryBean in countryBean. Every
 * setter returns this, so an item can be built in one chain. bean and countryBean are independent,
 * so setting one leaves the other unchanged.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;

public class CountryFlagBean implements Serializable {
    private String countryFlag;
    private String country;
    private String name;
    private String text;
    /**
     * Typed as Object, so any payload fits; serializing the whole item still requires this payload
     * to be serializable.
     */
    private Object bean;
    private boolean isSelect;
    private CountryBean countryBean;

    public Object getBean() {
        return bean;
    }

    public String getCountry() {
        return country;
    }
    public CountryBean getCountryBean() {
        return countryBean;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public CountryFlagBean setBean(Object bean) {
        this.bean = bean;
        return this;
    }

    public CountryFlagBean setCountry(String country) {
        this.country = country;
        return this;
    }

    public CountryFlagBean setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
        return this;
    }

    public CountryFlagBean setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
        return this;
    }

    public CountryFlagBean setName(String name) {
        this.name = name;
        return this;
    }

    public CountryFlagBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public CountryFlagBean setText(String text) {
        this.text = text;
        return this;
    }
}
