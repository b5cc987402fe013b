/*
 * Carries one country for fair search: Chinese and English names, an ISO code string, letters and
 * namePy, with plain accessors and no validation.
 */
package com.xs.cross.telsato.bean.home.search.fair;

import java.io.Serializable;

public class FairCountryBean implements Serializable {
    private String country_cn, country_en, letters, country_iso_code, namePy;

    public String getCountry_cn() {
        return country_cn;
    }

    public String getCountry_en() {
        return country_en;
    }

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * Gives the same value as getCountry_cn; there is no matching setter, so setCountry_cn also
     * sets the name.
     */
    public String getName() {
        return country_cn;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }
}
