/*
 * Carries an HS code entry with its id, trade count and trade percentage, each stored and returned
 * as given.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs2FirmHsCodeBean implements Serializable {
    private String id;
    /**
     * Gson fills name from the JSON key "hscode", so getName returns the HS code. Renaming the
     * field keeps this mapping, but removing the annotation would make Gson look for "name".
     */
    @SerializedName("hscode")
    private String name;
    private String tradeCount;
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
