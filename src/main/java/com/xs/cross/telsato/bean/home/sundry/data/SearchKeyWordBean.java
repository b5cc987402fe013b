/*
 * Pairs a search keyword with a long count; both start as null and 0 and are stored without any
 * check.
 */
package com.xs.cross.telsato.bean.home.sundry.data;

import java.io.Serializable;

public class SearchKeyWordBean implements Serializable {
    private long count;
    private String keyWord;

    public long getCount() {
        return count;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
