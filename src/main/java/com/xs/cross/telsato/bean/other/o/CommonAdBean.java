/*
 * Holds one start-page ad. Every field has a setter, so an ad can be built or changed in code
 * before it is stored; type decides how url is read.
 */
package com.xs.cross.telsato.bean.other.o;

import java.io.Serializable;

/**
 * Start-page ad from the common ad request, kept in prefs. type is one of "SMS", "Email",
 * "WhatsApp", "H5", "VIP", "PATH"; url is the H5 address, or for "PATH" a JSON object whose
 * "android" key names the in-app path; to is the channel the link opens in.
 */
public class CommonAdBean implements Serializable {
    private String img;
    private String type;
    private String title;
    /**
     * For "PATH" this is JSON text, so reading the path means parsing it and taking its "android"
     * key.
     */
    private String url;
    /**
     * Is an int, so a missing value reads as 0.
     */
    private int to;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
