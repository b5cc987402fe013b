/*
 * Adds collect and select flags to the fields inherited from CountryStaticBean; both are false
 * until their setters are called.
 */
package com.xs.cross.telsato.bean.other.area;

public class CollectCountryBean extends CountryStaticBean {

    boolean isCollect;
    boolean isSelect;

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
