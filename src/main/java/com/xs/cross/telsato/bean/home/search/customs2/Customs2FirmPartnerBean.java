/*
 * Carries one trade partner entry: company id, name, country with its icon, and trade count and
 * percentage, each stored and returned unchanged through plain getters and setters.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2FirmPartnerBean implements Serializable {
    private String companyId;
    private String name;
    private String country;
    private String countryIcon;
    private String tradeCount;
    /**
     * Trade count and percentage are strings, so no numeric range or format is enforced here and
     * parsing falls to the caller.
     */
    private String tradePercent;

    public String getCompanyId() {
        return companyId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getName() {
        return name;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getTradePercent() {
        return tradePercent;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setTradePercent(String tradePercent) {
        this.tradePercent = tradePercent;
    }
}
