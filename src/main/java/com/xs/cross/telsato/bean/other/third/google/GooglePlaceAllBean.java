/*
 * Plain holder for one Google place search response: a page of GooglePlaceBean results plus the
 * token that is carried in next_page_token, with getters and setters for each.
 */
package com.xs.cross.telsato.bean.other.third.google;

import java.util.List;

/**
 * Google地图数据搜索返回集合
 */
public class GooglePlaceAllBean {

    String next_page_token;

    List<GooglePlaceBean> results;

    public String getNext_page_token() {
        return next_page_token;
    }

    public List<GooglePlaceBean> getResults() {
        return results;
    }

    public void setNext_page_token(String next_page_token) {
        this.next_page_token = next_page_token;
    }

    public void setResults(List<GooglePlaceBean> results) {
        this.results = results;
    }
}
