/*
 * Serializable holder of ten string values, one for each customs search condition (seller and
 * buyer country and port, trade code, HS code, parties, date, product). UserRightsBean keeps one
 * instance for trade search and one for company search.
 */
package com.xs.cross.telsato.bean.main;

import java.io.Serializable;

public class Customs3RightsBean implements Serializable
{
    private String allowCustomsSearchWhereSellerCountryId;//查询条件-卖家国家ID
    private String allowCustomsSearchWhereSellerPort;//查询条件-卖家港口
    private String allowCustomsSearchWhereTradeCode;//查询条件-交易编码
    private String allowCustomsSearchWhereBuyerCountryId;//查询条件-买家国家ID
    private String allowCustomsSearchWhereBuyerPort;//查询条件-买家港口
    private String allowCustomsSearchWhereHsCode;//查询条件-HsCode
    private String allowCustomsSearchWhereBuyer;//查询条件-买家
    private String allowCustomsSearchWhereDate;//查询条件-日期
    private String allowCustomsSearchWhereProduct;//查询条件-产品
    private String allowCustomsSearchWhereSeller;//查询条件-卖家
}
