/*
 * name and phone are fixed at construction, and select is the only mutable state. select starts
 * false, so every new entry begins unselected.
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.io.Serializable;

/**
 * One address-book entry (name and phone number) with its selected state in a pick list.
 */
public class SimplePhoneBean implements Serializable {
    String name;
    String phone;
    boolean select;

    public SimplePhoneBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
