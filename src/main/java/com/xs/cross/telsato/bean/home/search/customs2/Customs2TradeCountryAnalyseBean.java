/*
 * Holds one country row of a trade analysis: name, icon, ids, buyer and seller counts, trade
 * totals and a share. Every field except tradePercent is a String, so counts and totals arrive as
 * text and must be parsed before any sum or sort. Gson fills the fields from keys matching their
 * names. Two setters return the bean for chaining, while the rest return void.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

/**
 * Unlike the Serializable beans beside it, this class does not implement Serializable. Writing it
 * with Java object serialization would throw NotSerializableException.
 */
public class Customs2TradeCountryAnalyseBean {

    private String icon;
    private String name;
    private String cid;
    private String buyerCountryId;
    private String buyerCount;
    private String sellerCountryId;
    private String sellerCount;
    private String tradeCount;
    private String weight;
    private String quantity;
    private String amount;
    /**
     * Because tradePercent is a primitive double, a missing key leaves it at 0.0 rather than null.
     * An absent share therefore cannot be told apart from a real zero.
     */
    private double tradePercent;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCid() {
        return cid;
    }

    public String getBuyerCountryId() {
        return buyerCountryId;
    }

    public String getBuyerCount() {
        return buyerCount;
    }

    public String getSellerCountryId() {
        return sellerCountryId;
    }

    public String getSellerCount() {
        return sellerCount;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public String getWeight() {
        return weight;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public double getTradePercent() {
        return tradePercent;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setBuyerCountryId(String buyerCountryId) {
        this.buyerCountryId = buyerCountryId;
    }

    /**
     * Returns this so calls can chain, for example bean.setBuyerCount("3").setSellerCount("5").
     * Tools that expect void JavaBeans setters may not see this method as a property setter.
     */
    public Customs2TradeCountryAnalyseBean setBuyerCount(String buyerCount) {
        this.buyerCount = buyerCount;
        return this;
    }

    public void setSellerCountryId(String sellerCountryId) {
        this.sellerCountryId = sellerCountryId;
    }

    /**
     * Like setBuyerCount, this setter returns the same instance, so it can end or continue a
     * chain.
     */
    public Customs2TradeCountryAnalyseBean setSellerCount(String sellerCount) {
        this.sellerCount = sellerCount;
        return this;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTradePercent(double tradePercent) {
        this.tradePercent = tradePercent;
    }
}
