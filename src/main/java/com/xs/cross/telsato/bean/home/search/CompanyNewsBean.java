/*
 * Read-only news item with title, date text and image link, exposed through getters only; the date
 * stays unparsed text.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

/**
 * A news item about a company: title, date text and an optional image (rows without one are
 * drawn as text rows).
 */
public class CompanyNewsBean implements Serializable {
    private String title;
    private String date;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }
}
