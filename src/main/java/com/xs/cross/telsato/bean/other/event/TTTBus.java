/*
 * Same shape as CrmBus: a BaseListBus with an isFirm flag set in the constructor and changeable
 * through setFirm.
 */
package com.xs.cross.telsato.bean.other.event;

public class TTTBus extends BaseListBus {
    boolean isFirm;

    public TTTBus(boolean isFirm) {
        this.isFirm = isFirm;
    }

    public boolean isFirm() {
        return isFirm;
    }

    public void setFirm(boolean firm) {
        isFirm = firm;
    }
}
