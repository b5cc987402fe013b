/*
 * Serializable province entry with a long i, strings n and e, and a list c of CityBean entries,
 * giving a two-level tree; only setE returns this.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable {
    private long i;
    private String n;
    private String e;
    /**
     * c starts null and getC returns it unchanged, so a province with no cities may give null
     * rather than an empty list.
     */
    private List<CityBean> c;//所在城市列表

    public List<CityBean> getC() {
        return c;
    }

    public String getE() {
        return e;
    }

    public long getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public void setC(List<CityBean> c) {
        this.c = c;
    }

    public ProvinceBean setE(String e) {
        this.e = e;
        return this;
    }

    public void setI(long i) {
        this.i = i;
    }


    public void setN(String n) {
        this.n = n;
    }
}
