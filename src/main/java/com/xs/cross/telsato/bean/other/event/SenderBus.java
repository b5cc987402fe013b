/*
 * A Serializable message with two boolean flags, an int status and a SenderApplyBean. It is
 * written through setters that return this, so it can be built in one chain. Until set, the fields
 * are false, zero and null.
 */
package com.xs.cross.telsato.bean.other.event;

import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;

import java.io.Serializable;

public class SenderBus implements Serializable {
    boolean isCanSend;
    boolean isHasSender;
    private int status;
    /**
     * The SenderApplyBean is stored as the passed reference, and getSenderApplyBean returns that
     * same object. Changes made to it are therefore visible through this bus.
     */
    SenderApplyBean senderApplyBean;

    public SenderApplyBean getSenderApplyBean() {
        return senderApplyBean;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanSend() {
        return isCanSend;
    }

    public boolean isHasSender() {
        return isHasSender;
    }

    public SenderBus setCanSend(boolean canSend) {
        isCanSend = canSend;
        return this;
    }

    public SenderBus setHasSender(boolean hasSender) {
        isHasSender = hasSender;
        return this;
    }

    public SenderBus setSenderApplyBean(SenderApplyBean senderApplyBean) {
        this.senderApplyBean = senderApplyBean;
        return this;
    }

    public SenderBus setStatus(int status) {
        this.status = status;
        return this;
    }
}
