/*
 * Holds one month of a firm's trade trend: month labels plus trade count, quantity and weight, all
 * as Strings. Gson fills the fields directly from keys matching their names, so a missing key
 * leaves its field null.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2FirmTrendsBean implements Serializable {

    /**
     * The month and monthText fields come from separate keys. Nothing here derives the display
     * text from month, so the two can disagree or be null independently.
     */
    private String month;
    private String monthText;
    private String quantity;
    private String tradeCount;
    private String weight;

    public String getMonth() {
        return month;
    }

    public String getMonthText() {
        return monthText;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getWeight() {
        return weight;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
