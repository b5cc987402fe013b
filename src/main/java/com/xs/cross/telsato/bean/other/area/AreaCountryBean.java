/*
 * Groups countries under one area label, with the area's own selection flag and an int type.
 * getList creates the country list lazily, so add and isSonSelect work even when no list was set.
 * setList can replace the list, including with null, which the next getList turns into a new empty
 * list. The area and chained setters return this.
 */
package com.xs.cross.telsato.bean.other.area;

import java.util.ArrayList;
import java.util.List;

public class AreaCountryBean {
    String area;
    private boolean isSelect;
    private int type;
    /**
     * Package-private and possibly null; read it through getList, not directly.
     */
    List<CountryBean> list;

    public AreaCountryBean(String area) {
        this.area = area;
    }

    public List<CountryBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Scans the countries and stops at the first selected one; an empty list gives false. The
     * result does not depend on the area's own isSelect flag.
     */
    public boolean isSonSelect() {
        boolean isSnSelect = false;
        for (CountryBean bean : getList()) {
            if (bean.isSelect()) {
                isSnSelect = true;
                break;
            }
        }
        return isSnSelect;
    }

    /**
     * Appends to whatever getList returns, so a list passed in through setList is changed in
     * place.
     */
    public void add(CountryBean bean) {
        getList().add(bean);
    }

    public String getArea() {
        return area;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public AreaCountryBean setArea(String area) {
        this.area = area;
        return this;
    }

    public AreaCountryBean setList(List<CountryBean> list) {
        this.list = list;
        return this;
    }

    public AreaCountryBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public AreaCountryBean setType(int type) {
        this.type = type;
        return this;
    }
}
