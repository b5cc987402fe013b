/*
 * Holds a poster's border, color and img as raw Strings with plain getters and setters; nothing
 * here parses or checks them, and the class is Serializable.
 */
package com.xs.cross.telsato.bean.main.my;

import java.io.Serializable;

public class PosterBean implements Serializable {

    private String border;
    private String color;
    private String img;

    public String getBorder() {
        return border;
    }

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
