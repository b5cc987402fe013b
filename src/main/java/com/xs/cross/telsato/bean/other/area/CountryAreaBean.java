/*
 * Holds a serializable named group of CountryStaticBean entries with a selection flag. The list
 * field is declared after the accessors but is an ordinary field. It starts null and getList
 * returns it as is, with no lazy creation, so callers must check for null.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;
import java.util.List;

public class CountryAreaBean implements Serializable {
    private boolean isSelect;
    String name;

    public List<CountryStaticBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setList(List<CountryStaticBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    List<CountryStaticBean> list;

}
