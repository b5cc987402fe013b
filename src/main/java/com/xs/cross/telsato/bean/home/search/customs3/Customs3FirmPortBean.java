/*
 * Describes one port in a firm's trade; Gson's SerializedName maps the JSON keys port, countTrade
 * and percentTrade onto name, tradeCount and tradePercent, so renaming these fields keeps the
 * mapping, but changing the annotation strings does not.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs3FirmPortBean implements Serializable {
    @SerializedName("port")
    private String name;
    @SerializedName("countTrade")
    private String tradeCount;
    @SerializedName("percentTrade")
    private String tradePercent;
    /**
     * Private with no accessors, so they can only be filled and read by reflection.
     */
    private String countAmount;
    private String countWeight;
    private String countQuantity;

    public String getName() {
        return name;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getTradePercent() {
        return tradePercent;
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
