/*
 * Serializable pair of a category string and a list of category2s strings, with plain accessors
 * and no checks, so either field may be null.
 */
package com.xs.cross.telsato.bean.home.search.fair;

import java.io.Serializable;
import java.util.List;

public class FairCategoryBean implements Serializable {

    String category;
    List<String> category2s;

    public String getCategory() {
        return category;
    }

    public List<String> getCategory2s() {
        return category2s;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory2s(List<String> category2s) {
        this.category2s = category2s;
    }
}
