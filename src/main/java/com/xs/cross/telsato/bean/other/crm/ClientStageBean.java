/*
 * Describes one read-only option. type is an Integer, so a missing value stays null, and unboxing
 * it to int throws a NullPointerException.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

/**
 * One customer-group option (stage, source, scale, ...): its type code and display name.
 */
public class ClientStageBean implements Serializable {
    Integer type;
    String name;

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }
}
