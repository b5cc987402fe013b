/*
 * Holds the avatar and short name shared by search result beans such as MapSearchBean, which
 * extends it; values are stored and returned unchanged.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;

public class BaseSearchBean implements Serializable {
    private String avatar;
    private String shortname;

    public String getAvatar() {
        return avatar;
    }

    public String getShortname() {
        return shortname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
