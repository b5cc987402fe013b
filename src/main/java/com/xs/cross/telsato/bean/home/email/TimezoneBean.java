/*
 * Pairs a city name and zone label with an int offset dif, as a serializable record with plain
 * accessors.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

public class TimezoneBean implements Serializable {
    private String city;
    private String zone;
    /**
     * dif is an int set by the caller; no unit is applied or checked here.
     */
    private int dif;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getDif() {
        return dif;
    }

    public void setDif(int dif) {
        this.dif = dif;
    }
}
