/*
 * A BaseListBus that adds an isFirm flag, set in the constructor and changeable later through
 * setFirm.
 */
package com.xs.cross.telsato.bean.other.event;

public class CrmBus extends BaseListBus {
    boolean isFirm;

    public CrmBus(boolean isFirm) {
        this.isFirm = isFirm;
    }

    public boolean isFirm() {
        return isFirm;
    }

    public void setFirm(boolean firm) {
        isFirm = firm;
    }
}
