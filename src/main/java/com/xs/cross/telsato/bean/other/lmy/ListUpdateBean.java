/*
 * Holds one flag fixed at construction. Because it is Serializable, the object can travel in an
 * intent extra as well as an event.
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.io.Serializable;

/**
 * Result or event telling the list screen that its list changed and should be reloaded.
 */
public class ListUpdateBean implements Serializable {
    private boolean isUpdate;

    public ListUpdateBean(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
