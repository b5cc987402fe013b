/*
 * Has getters only, so all five values come from the parsed price list. Both prices stay strings,
 * so they reach screens exactly as the server formatted them.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

/**
 * WhatsApp message price for one country: names, dialling code, and the business and personal
 * account prices as the server formats them.
 */
public class WsaCostBean implements Serializable {
    private String name;
    private String country;
    private String code;
    private String priceBusiness;
    private String pricePerson;

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }

    public String getPriceBusiness() {
        return priceBusiness;
    }

    public String getPricePerson() {
        return pricePerson;
    }
}
