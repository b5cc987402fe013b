package com.xs.cross.telsato.bean.other.third.google;

/**
 * google查看详情
 */
public class GooglePlaceDetailsBean {
}
