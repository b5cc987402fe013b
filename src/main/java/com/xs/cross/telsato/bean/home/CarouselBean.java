/*
 * Read-only banner record: the fields have only getters, so nothing in this class sets them, and
 * type decides how url is read.
 */
package com.xs.cross.telsato.bean.home;

import java.io.Serializable;

/**
 * A home page banner. type says what url is: 1 an in-app path, 2 a JSON object whose "android"
 * key names the path, 3 a main tab, 4 a video; to is the channel the link opens in.
 */
public class CarouselBean implements Serializable {
    private String title;
    private String img;
    private String url;
    /**
     * Primitive ints, so a missing value reads as 0, which is none of the four link kinds.
     */
    private int type;
    private int to;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getTo() {
        return to;
    }
}
