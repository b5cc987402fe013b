/*
 * Serializable holder pairing one sic_code with its sic_description and sic_description_cn texts.
 * The private fields are reachable only through plain getters and setters, which store and return
 * values unchanged.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

public class UssicCodeMapBean implements Serializable {

    private String sic_code;
    private String sic_description;
    private String sic_description_cn;

    public String getSic_code() {
        return sic_code;
    }

    public String getSic_description() {
        return sic_description;
    }

    public String getSic_description_cn() {
        return sic_description_cn;
    }

    public void setSic_code(String sic_code) {
        this.sic_code = sic_code;
    }

    public void setSic_description(String sic_description) {
        this.sic_description = sic_description;
    }

    public void setSic_description_cn(String sic_description_cn) {
        this.sic_description_cn = sic_description_cn;
    }
}
