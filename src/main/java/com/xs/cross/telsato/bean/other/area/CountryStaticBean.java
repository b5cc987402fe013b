/*
 * Serializable country entry with an icon, a string country id and a name; it is the element type
 * of CountryAreaBean's list.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;

public class CountryStaticBean  implements Serializable {
    private String icon;
    private String countryId;
    private String name;
    /**
     * The no-arg constructor leaves all three fields null; the one-argument form sets only the
     * name.
     */
    public CountryStaticBean() {

    }
    public CountryStaticBean(String name) {
        this.name = name;
    }
    public String getCountryId() {
        return countryId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
