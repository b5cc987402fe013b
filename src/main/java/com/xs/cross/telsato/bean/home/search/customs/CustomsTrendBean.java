/*
 * Holds one row of customs trend figures, keyed by val, with its record count, buyer and supplier
 * counts and summed amount and weight. All figures are Strings, so sorting or charting them needs
 * parsing first, and a field absent from the source data stays null.
 */
package com.xs.cross.telsato.bean.home.search.customs;

public class CustomsTrendBean {
    private String count;
    private String numBuyer;
    private String numSupplier;
    private String sumAmount;
    private String sumWeight;
    private String val;

    public String getCount() {
        return count;
    }

    public String getNumBuyer() {
        return numBuyer;
    }

    public String getNumSupplier() {
        return numSupplier;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public String getSumWeight() {
        return sumWeight;
    }

    public String getVal() {
        return val;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setNumBuyer(String numBuyer) {
        this.numBuyer = numBuyer;
    }

    public void setNumSupplier(String numSupplier) {
        this.numSupplier = numSupplier;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setSumWeight(String sumWeight) {
        this.sumWeight = sumWeight;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
