/*
 * Holds two lists of PhoneMailboxBean entries, under email and under tel, plus an int status. The
 * list getters create and store an empty ArrayList when the field is null, so callers never get
 * null and anything they add to the result is kept.
 */
package com.xs.cross.telsato.bean.home.search.online;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneMailboxAllBean implements Serializable {
    List<PhoneMailboxBean> email;
    int status;
    List<PhoneMailboxBean> tel;

    public List<PhoneMailboxBean> getEmail() {
        if(email == null){
            email = new ArrayList<>();
        }
        return email;
    }

    public List<PhoneMailboxBean> getTel() {
        if(tel == null){
            tel = new ArrayList<>();
        }
        return tel;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Passing null is allowed: the next getEmail call replaces it with a new empty list.
     */
    public void setEmail(List<PhoneMailboxBean> email) {
        this.email = email;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTel(List<PhoneMailboxBean> tel) {
        this.tel = tel;
    }
}
