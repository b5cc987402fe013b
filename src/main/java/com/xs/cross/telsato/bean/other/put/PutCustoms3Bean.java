/*
 * Holds the filter fields for a customs trade search and turns them into a query map. getHttpMap
 * takes the country ids from the selected CountryStaticBean objects and always sets both date
 * keys. It passes each text field through StringUtils.toLowerCaseSafe before handing it to
 * HttpGetBean.putOnNull. isCanSearch refreshes oneEdText through getOneEdText and reports whether
 * StringUtils.firstNonEmptyOf over seven text fields gave a non-empty string. Callers can use it
 * to block a search before the map is built.
 */
package com.xs.cross.telsato.bean.other.put;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;

public class PutCustoms3Bean implements Serializable {
    public int selectTimeIndex = 3 ;
    /**
     * Boxed Long, so an unset date is null rather than 0.
     */
    public Long dateStart ;
    public Long dateEnd ;
    public String product ;
    public String hscode ;
    public String tradeCode ;
    public CountryStaticBean sellerCountry ;
    public CountryStaticBean buyerCountry ;
    /**
     * getHttpMap does not read these id strings. It takes the ids from sellerCountry and
     * buyerCountry instead.
     */
    public String sellerCountryId ;
    public String buyerCountryId ;
    public String sellerId ;
    public String buyerId ;
    public String seller ;
    public String buyer ;
    public String sellerPort ;
    public String buyerPort ;
    /**
     * Not part of getHttpMap's output.
     */
    public List<Long> tradeIdList ;

    /**
     * Builds a new HashMap on each call, so changes to the result never reach the bean.
     */
    public Map<String ,Object> getHttpMap(){
        Map<String, Object> map = new HashMap<>();
        // A country key is added only when a country bean has been selected.
        if(sellerCountry != null){
            HttpGetBean.putOnNull(map ,"sellerCountryId" ,sellerCountry.getCountryId());
        }
        if(buyerCountry != null){
            HttpGetBean.putOnNull(map ,"buyerCountryId" ,buyerCountry.getCountryId());
        }
        // Unlike the other keys, the dates skip putOnNull, so a null date still appears in the map
        // as a key with a null value.
        map.put("dateStart" ,dateStart);
        map.put("dateEnd" ,dateEnd);
        // Seven text fields follow, each passed through toLowerCaseSafe before putOnNull. Neither
        // the ids nor tradeIdList are included.
        HttpGetBean.putOnNull(map ,"product" ,StringUtils.toLowerCaseSafe(product));
        HttpGetBean.putOnNull(map ,"hscode" ,StringUtils.toLowerCaseSafe(hscode));
        HttpGetBean.putOnNull(map ,"tradeCode" ,StringUtils.toLowerCaseSafe(tradeCode));
        HttpGetBean.putOnNull(map ,"seller" , StringUtils.toLowerCaseSafe(seller));
        HttpGetBean.putOnNull(map ,"buyer" ,StringUtils.toLowerCaseSafe(buyer));
        HttpGetBean.putOnNull(map ,"sellerPort" ,StringUtils.toLowerCaseSafe(sellerPort));
        HttpGetBean.putOnNull(map ,"buyerPort" ,StringUtils.toLowerCaseSafe(buyerPort));
        return map ;
    }

    /**
     * Holds the last getOneEdText result and changes only when that method runs.
     */
    String oneEdText ;
    public String getOneEdText() {
        // Checks product, hscode, tradeCode, the two ports, seller and buyer. Dates and countries
        // are not considered.
        oneEdText = StringUtils.firstNonEmptyOf(product ,hscode ,tradeCode,sellerPort,buyerPort ,seller ,buyer);
        return oneEdText;
    }

    /**
     * Refreshes oneEdText first, so the answer reflects the current fields. TextUtils.isEmpty
     * treats null and "" alike, so either blocks the search.
     */
    public boolean isCanSearch(){
        getOneEdText();
        return !TextUtils.isEmpty(oneEdText);
    }

    public String getBuyer() {
        return buyer;
    }

    public String getBuyerCountryId() {
        return buyerCountryId;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerPort() {
        return buyerPort;
    }

    public Long getDateEnd() {
        return dateEnd;
    }

    public Long getDateStart() {
        return dateStart;
    }

    public String getHscode() {
        return hscode;
    }

    public String getProduct() {
        return product;
    }

    public String getSeller() {
        return seller;
    }

    public String getSellerCountryId() {
        return sellerCountryId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerPort() {
        return sellerPort;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public List<Long> getTradeIdList() {
        return tradeIdList;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setBuyerCountryId(String buyerCountryId) {
        this.buyerCountryId = buyerCountryId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerPort(String buyerPort) {
        this.buyerPort = buyerPort;
    }

    public void setDateEnd(Long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Long dateStart) {
        this.dateStart = dateStart;
    }

    public void setHscode(String hscode) {
        this.hscode = hscode;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSellerCountryId(String sellerCountryId) {
        this.sellerCountryId = sellerCountryId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerPort(String sellerPort) {
        this.sellerPort = sellerPort;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setTradeIdList(List<Long> tradeIdList) {
        this.tradeIdList = tradeIdList;
    }
}
