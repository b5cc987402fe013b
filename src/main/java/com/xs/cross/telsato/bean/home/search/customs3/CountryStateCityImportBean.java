/*
 * Import statistics for one state and city: total record and container counts, and the same counts
 * for the last 90 days, all as longs. There are only plain getters and setters, and any count not
 * set stays 0.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class CountryStateCityImportBean implements Serializable {

    private String city;
    private long containers;
    /**
     * The 90-day figures are separate fields and are not derived from the totals.
     */
    private long containersLast90Days;
    private long records;
    private long recordsLast90Days;
    private String state;

    public String getCity() {
        return city;
    }

    public long getContainers() {
        return containers;
    }

    public long getContainersLast90Days() {
        return containersLast90Days;
    }

    public long getRecords() {
        return records;
    }

    public long getRecordsLast90Days() {
        return recordsLast90Days;
    }

    public String getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContainers(long containers) {
        this.containers = containers;
    }

    public void setContainersLast90Days(long containersLast90Days) {
        this.containersLast90Days = containersLast90Days;
    }

    public void setRecords(long records) {
        this.records = records;
    }

    public void setRecordsLast90Days(long recordsLast90Days) {
        this.recordsLast90Days = recordsLast90Days;
    }

    public void setState(String state) {
        this.state = state;
    }


}
