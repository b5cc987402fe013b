/*
 * Read-only ranking row with getters only: name, bill count and share.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

/**
 * A buyer or supplier in a customs ranking: its name, its number of bills and its share (prop).
 */
public class Customs2BuyerSupplierBean implements Serializable {
    private String name;
    private long bill_count;
    /**
     * A double with no rounding here, so format it before display.
     */
    private double prop;

    public String getName() {
        return name;
    }

    public long getBill_count() {
        return bill_count;
    }

    public double getProp() {
        return prop;
    }
}
