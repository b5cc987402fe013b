/*
 * Holds minute, orderStr and result through plain accessors. The ints start at 0 and orderStr at
 * null. It does not implement Serializable, so Java serialization rejects it as is.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class AlipayPayBean {
    int minute;
    String orderStr;
    int result;

    public int getMinute() {
        return minute;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public int getResult() {
        return result;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
