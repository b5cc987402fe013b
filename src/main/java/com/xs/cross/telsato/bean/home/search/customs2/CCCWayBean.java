/*
 * Holds one email string, which can be read through a getter; this class has no setter for it.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class CCCWayBean implements Serializable {
    String email;

    public String getEmail() {
        return email;
    }
}
