package com.xs.cross.telsato.bean.other.third.google;

/**
 * Google地图数据搜索返回的一条结果
 */
public class GooglePlaceBean {
}
