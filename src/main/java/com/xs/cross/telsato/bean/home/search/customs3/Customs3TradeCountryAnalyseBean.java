/*
 * Holds trade totals for one country: trade, buyer, seller, amount, quantity and weight counts, an
 * overall totalTrade, the country's CountryInfoBean3 and its share percentTrade, each with a
 * getter and setter that store and return it unchanged.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

/**
 * 贸易国家分析
 */
public class Customs3TradeCountryAnalyseBean{
    /**
     * The boxed Longs are null when never set, so unboxing one, for example in arithmetic, throws
     * NullPointerException; they are also public and can be changed without the setters.
     */
    public Long countAmount;
    public Long countBuyer;
    public Long countQuantity;
    public Long countSeller;
    public Long countTrade;
    public Long countWeight;
    private CountryInfoBean3 countryInfo;
    /**
     * A primitive double, so an unset share reads 0.0 rather than null.
     */
    public double percentTrade; // 比例
    public Long totalTrade;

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

    public CountryInfoBean3 getCountryInfo() {
        return countryInfo;
    }

    public double getPercentTrade() {
        return percentTrade;
    }

    public Long getTotalTrade() {
        return totalTrade;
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

    public void setCountryInfo(CountryInfoBean3 countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setPercentTrade(double percentTrade) {
        this.percentTrade = percentTrade;
    }

    public void setTotalTrade(Long totalTrade) {
        this.totalTrade = totalTrade;
    }
}
