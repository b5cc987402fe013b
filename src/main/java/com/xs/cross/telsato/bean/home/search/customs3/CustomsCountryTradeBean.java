/*
 * Summarizes one country's trade totals and counts together with its CountryInfoBean3. Name, icon
 * and ratio text are built lazily on first read and then cached in fields: getName copies name and
 * icon from countryInfo, getIcon calls getName first so icon is filled, and getText_ratio formats
 * monthTradeTotal against lastYearMonthTradeTotal with CountFormatter.formatRatio.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

import unnamed.CountFormatter;

/**
 * 供应链国家
 */
public class CustomsCountryTradeBean implements Serializable {
    CountryInfoBean3 countryInfo;

    long tradeTotal;
    long monthTradeTotal;
    long quarterTradeTotal;
    long lastYearMonthTradeTotal;
    long lastYearQuarterTradeTotal;
    long buyerCount;
    long sellerCount;

    String icon;
    String name;
    String text_ratio;

    public String getIcon() {
        getName();
        return icon;
    }

    public String getName() {

        // Runs only while name is null, so once a name is cached a later setCountryInfo does not
        // change it; when it runs with a non-null countryInfo, icon is overwritten by that bean's
        // getIcon value.
        if(name==null){
            CountryInfoBean3 cBean =countryInfo;
            if(cBean!=null){
                name = cBean.getName_cn();
                icon = cBean.getIcon();
            }
        }
        // Falls back to "--" when countryInfo is null or its getName_cn is null; the placeholder
        // is then cached too, so a country set afterwards is never picked up.
        if(name==null){
            name = "--";
        }
        return name;
    }

    public String getText_ratio() {
        // Cached after the first non-null result, so later setter changes to either month total do
        // not update the text; if formatRatio returns null, it runs again on the next call.
        if(text_ratio==null){
            text_ratio = CountFormatter.formatRatio(monthTradeTotal, lastYearMonthTradeTotal);
        }
        return text_ratio;
    }

    public long getBuyerCount() {
        return buyerCount;
    }

    public CountryInfoBean3 getCountryInfo() {
        return countryInfo;
    }

    public long getLastYearMonthTradeTotal() {
        return lastYearMonthTradeTotal;
    }

    public long getLastYearQuarterTradeTotal() {
        return lastYearQuarterTradeTotal;
    }

    public long getMonthTradeTotal() {
        return monthTradeTotal;
    }

    public long getQuarterTradeTotal() {
        return quarterTradeTotal;
    }

    public long getSellerCount() {
        return sellerCount;
    }

    public long getTradeTotal() {
        return tradeTotal;
    }

    public void setBuyerCount(long buyerCount) {
        this.buyerCount = buyerCount;
    }

    public void setCountryInfo(CountryInfoBean3 countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setLastYearMonthTradeTotal(long lastYearMonthTradeTotal) {
        this.lastYearMonthTradeTotal = lastYearMonthTradeTotal;
    }

    public void setLastYearQuarterTradeTotal(long lastYearQuarterTradeTotal) {
        this.lastYearQuarterTradeTotal = lastYearQuarterTradeTotal;
    }

    public void setMonthTradeTotal(long monthTradeTotal) {
        this.monthTradeTotal = monthTradeTotal;
    }

    public void setQuarterTradeTotal(long quarterTradeTotal) {
        this.quarterTradeTotal = quarterTradeTotal;
    }

    public void setSellerCount(long sellerCount) {
        this.sellerCount = sellerCount;
    }

    public void setTradeTotal(long tradeTotal) {
        this.tradeTotal = tradeTotal;
    }

}
