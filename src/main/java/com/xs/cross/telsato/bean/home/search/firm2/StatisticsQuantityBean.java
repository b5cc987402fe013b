/*
 * Stores one count as a long through a plain getter and setter. Nothing else is stored, so each
 * row holds exactly one number.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

/**
 * One row of the statistics-quantity answer; callers add up total over the rows.
 */
public class StatisticsQuantityBean implements Serializable {
    private long total;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
