/*
 * Holds one trade record as public String fields with camelCase names that act as its JSON keys
 * under Gson's default naming. It has no accessors, so callers read and write the fields directly.
 * Keys absent from the input leave their fields null.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class Customs2TradeDetailsBean implements Serializable {


    public String tradeId;
    public String tradeCode;
    public String tradeDate;
    public String productTag;
    public String productDesc;
    public String productHscode;
    public String productCountryId;
    public String productCountry;
    public String buyer;
    public String buyerId;
    public String buyerCountry;
    public String buyerPort;
    public String buyerCountryId;
    public String seller;
    public String sellerId;
    public String sellerCountry;
    public String sellerPort;
    public String sellerCountryId;
    public String container;
    public String notifier;
    public String weight;
    public String weightUnit;
    public String quantity;
    public String quantityUnit;
    public String amount;
    public String price;
    public String transport;

}
