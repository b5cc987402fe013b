/*
 * Describes one product in a firm's trade as a name with its trade count and share, all kept as
 * strings; the SerializedName annotations take them from the JSON keys product, countTrade and
 * percentTrade.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs3FirmProductBean implements Serializable {
    @SerializedName("product")
    private String name;
    @SerializedName("countTrade")
    private String tradeCount;
    @SerializedName("percentTrade")
    private String tradePercent;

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
