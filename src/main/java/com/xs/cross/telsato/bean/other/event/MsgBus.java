/*
 * Holds public Serializable flags, an unread count and an id, which default to false, zero or
 * null.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

public class MsgBus implements Serializable {
    public boolean isRefresh;
    public boolean isUnread;
    public boolean isWaChat;
    public boolean isRefreshTab;
    public long unreadSize;
    public String id;
}
