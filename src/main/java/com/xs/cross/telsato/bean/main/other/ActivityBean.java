/*
 * Holds a serializable pair of integer codes, type and validStatus, with plain getters and setters
 * and no meaning given to the values.
 */
package com.xs.cross.telsato.bean.main.other;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    /**
     * Fields are package-private, so classes in this package can bypass the accessors.
     */
    int type;
    int validStatus;

    public int getType() {
        return type;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }
}
