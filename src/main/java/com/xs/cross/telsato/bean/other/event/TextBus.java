/*
 * Wraps a type string and records the creation time in milliseconds. isRefreshHistoryKey calls
 * equals on the constant, so a null type gives false rather than throwing.
 */
package com.xs.cross.telsato.bean.other.event;

public class TextBus {
    public static final String type_hint_vip_dialog = "hint_vip_dialog";
    public static final String type_refresh_history_key = "refresh_history_key";

    public String type;
    long time;

    public TextBus(String type) {
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    public boolean isRefreshHistoryKey() {
        return type_refresh_history_key.equals(type);
    }
}
