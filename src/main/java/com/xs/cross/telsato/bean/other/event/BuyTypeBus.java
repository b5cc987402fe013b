/*
 * Wraps a type string. isLin is true only when type equals type_unlock_lin, and it throws if type
 * is null.
 */
package com.xs.cross.telsato.bean.other.event;

public class BuyTypeBus {
    public static final String type_unlock_lin = "type_unlock_lin";

    public String type;

    public BuyTypeBus(String type) {
        this.type = type;
    }

    public boolean isLin() {
        return type.equals(type_unlock_lin);
    }
}
