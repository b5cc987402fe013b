/*
 * Wraps a trend result: trade, amount, quantity and weight totals as strings, plus tradeDateList,
 * a list of Customs3TrendBean entries, each with a plain getter and setter.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;
import java.util.List;

public class Customs3TrendAllBean implements Serializable {
    String countAmount;
    String countQuantity;
    String countTrade;
    String countWeight;
    /**
     * Despite its List-like name this is a String, separate from tradeDateList, and nothing here
     * links the two.
     */
    String totalDateList;
    List<Customs3TrendBean> tradeDateList;

    public String getCountAmount() {
        return countAmount;
    }

    public String getCountQuantity() {
        return countQuantity;
    }

    public String getCountTrade() {
        return countTrade;
    }

    public String getCountWeight() {
        return countWeight;
    }

    public String getTotalDateList() {
        return totalDateList;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change this bean's
     * contents; it is null when never set.
     */
    public List<Customs3TrendBean> getTradeDateList() {
        return tradeDateList;
    }

    public void setCountAmount(String countAmount) {
        this.countAmount = countAmount;
    }

    public void setCountQuantity(String countQuantity) {
        this.countQuantity = countQuantity;
    }

    public void setCountTrade(String countTrade) {
        this.countTrade = countTrade;
    }

    public void setCountWeight(String countWeight) {
        this.countWeight = countWeight;
    }

    public void setTotalDateList(String totalDateList) {
        this.totalDateList = totalDateList;
    }

    public void setTradeDateList(List<Customs3TrendBean> tradeDateList) {
        this.tradeDateList = tradeDateList;
    }
}
