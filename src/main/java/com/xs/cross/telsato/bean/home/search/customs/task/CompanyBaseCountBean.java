/*
 * Holds per-company trade totals and the earliest and latest trade dates as plain fields with
 * getters and setters. Only countTrade is numeric (a long), and companyType is an int that
 * defaults to 0. The amount, partner, quantity and weight totals and both dates are Strings, so
 * callers get them back exactly as they were set, with no parsing or formatting. No setter checks
 * its input, so any field may hold null or an empty value.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import java.io.Serializable;

public class CompanyBaseCountBean implements Serializable {
    String companyId;
    int companyType;
    String countAmount;
    String countPartner;
    String countQuantity;
    /**
     * The only count kept as a number, so it can be used in arithmetic directly, unlike the String
     * totals around it.
     */
    long countTrade;
    String countWeight;
    /**
     * The trade dates are Strings here, while CustomsSmartSubscriptionFirmBean stores its
     * latestTradeDate as a long.
     */
    String earliestTradeDate;
    String latestTradeDate;

    public String getCompanyId() {
        return companyId;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getCountAmount() {
        return countAmount;
    }

    public String getCountPartner() {
        return countPartner;
    }

    public String getCountQuantity() {
        return countQuantity;
    }

    public long getCountTrade() {
        return countTrade;
    }

    public String getCountWeight() {
        return countWeight;
    }

    public String getEarliestTradeDate() {
        return earliestTradeDate;
    }

    public String getLatestTradeDate() {
        return latestTradeDate;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setCountAmount(String countAmount) {
        this.countAmount = countAmount;
    }

    public void setCountPartner(String countPartner) {
        this.countPartner = countPartner;
    }

    public void setCountQuantity(String countQuantity) {
        this.countQuantity = countQuantity;
    }

    public void setCountTrade(long countTrade) {
        this.countTrade = countTrade;
    }

    public void setCountWeight(String countWeight) {
        this.countWeight = countWeight;
    }

    public void setEarliestTradeDate(String earliestTradeDate) {
        this.earliestTradeDate = earliestTradeDate;
    }

    public void setLatestTradeDate(String latestTradeDate) {
        this.latestTradeDate = latestTradeDate;
    }
}
