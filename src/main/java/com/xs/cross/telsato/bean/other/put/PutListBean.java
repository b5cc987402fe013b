/*
 * Holds a list of email strings. setEmails returns this so it can be chained.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.List;

public class PutListBean {
    private List<String> emails;

    public List<String> getEmails() {
        return emails;
    }

    public PutListBean setEmails(List<String> emails) {
        this.emails = emails;
        return this;
    }
}
