/*
 * Holds one product row of a firm's trade breakdown, with every value kept as a String. Missing
 * keys leave their fields null.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs2FirmProductBean implements Serializable {

    /**
     * The JSON key "product" fills this field, so getName() returns the product value, and a key
     * named "name" is not read.
     */
    @SerializedName("product")
    private String name;
    private String tradeCount;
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
