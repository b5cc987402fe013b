/*
 * Holds one read-only unread total, 0 when absent, with a getter and no setter.
 */
package com.xs.cross.telsato.bean.home.other;

import java.io.Serializable;

/**
 * Unread message counts; posted as an event so the main screen's message tab shows totalUnread.
 */
public class MsgNumBean implements Serializable {
    private int totalUnread;

    public int getTotalUnread() {
        return totalUnread;
    }
}
