/*
 * Holds long counts per source behind read-only getters; with no setters or constructor arguments,
 * the fields are filled only through deserialization or reflection.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

public class FavorCountBean implements Serializable {
    private long mapsCompanyCount;//google maps
    private long customsCompanyCount;//进出口
    private long fairCompanyCount;//展会
    private long facebookCompanyCount;
    private long linkedinCompanyCount;
    private long linkedinContactCount;
    private long depthCompanyCount;
    private long depthContactCount;
    private long onlineSearchCompanyCount;

    public long getCustomsCompanyCount() {
        return customsCompanyCount;
    }

    /**
     * Sums the company and contact counts, so 3 companies and 5 contacts give 8.
     */
    public long getDepthCount() {
        return depthCompanyCount + depthContactCount;
    }

    public long getFairCompanyCount() {
        return fairCompanyCount;
    }

    /**
     * Same sum for the two LinkedIn counts.
     */
    public long getLinkedinCount() {
        return linkedinCompanyCount + linkedinContactCount;
    }

    public long getMapsCompanyCount() {
        return mapsCompanyCount;
    }

    public long getOnlineSearchCompanyCount() {
        return onlineSearchCompanyCount;
    }
}
