/*
 * Carries four public boolean flags, all false until a sender sets them.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

public class ActionBus implements Serializable {
    public boolean isOpenWebSocket;
    public boolean isNoSender;
    public boolean isRefreshWaAll;
    public boolean isCloseInvitationDialog;
}
