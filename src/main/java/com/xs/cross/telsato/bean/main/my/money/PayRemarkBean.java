/*
 * Plain holder for the fields parsed from a payment option's remark JSON: display strings and two
 * long amounts. PayCostVipBean.getRemarkBean creates it through Gson, or with the no-arg
 * constructor when parsing gives nothing, in which case every string is null and both amounts are
 * 0.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class PayRemarkBean
{
    String bottom,name,tip,tipDel,top;
    long orig_amount,pay_amount;


    public String getBottom() {
        return bottom;
    }

    public String getName() {
        return name;
    }

    public long getOrig_amount() {
        return orig_amount;
    }

    public long getPay_amount() {
        return pay_amount;
    }

    public String getTip() {
        return tip;
    }

    public String getTipDel() {
        return tipDel;
    }

    public String getTop() {
        return top;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrig_amount(long orig_amount) {
        this.orig_amount = orig_amount;
    }

    public void setPay_amount(long pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipDel(String tipDel) {
        this.tipDel = tipDel;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
