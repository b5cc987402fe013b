/*
 * Carries one row of a firm list: the company's id and name, with trade, partner, amount, quantity
 * and weight totals as strings and a trade share as a double, each stored and returned unchanged
 * by its getter and setter.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class Customs3FirmListBean implements Serializable {
    private String companyId;
    private String companyName;
    /**
     * The totals are Strings and are not parsed or checked here, so any text, null included,
     * passes through as set.
     */
    private String countAmount;
    private String countPartner;
    private String countQuantity;
    private String countTrade;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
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

    public double getPercentTrade() {
        return percentTrade;
    }

    /**
     * Declared after the getters, which Java allows since fields resolve regardless of position;
     * percentTrade is a primitive, so it reads 0.0 when never set.
     */
    private String countWeight;
    private double percentTrade;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public void setPercentTrade(double percentTrade) {
        this.percentTrade = percentTrade;
    }
}
