/*
 * Holds the decoded params of a saved search: three location ids, a keyword and a repeat-filter
 * flag.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

public class SearchHistoryKeyParamsBean implements Serializable {

    private String cityId;
    private String countryId;
    private String provinceId;
    private String word;
    /**
     * Gson in SearchHistoryKeyBean.getParamsBean fills these fields by name, so renaming one
     * changes which JSON key it reads. filterRepeat is an int and stays 0 when its key is absent.
     */
    private int filterRepeat;

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getWord() {
        return word;
    }

    public int getFilterRepeat() {
        return filterRepeat;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setFilterRepeat(int filterRepeat) {
        this.filterRepeat = filterRepeat;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
