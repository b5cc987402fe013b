/*
 * Pairs a long benefitMoney with a date held as a string; the date is stored exactly as given,
 * with no parsing or format check.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class BenefitListSumBean {
    private long benefitMoney;
    private String date;

    public long getBenefitMoney() {
        return benefitMoney;
    }

    public String getDate() {
        return date;
    }

    public void setBenefitMoney(long benefitMoney) {
        this.benefitMoney = benefitMoney;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
