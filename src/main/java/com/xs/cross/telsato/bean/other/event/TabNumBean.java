/*
 * Serializable holder for a tab's name, position and item count, so it can be carried in a Bundle
 * or an Intent.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

public class TabNumBean implements Serializable {
    public static final String key_firm_core_member = "firm_core_member";
    public String name;
    public int index;
    public long total;

    public TabNumBean(String name, int index, long total) {
        this.name = name;
        this.index = index;
        this.total = total;
    }
}
