/*
 * Read-only partner row: the partner's id and name and a count kept as a string, with getters
 * only.
 */
package com.xs.cross.telsato.bean.home.search.customs;

import java.io.Serializable;

/**
 * A trade partner of a customs company, as listed by the company partner request. The screens
 * only collect these for their partner adapters.
 */
public class CustomsCompanyPartnerBean implements Serializable {
    private String comId;
    private String comName;
    /**
     * A string, so it must be parsed before any numeric sort or sum.
     */
    private String count;

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

    public String getCount() {
        return count;
    }
}
