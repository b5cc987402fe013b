/*
 * Represents one trade record: buyer and seller with their ids, ports and countries, the product
 * description, HS code and country, the date, the amounts, and two contact flags. Setters store
 * raw strings, but the getters for buyer, seller, both ports and productDesc return them passed
 * through hump, inherited from BaseHumpBean, so a value read back may differ from the one set.
 * Every other getter returns its field unchanged, and the contact flags are plain booleans set
 * from outside rather than worked out here.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import com.xs.cross.telsato.bean.BaseHumpBean;

/**
 * 贸易信息bean
 */
public class Customs3TradeInfoBean extends BaseHumpBean {

    /**
     * Amount, price, quantity and weight are kept as text; this class does no parsing or unit
     * handling.
     */
    private String amount;
    /**
     * There are five separate CountryInfoBean3 references (arrival, buyer, origin, product and
     * seller), each null until its own setter runs; none is derived from another.
     */
    private CountryInfoBean3 arrivalCountryInfo;
    private String buyer;
    private CountryInfoBean3 buyerCountryInfo;
    private String buyerId;
    private String buyerPort;
    private CountryInfoBean3 originCountryInfo;
    private String price;
    private CountryInfoBean3 productCountryInfo;
    private String productDesc;
    private String quantity;
    private String seller;
    private CountryInfoBean3 sellerCountryInfo;
    private String sellerId;
    private String sellerPort;
    private String tradeDate;
    private String tradeId;
    /**
     * It has a getter but no setter and is private, so it stays null unless filled by reflection.
     */
    private String uuid;
    private String weight;
    /**
     * Package-private, so same-package code can assign it directly as well as through
     * setProductHscode; unlike productDesc, its getter does not apply hump.
     */
    String productHscode;
    /**
     * Both default to false, so a record reports no contact way until a setter changes it; they
     * are not computed from any field in this class.
     */
    boolean hasContactWaySeller, hasContactWayBuyer;

    public String getAmount() {
        return amount;
    }

    public CountryInfoBean3 getArrivalCountryInfo() {
        return arrivalCountryInfo;
    }

    public String getBuyer() {
        // hump runs on every call and its result is not stored, so the raw buyer text from
        // setBuyer stays in the field unchanged.
        return hump(buyer);
    }

    public CountryInfoBean3 getBuyerCountryInfo() {
        return buyerCountryInfo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerPort() {
        return hump(buyerPort);
    }

    public CountryInfoBean3 getOriginCountryInfo() {
        return originCountryInfo;
    }

    public String getPrice() {
        return price;
    }

    public CountryInfoBean3 getProductCountryInfo() {
        return productCountryInfo;
    }

    public String getProductDesc() {
        return hump(productDesc);
    }

    public String getProductHscode() {
        return productHscode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSeller() {
        return hump(seller);
    }

    public CountryInfoBean3 getSellerCountryInfo() {
        return sellerCountryInfo;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerPort() {
        return hump(sellerPort);
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isHasContactWayBuyer() {
        return hasContactWayBuyer;
    }

    public boolean isHasContactWaySeller() {
        return hasContactWaySeller;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArrivalCountryInfo(CountryInfoBean3 arrivalCountryInfo) {
        this.arrivalCountryInfo = arrivalCountryInfo;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setBuyerCountryInfo(CountryInfoBean3 buyerCountryInfo) {
        this.buyerCountryInfo = buyerCountryInfo;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerPort(String buyerPort) {
        this.buyerPort = buyerPort;
    }

    public void setHasContactWayBuyer(boolean hasContactWayBuyer) {
        this.hasContactWayBuyer = hasContactWayBuyer;
    }

    public void setHasContactWaySeller(boolean hasContactWaySeller) {
        this.hasContactWaySeller = hasContactWaySeller;
    }

    public void setOriginCountryInfo(CountryInfoBean3 originCountryInfo) {
        this.originCountryInfo = originCountryInfo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCountryInfo(CountryInfoBean3 productCountryInfo) {
        this.productCountryInfo = productCountryInfo;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductHscode(String productHscode) {
        this.productHscode = productHscode;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSellerCountryInfo(CountryInfoBean3 sellerCountryInfo) {
        this.sellerCountryInfo = sellerCountryInfo;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerPort(String sellerPort) {
        this.sellerPort = sellerPort;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
