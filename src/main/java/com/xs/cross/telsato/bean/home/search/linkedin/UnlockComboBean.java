/*
 * Holds four string values. Three of them are converted to long on each read through
 * CommonUtils.toLong, while payCode is returned as a string. The setters store strings as given
 * and return this for chaining.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.io.Serializable;

import unnamed.CommonUtils;

public class UnlockComboBean implements Serializable {
    String withSingleNumb;  //单次
    String withDailyNumb;  //每日
    String dailyValidNumb;  //有效期
    String payCode;  //标签

    /**
     * 单次
     */
    public long getWithSingleNumb() {
        // The string is kept raw and converted on every call, so how null, blank or non-numeric
        // text maps to a number depends on CommonUtils.toLong.
        return CommonUtils.toLong(withSingleNumb);
    }

    /**
     * 每日
     */
    public long getWithDailyNumb() {
        return CommonUtils.toLong(withDailyNumb);
    }

    /**
     * 有效期
     */
    public long getDailyValidNumb() {
        return CommonUtils.toLong(dailyValidNumb);
    }

    /**
     * 标签
     */
    public String getPayCode() {
        return payCode;
    }

    /**
     * 单次
     */
    public UnlockComboBean setWithSingleNumb(String withSingleNumb) {
        this.withSingleNumb = withSingleNumb;
        return this;
    }

    /**
     * 每日
     */
    public UnlockComboBean setWithDailyNumb(String withDailyNumb) {
        this.withDailyNumb = withDailyNumb;
        return this;
    }

    /**
     * 有效期
     */
    public UnlockComboBean setDailyValidNumb(String dailyValidNumb) {
        this.dailyValidNumb = dailyValidNumb;
        return this;
    }

    /**
     * 标签
     */
    public UnlockComboBean setPayCode(String payCode) {
        this.payCode = payCode;
        return this;
    }
}
