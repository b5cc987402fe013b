/*
 * Holds four long figures for a WhatsApp service summary: two apply counts, a balance and a cost.
 * Each defaults to 0 and is read or written with no checks. Balance and cost are whole numbers
 * here, so fractional amounts cannot be represented.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class WhatsAppsCenterDataBean implements Serializable {

    private long applyNumb;
    private long applyNumb2;
    private long balance;
    private long wsaCost;

    public long getApplyNumb() {
        return applyNumb;
    }

    public long getApplyNumb2() {
        return applyNumb2;
    }

    public long getBalance() {
        return balance;
    }

    public long getWsaCost() {
        return wsaCost;
    }

    public void setApplyNumb(long applyNumb) {
        this.applyNumb = applyNumb;
    }

    public void setApplyNumb2(long applyNumb2) {
        this.applyNumb2 = applyNumb2;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setWsaCost(long wsaCost) {
        this.wsaCost = wsaCost;
    }
}
