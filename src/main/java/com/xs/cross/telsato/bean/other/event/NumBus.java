/*
 * Carries a long total given to the constructor, plus an optional id, index and two boolean flags
 * set afterwards. Every setter returns void, so each value is set in its own statement. Until set,
 * index is zero, the flags are false and id is null.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

public class NumBus implements Serializable {
    /**
     * The id field is package-private while the others are private, so same-package code can also
     * write it directly.
     */
    String id;
    private int index;
    private boolean isWa_wait_pool;
    private boolean isWa_contact_unread;
    private long total;

    public NumBus(long total) {
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public long getTotal() {
        return total;
    }

    public boolean isWa_contact_unread() {
        return isWa_contact_unread;
    }

    public boolean isWa_wait_pool() {
        return isWa_wait_pool;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setWa_contact_unread(boolean wa_contact_unread) {
        isWa_contact_unread = wa_contact_unread;
    }

    public void setWa_wait_pool(boolean wa_wait_pool) {
        isWa_wait_pool = wa_wait_pool;
    }
}
