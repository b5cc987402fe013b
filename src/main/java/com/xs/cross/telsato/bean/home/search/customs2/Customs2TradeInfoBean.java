/*
 * Holds one trade record with the parties' contact details and country icons. Every value is a
 * String stored in a public camelCase field that also serves as its JSON key. It carries every
 * field of Customs2TradeDetailsBean plus ten more, but the two classes are unrelated types.
 * Copying between them must therefore be done field by field. The fields are public and also have
 * getter/setter pairs over the same storage. Gson fills them by reflection without calling the
 * setters, and missing keys leave them null.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

/**
 * Serializable works because every field is a String. A field of a non-serializable type would
 * make Java serialization of the bean throw.
 */
public class Customs2TradeInfoBean implements Serializable {

    /**
     * The uuid and tradeId fields are filled from separate keys. Nothing here derives one from the
     * other, so a record may carry either, both or neither.
     */
    public String uuid;
    public String tradeId;
    public String tradeCode;
    public String tradeDate;
    /**
     * The productTag, productDesc and productHscode fields are free text as delivered. No format
     * or length is checked, so a caller must handle null and empty strings.
     */
    public String productTag;
    public String productDesc;
    public String productHscode;
    /**
     * A country name, its id and its icon are stored side by side without any consistency check.
     * For example, productCountryId may be set while productCountry is null.
     */
    public String productCountry;
    public String productCountryId;
    public String productCountryIcon;
    public String buyer;
    public String buyerId;
    /**
     * Contact fields for the buyer (email, website, phone) are independent strings with no
     * validation. A caller that opens or dials them must check for null and for malformed text
     * itself.
     */
    public String buyerEmail;
    public String buyerWebsite;
    public String buyerPhone;
    public String buyerCountry;
    public String buyerPort;
    public String buyerCountryId;
    /**
     * The buyerCountryIcon field is kept as the raw string from the input. The bean does not
     * resolve or load it.
     */
    public String buyerCountryIcon;
    public String seller;
    public String sellerId;
    /**
     * The seller's contact fields mirror the buyer's and follow the same rules: independent,
     * unvalidated and null when the key is missing.
     */
    public String sellerEmail;
    public String sellerWebsite;
    public String sellerPhone;
    public String sellerCountry;
    public String sellerPort;
    public String sellerCountryId;
    public String sellerCountryIcon;
    public String container;
    public String notifier;
    /**
     * The weight and quantity fields and their unit fields arrive as separate text. Nothing here
     * parses the numbers or pairs them with their units.
     */
    public String weight;
    public String weightUnit;
    public String quantity;
    public String quantityUnit;
    /**
     * The amount and price fields stay as text, so no rounding happens here. Any arithmetic, for
     * example new BigDecimal(price), needs the caller to parse them and handle null or non-numeric
     * values.
     */
    public String amount;
    public String price;
    /**
     * The transport field is the last of the record and is stored as given, like the others.
     */
    public String transport;

    /**
     * Each getter returns the public field as is, with no copy, default or null check. A record
     * lacking "uuid" therefore yields null from getUuid().
     */
    public String getUuid() {
        return uuid;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getProductTag() {
        return productTag;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductHscode() {
        return productHscode;
    }

    public String getProductCountry() {
        return productCountry;
    }

    public String getProductCountryId() {
        return productCountryId;
    }

    public String getProductCountryIcon() {
        return productCountryIcon;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerWebsite() {
        return buyerWebsite;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerCountry() {
        return buyerCountry;
    }

    public String getBuyerPort() {
        return buyerPort;
    }

    public String getBuyerCountryId() {
        return buyerCountryId;
    }

    public String getBuyerCountryIcon() {
        return buyerCountryIcon;
    }

    public String getSeller() {
        return seller;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public String getSellerWebsite() {
        return sellerWebsite;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getSellerCountry() {
        return sellerCountry;
    }

    public String getSellerPort() {
        return sellerPort;
    }

    public String getSellerCountryId() {
        return sellerCountryId;
    }

    public String getSellerCountryIcon() {
        return sellerCountryIcon;
    }

    public String getContainer() {
        return container;
    }

    public String getNotifier() {
        return notifier;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getTransport() {
        return transport;
    }

    /**
     * Each setter assigns the field directly with no validation. Passing null clears the value.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductHscode(String productHscode) {
        this.productHscode = productHscode;
    }

    public void setProductCountry(String productCountry) {
        this.productCountry = productCountry;
    }

    public void setProductCountryId(String productCountryId) {
        this.productCountryId = productCountryId;
    }

    public void setProductCountryIcon(String productCountryIcon) {
        this.productCountryIcon = productCountryIcon;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public void setBuyerWebsite(String buyerWebsite) {
        this.buyerWebsite = buyerWebsite;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setBuyerCountry(String buyerCountry) {
        this.buyerCountry = buyerCountry;
    }

    public void setBuyerPort(String buyerPort) {
        this.buyerPort = buyerPort;
    }

    public void setBuyerCountryId(String buyerCountryId) {
        this.buyerCountryId = buyerCountryId;
    }

    public void setBuyerCountryIcon(String buyerCountryIcon) {
        this.buyerCountryIcon = buyerCountryIcon;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public void setSellerWebsite(String sellerWebsite) {
        this.sellerWebsite = sellerWebsite;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setSellerCountry(String sellerCountry) {
        this.sellerCountry = sellerCountry;
    }

    public void setSellerPort(String sellerPort) {
        this.sellerPort = sellerPort;
    }

    public void setSellerCountryId(String sellerCountryId) {
        this.sellerCountryId = sellerCountryId;
    }

    public void setSellerCountryIcon(String sellerCountryIcon) {
        this.sellerCountryIcon = sellerCountryIcon;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setNotifier(String notifier) {
        this.notifier = notifier;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Since the fields are public, code that writes transport directly bypasses this setter
     * entirely. Logic added here would not run for such writes or during Gson parsing.
     */
    public void setTransport(String transport) {
        this.transport = transport;
    }
}
