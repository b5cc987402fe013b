/*
 * Holds one row of customs analysis figures, keyed by the val and fk strings, with its count,
 * supplier number, percent and summed amount and weight. Every figure is kept as a String, so
 * callers must parse it and handle null or non-numeric text.
 */
package com.xs.cross.telsato.bean.home.search.customs;

public class CustomsAnalyseStateBean {
    private String count;
    private String fk;
    private String numSupplier;
    private String percent;
    private String sumAmount;
    private String sumWeight;
    private String val;

    public String getCount() {
        return count;
    }

    public String getFk() {
        return fk;
    }

    public String getNumSupplier() {
        return numSupplier;
    }

    /**
     * Returned exactly as stored, because this class fixes no format for the value, such as a
     * percent sign or scale.
     */
    public String getPercent() {
        return percent;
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

    public void setFk(String fk) {
        this.fk = fk;
    }

    public void setNumSupplier(String numSupplier) {
        this.numSupplier = numSupplier;
    }

    public void setPercent(String percent) {
        this.percent = percent;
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
