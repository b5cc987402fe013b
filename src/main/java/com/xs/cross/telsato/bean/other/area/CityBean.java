/*
 * Holds a serializable city entry with a long i and strings n and e, the same field names
 * ProvinceBean uses; only setE returns this for chaining.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;

public class CityBean implements Serializable {
    private long i;
    private String n;
    private String e;

    public String getE() {
        return e;
    }

    public long getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public CityBean setE(String e) {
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
