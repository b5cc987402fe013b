/*
 * Carries per-country trade figures: name, id, icon, trade count and trade percentage, each stored
 * and returned unchanged.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2FirmCountryBean implements Serializable {
    private String name;
    private String countryId;
    private String icon;
    /**
     * Both trade figures are strings, unlike the double tradePercent in Customs2Firm222Bean, so
     * parsing and formatting fall to the caller.
     */
    private String tradeCount;
    private String tradePercent;

    public String getCountryId() {
        return countryId;
    }

    public String getIcon() {
        return icon;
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

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
