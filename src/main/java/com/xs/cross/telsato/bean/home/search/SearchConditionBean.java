/*
 * Pairs a search key with a repeat-filter flag in public mutable fields, and is Serializable so it
 * can be passed whole.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

public class SearchConditionBean implements Serializable {
    public String key;
    public boolean isFilterRepeat;

    public SearchConditionBean(String key, boolean isFilterRepeat) {
        this.key = key;
        this.isFilterRepeat = isFilterRepeat;
    }

}
