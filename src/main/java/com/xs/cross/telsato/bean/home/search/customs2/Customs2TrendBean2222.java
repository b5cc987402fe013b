/*
 * Holds one month of a trade trend in snake_case fields. @SerializedName binds each field to a
 * camelCase JSON key, so parsing and writing with Gson use the annotated keys, not the field
 * names. It reads the same keys as Customs2TrendBean except "quantity", which it does not read.
 * Missing keys leave the String fields null and tradePercent at 0.0.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customs2TrendBean2222 implements Serializable {

    private String month;
    /**
     * The date field is filled from "monthText". So getDate() returns the month's display text,
     * not a value from a "date" key.
     */
    @SerializedName("monthText")
    private String date;
    @SerializedName("buyerCount")
    private String buyer_count;
    @SerializedName("sellerCount")
    private String seller_count;
    /**
     * The bill_count field is filled from "tradeCount", so getBill_count() returns the trade
     * count.
     */
    @SerializedName("tradeCount")
    private String bill_count;
    private String weight;
    /**
     * The quantity field is filled from the JSON key "amount", so getQuantity() returns the amount
     * value. A "quantity" key in the input is not read.
     */
    @SerializedName("amount")
    private String quantity;
    /**
     * Because tradePercent has no annotation, it binds to its own name as the key. Being a
     * primitive, it reads 0.0 when that key is missing.
     */
    private double tradePercent;

    public String getMonth() {
        return month;
    }

    public String getDate() {
        return date;
    }

    public String getBuyer_count() {
        return buyer_count;
    }

    public String getSeller_count() {
        return seller_count;
    }

    public String getBill_count() {
        return bill_count;
    }

    public String getWeight() {
        return weight;
    }

    public String getQuantity() {
        return quantity;
    }

    public double getTradePercent() {
        return tradePercent;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setBuyer_count(String buyer_count) {
        this.buyer_count = buyer_count;
    }

    public void setSeller_count(String seller_count) {
        this.seller_count = seller_count;
    }

    public void setBill_count(String bill_count) {
        this.bill_count = bill_count;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTradePercent(double tradePercent) {
        this.tradePercent = tradePercent;
    }
}
