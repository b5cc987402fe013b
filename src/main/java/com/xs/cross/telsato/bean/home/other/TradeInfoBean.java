/*
 * Read-only post record with the id used to open the post and the title to show, exposed through
 * getters only.
 */
package com.xs.cross.telsato.bean.home.other;

import java.io.Serializable;

/**
 * A recommended trade news post of the home tools page (blog list). The page only collects these
 * for its trade info adapter, which shows the title and opens the post by its id.
 */
public class TradeInfoBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
