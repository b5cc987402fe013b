/*
 * One HS code row in a company's trade breakdown: an id, the code itself exposed as name, and
 * trade count and percentage as strings.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs3FirmHsCodeBean implements Serializable {

    private String id;
    /**
     * Gson maps the JSON key hscode onto name, and countTrade and percentTrade onto the two trade
     * fields. The row then offers getName, getTradeCount and getTradePercent, the same accessors
     * as the country row.
     */
    @SerializedName("hscode")
    private String name;
    @SerializedName("countTrade")
    private String tradeCount;
    @SerializedName("percentTrade")
    private String tradePercent;

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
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
