/*
 * Plain mutable holder for five display strings; each is a public field with a matching getter and
 * setter, and nothing is checked, so any value, null included, is stored and returned as given.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class WhatsAppOpenTextBean {
    public String top;
    public String bottom;
    public String name;
    public String tip;
    public String tipDel;

    public String getBottom() {
        return bottom;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public String getTipDel() {
        return tipDel;
    }

    public String getTop() {
        return top;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipDel(String tipDel) {
        this.tipDel = tipDel;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
