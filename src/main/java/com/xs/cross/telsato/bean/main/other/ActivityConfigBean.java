/*
 * Read-only serializable config with an int show flag, a count and a picture string; with no
 * setters, fields are filled by direct field access.
 */
package com.xs.cross.telsato.bean.main.other;

import java.io.Serializable;

public class ActivityConfigBean implements Serializable {

    private int isShow;
    private int numb;
    private String pic;

    public int getIsShow() {
        return isShow;
    }

    public int getNumb() {
        return numb;
    }

    public String getPic() {
        return pic;
    }
}
