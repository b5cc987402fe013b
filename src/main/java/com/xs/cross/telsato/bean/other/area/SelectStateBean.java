/*
 * The no-argument constructor leaves code and name null for parsing or the setters to fill. The
 * two-argument constructor builds an entry directly in code, and both fields stay editable
 * afterwards.
 */
package com.xs.cross.telsato.bean.other.area;

import java.io.Serializable;

/**
 * A country that can be picked for a customs search: its code and its name.
 */
public class SelectStateBean implements Serializable {
    private String code;
    private String name;

    public SelectStateBean() {
    }

    public SelectStateBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
