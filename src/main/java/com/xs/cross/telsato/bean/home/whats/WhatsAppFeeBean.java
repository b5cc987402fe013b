/*
 * Holds an opening fee, a monthly fee and two text fields. Both text getters replace a null field
 * with "" and keep that value, so they never return null.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class WhatsAppFeeBean implements Serializable {
    private String freeTxt;
    private String freeTxt2;
    private int monthFee;

    private int openFee;

    /**
     * A null value is turned into "" and written back to the field. For example, after
     * setFreeTxt(null), both this call and later ones return "".
     */
    public String getFreeTxt() {
        if(freeTxt == null) { freeTxt = ""; }
        return freeTxt;
    }

    public String getFreeTxt2() {
        if(freeTxt2 == null) { freeTxt2 = ""; }
        return freeTxt2;
    }

    public int getMonthFee() { return monthFee; }
    public int getOpenFee() { return openFee; }

    public void setFreeTxt(String freeTxt) { this.freeTxt = freeTxt; }
    public void setFreeTxt2(String freeTxt2) { this.freeTxt2 = freeTxt2; }
    public void setMonthFee(int monthFee) { this.monthFee = monthFee; }
    public void setOpenFee(int openFee) { this.openFee = openFee; }
}
