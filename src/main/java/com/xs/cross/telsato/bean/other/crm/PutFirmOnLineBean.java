/*
 * Only placeId is declared, so the JSON round trip keeps just that key. No other field of the
 * search bean is carried over.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

/**
 * An online search result sent along when it is added as a CRM company. It is filled from the
 * search bean by a JSON round trip, so its fields keep the search bean's JSON names.
 */
public class PutFirmOnLineBean implements Serializable {
    String placeId;

    public String getPlaceId() {
        return placeId;
    }
}
