/*
 * Holds two strings, tip and txt, through plain getters and setters; both are null until set.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

public class AddProfitsBean implements Serializable {
    String tip;
    String txt;

    public String getTip() {
        return tip;
    }

    public String getTxt() {
        return txt;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
