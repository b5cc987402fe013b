/*
 * Mutable grouping of one domain's title, icon and addresses. The list starts empty and grows
 * through addEmailList as results with the same domain are merged.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One web domain of an e-mail search with the addresses found under it. Built on the client by
 * merging the search results by domain.
 */
public class EmailDomainBean implements Serializable {
    private String title;
    private String domain;
    private String domain_icon;
    /**
     * Set at construction and never reassigned in this class, so getEmailList returns this live
     * list and changes through it alter the bean.
     */
    private List<String> emailList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain_icon() {
        return domain_icon;
    }

    public void setDomain_icon(String domain_icon) {
        this.domain_icon = domain_icon;
    }

    public List<String> getEmailList() {
        return emailList;
    }

    /**
     * Appends without checking for duplicates, so an address added twice appears twice.
     */
    public void addEmailList(String email) {
        emailList.add(email);
    }
}
