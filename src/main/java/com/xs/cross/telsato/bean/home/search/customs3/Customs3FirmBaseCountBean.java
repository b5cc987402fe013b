/*
 * Summary counts for one company: partner, trade, amount, quantity and weight totals, plus
 * earliest and latest trade dates, with the company id and type. Every value, numbers and dates
 * included, is kept as a String. Callers must parse these values before doing arithmetic or
 * comparing dates.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class Customs3FirmBaseCountBean implements Serializable {

    String companyId;
    /**
     * A String here, while Customs3CompanyBean keeps companyType as an int.
     */
    String companyType;
    String countAmount;
    String countPartner;
    String countQuantity;
    String countTrade;
    String countWeight;
    /**
     * The dates are kept as given, and nothing here checks or orders them.
     */
    String earliestTradeDate;
    String latestTradeDate;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyType() {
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

    public String getCountTrade() {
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

    public void setCompanyType(String companyType) {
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

    public void setCountTrade(String countTrade) {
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
