/*
 * Read-only work history entry with getters only; the period is kept as display text and never
 * parsed here.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

/**
 * One entry of a person's work history: the company, its logo and the period as text.
 */
public class ResumeBean implements Serializable {
    private String company_name;
    private String logo;
    private String date;

    public String getCompany_name() {
        return company_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDate() {
        return date;
    }
}
