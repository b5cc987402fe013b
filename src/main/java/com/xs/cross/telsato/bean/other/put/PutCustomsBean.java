/*
 * Holds the inputs of a customs search screen: time range and paging values, text filters, a role
 * type, country selections and a data source list. getOneEdText stores the
 * StringUtils.firstNonEmptyOf result over seven text fields in oneEdText. isCanSearch refreshes
 * that value and reports whether it is non-empty.
 */
package com.xs.cross.telsato.bean.other.put;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.other.area.CountryStaticBean;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class PutCustomsBean implements Serializable {
    public int selectTimeIndex;
    public long startTime;
    public long endTime;
    public long pageNo;
    public long pageSize;
    @Deprecated
    public String text;
    public String country;
    public String product;
    public String hsCode;
    public String supplier;
    public String buyer;
    public String sellerPort;
    public String buyerPort;
    public String hscode;
    public String tradeCode;
    public int roleType;
    public String prodDesc;
    public CountryStaticBean sellerCountry ;
    public CountryStaticBean buyerCountry ;
    public CountryStaticBean selectStateBean ;
    List<String> dataSource ;

    public String getOneEdText() {
        // Uses supplier where PutCustoms3Bean uses seller. hsCode, country, prodDesc and text are
        // not among the fields checked here.
        oneEdText = StringUtils.firstNonEmptyOf(product ,hscode ,tradeCode,sellerPort,buyerPort ,supplier ,buyer);
        return oneEdText;
    }

    public boolean isCanSearch(){
        getOneEdText();
        return !TextUtils.isEmpty(oneEdText);
    }

    public String oneEdText ;

    public List<String> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<String> dataSource) {
        this.dataSource = dataSource;
    }
}
