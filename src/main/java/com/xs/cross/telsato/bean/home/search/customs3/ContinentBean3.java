/*
 * Groups the countries of one area under its name, with a selection flag; the list is held as
 * given and may be null.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;
import java.util.List;

public class ContinentBean3 implements Serializable {

    String area;
    List<CountryInfoBean3> list;
    /**
     * Defaults to false until setSelect is called.
     */
    boolean isSelect;

    public String getArea() {
        return area;
    }

    public List<CountryInfoBean3> getList() {
        return list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setList(List<CountryInfoBean3> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
