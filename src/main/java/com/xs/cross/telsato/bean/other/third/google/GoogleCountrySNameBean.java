/*
 * Reads one address component out of a geocoding response. The field short_name keeps the JSON
 * key's spelling, so renaming it would stop it from being filled.
 */
package com.xs.cross.telsato.bean.other.third.google;

import java.io.Serializable;
import java.util.List;

/**
 * One address component of a Google geocoding result: its short name (the ISO code for a
 * country) and its types.
 */
public class GoogleCountrySNameBean implements Serializable {
    private String short_name;
    private List<String> types;

    public String getShort_name() {
        return short_name;
    }

    /**
     * True when the component is the country.
     */
    public boolean isCountry() {
        // Null-safe: a component whose types were absent from the response counts as not the
        // country.
        return types != null && types.contains("country");
    }
}
