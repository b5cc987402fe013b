/*
 * Immutable message payload: both values are fixed in the constructor and only read back. Unlike
 * the beans around it, it is not Serializable.
 */
package com.xs.cross.telsato.bean.other;

/**
 * Payload of a handler message: the event type and its text.
 */
public class HandlerBean {
    private int type;
    private String text;

    public HandlerBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
