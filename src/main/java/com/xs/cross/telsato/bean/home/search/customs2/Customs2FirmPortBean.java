/*
 * Holds one port row of a firm's trade breakdown, parsed from JSON, with every value kept as a
 * String. Gson fills the fields directly, so any key missing from the input leaves its field null.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs2FirmPortBean implements Serializable {

    private String id;
    /**
     * The JSON key "port" fills this field, so getName() returns the port value. The binding comes
     * from the annotation, not from the field name.
     */
    @SerializedName("port")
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
