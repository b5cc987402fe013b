/*
 * One country row in a company's trade breakdown: country info, plus trade count and percentage
 * held as strings. getIcon and getName read through a lazily created country info, so they return
 * null instead of throwing when none was set.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs3FirmCountryBean implements Serializable {

    CountryInfoBean3 countryInfo;
    private String countAmount;
    private String countQuantity;
    private String countWeight;
    /**
     * Gson fills this from the JSON key countTrade, and tradePercent from percentTrade, so
     * renaming these fields does not change the wire names.
     */
    @SerializedName("countTrade")
    private String tradeCount;
    @SerializedName("percentTrade")
    private String tradePercent;

    public CountryInfoBean3 getCountryInfo() {
        if(countryInfo == null){
            countryInfo = new CountryInfoBean3();
        }
        return countryInfo;
    }

    public String getIcon(){
        return getCountryInfo().getIcon();
    }

    /**
     * Gives the Chinese name through CountryInfoBean3.getName.
     */
    public String getName(){
        return getCountryInfo().getName();
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getTradePercent() {
        return tradePercent;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setTradePercent(String tradePercent) {
        this.tradePercent = tradePercent;
    }

}
