/*
 * Holds one importing firm's trade figures for a customs search result, with plain getters and
 * setters. The one derived value is text_ratio, built by CountFormatter.formatRatio from the month
 * total and the same month's total a year earlier. The bean is Serializable, so it can be passed
 * as one object.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

import unnamed.CountFormatter;

public class CustomsImportFirmBean implements Serializable {
    String companyId;
    String companyName;
    /**
     * Cache filled on the first getText_ratio call; it stays null until then.
     */
    String text_ratio;
    /**
     * All figures default to 0 until set, so an unset bean compares zero against zero.
     */
    long year, latestTradeDate, monthTradeTotal, lastYearMonthTradeTotal, quarterTradeTotal, lastYearQuarterTradeTotal, tradeTotal;

    public String getText_ratio() {
        // The ratio is computed once, so later setMonthTradeTotal or setLastYearMonthTradeTotal
        // calls are not reflected. Set both totals before the first read.
        if (text_ratio == null) {
            text_ratio = CountFormatter.formatRatio(monthTradeTotal, lastYearMonthTradeTotal);
        }
        return text_ratio;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getLastYearMonthTradeTotal() {
        return lastYearMonthTradeTotal;
    }

    public long getLastYearQuarterTradeTotal() {
        return lastYearQuarterTradeTotal;
    }

    public long getLatestTradeDate() {
        return latestTradeDate;
    }

    public long getMonthTradeTotal() {
        return monthTradeTotal;
    }

    public long getQuarterTradeTotal() {
        return quarterTradeTotal;
    }

    public long getTradeTotal() {
        return tradeTotal;
    }

    public long getYear() {
        return year;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLastYearMonthTradeTotal(long lastYearMonthTradeTotal) {
        this.lastYearMonthTradeTotal = lastYearMonthTradeTotal;
    }

    public void setLastYearQuarterTradeTotal(long lastYearQuarterTradeTotal) {
        this.lastYearQuarterTradeTotal = lastYearQuarterTradeTotal;
    }

    public void setLatestTradeDate(long latestTradeDate) {
        this.latestTradeDate = latestTradeDate;
    }

    public void setMonthTradeTotal(long monthTradeTotal) {
        this.monthTradeTotal = monthTradeTotal;
    }

    public void setQuarterTradeTotal(long quarterTradeTotal) {
        this.quarterTradeTotal = quarterTradeTotal;
    }

    public void setTradeTotal(long tradeTotal) {
        this.tradeTotal = tradeTotal;
    }

    public void setYear(long year) {
        this.year = year;
    }
}
