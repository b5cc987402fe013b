/*
 * Holds one month of a trade trend: month labels, buyer and seller counts, trade count, weight,
 * quantity, amount and a share. Counts and totals are Strings, so they must be parsed before
 * charting or summing, and a missing key leaves them null. Gson fills each field from the key of
 * the same name. Customs2TrendBean2222 reads the same keys except "quantity" into differently
 * named fields.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2TrendBean implements Serializable {

    private String month;
    private String monthText;
    private String buyerCount;
    private String sellerCount;
    /**
     * The tradeCount value is kept as text. For example, "1,204" would need its separator removed
     * before Integer.parseInt accepts it.
     */
    private String tradeCount;
    private String weight;
    private String quantity;
    private String amount;
    /**
     * Because tradePercent is a primitive double, a missing key leaves it at 0.0 rather than null.
     * An absent share looks the same as a real zero.
     */
    private double tradePercent;

    public String getMonth() {
        return month;
    }

    public String getMonthText() {
        return monthText;
    }

    public String getBuyerCount() {
        return buyerCount;
    }

    public String getSellerCount() {
        return sellerCount;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getWeight() {
        return weight;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public double getTradePercent() {
        return tradePercent;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }

    public void setBuyerCount(String buyerCount) {
        this.buyerCount = buyerCount;
    }

    public void setSellerCount(String sellerCount) {
        this.sellerCount = sellerCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTradePercent(double tradePercent) {
        this.tradePercent = tradePercent;
    }
}
