/*
 * Holds one val string with its count, both kept as text, so any numeric use needs parsing by the
 * caller.
 */
package com.xs.cross.telsato.bean.home.search.customs;

public class CustomsCompanyHscodeBean {
    private String count;
    private String val;

    public String getCount() {
        return count;
    }

    public String getVal() {
        return val;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
