/*
 * Holds one push switch of the user as parsed from the server; the fields are private with no
 * setters, so only reflective filling such as JSON parsing sets them.
 */
package com.xs.cross.telsato.bean.other.o;

import java.io.Serializable;

/**
 * One push notification switch of the user: type (1 customs monitor, ...) and status, 1 on.
 */
public class PushSwitchBean implements Serializable {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
