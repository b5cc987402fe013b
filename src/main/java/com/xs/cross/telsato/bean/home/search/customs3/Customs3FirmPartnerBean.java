/*
 * Describes one trading partner of a firm: its id and name, plus its trade count and share, whose
 * JSON keys countTrade and percentTrade Gson's SerializedName maps onto tradeCount and
 * tradePercent.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs3FirmPartnerBean implements Serializable {
    private String companyId;
    private String name;
    @SerializedName("countTrade")
    private String tradeCount;
    @SerializedName("percentTrade")
    private String tradePercent;
    /**
     * These package-private fields have no getters or setters, so outside this package they are
     * reachable only by reflection, as Gson uses to fill fields.
     */
    CountryInfoBean3 countryInfo;
    String countAmount;
    String countWeight;
    String countQuantity;
    int companyType;

    public String getCompanyId() {
        return companyId;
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
