/*
 * Holds one point of a trend series: the month key and its display text, the trade, buyer, seller,
 * amount, quantity and weight counts, and the trade share, each with a getter and setter that pass
 * the value through unchanged.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class Customs3TrendBean implements Serializable {
    /**
     * The counts are public boxed Longs, null when absent, so code that unboxes them must check
     * for null first; being public, they can also be set without the setters.
     */
    public Long countAmount;
    public Long countBuyer;
    public Long countQuantity;
    public Long countSeller;
    public Long countTrade;
    public Long countWeight; // 重量
    private String month;
    public double percentTrade;
    /**
     * Stored separately and not derived from month, so setting one leaves the other as it was.
     */
    private String monthText;

    public Long getCountAmount() {
        return countAmount;
    }

    public Long getCountBuyer() {
        return countBuyer;
    }

    public Long getCountQuantity() {
        return countQuantity;
    }

    public Long getCountSeller() {
        return countSeller;
    }

    public Long getCountTrade() {
        return countTrade;
    }

    public Long getCountWeight() {
        return countWeight;
    }

    public String getMonth() {
        return month;
    }

    public String getMonthText() {
        return monthText;
    }

    public double getPercentTrade() {
        return percentTrade;
    }

    public void setCountAmount(Long countAmount) {
        this.countAmount = countAmount;
    }

    public void setCountBuyer(Long countBuyer) {
        this.countBuyer = countBuyer;
    }

    public void setCountQuantity(Long countQuantity) {
        this.countQuantity = countQuantity;
    }

    public void setCountSeller(Long countSeller) {
        this.countSeller = countSeller;
    }

    public void setCountTrade(Long countTrade) {
        this.countTrade = countTrade;
    }

    public void setCountWeight(Long countWeight) {
        this.countWeight = countWeight;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }

    public void setPercentTrade(double percentTrade) {
        this.percentTrade = percentTrade;
    }

}
