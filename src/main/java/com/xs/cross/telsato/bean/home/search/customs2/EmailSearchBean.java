/*
 * Pairs one email address with a selection flag that defaults to false.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;

public class EmailSearchBean implements Serializable {

    boolean isSelect;
    private String email;

    public String getEmail() {
        return email;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
