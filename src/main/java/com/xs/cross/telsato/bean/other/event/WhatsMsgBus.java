/*
 * Holds an int type, an unread count and an isGet flag, and is marked deprecated. The two-argument
 * constructor leaves isGet false. The one-argument constructor sets isGet true and leaves unread
 * at zero, so the constructor chosen decides which case a receiver sees.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

@Deprecated
public class WhatsMsgBus implements Serializable {
    int type;
    long unread;
    boolean isGet;

    public WhatsMsgBus(int type, long unread) {
        this.type = type;
        this.unread = unread;
    }

    public WhatsMsgBus(int type) {
        this.type = type;
        isGet = true;
    }

    public int getType() {
        return type;
    }

    public long getUnread() {
        return unread;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }
}
