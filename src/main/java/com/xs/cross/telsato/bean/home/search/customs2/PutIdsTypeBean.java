/*
 * Write-only pair of a company id and its int type, set at construction or through setters, with
 * no getters.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

/**
 * One company id with its type, as one entry of the items list of PutCompanyDetailBean.
 */
public class PutIdsTypeBean {

    String id;
    int type;

    public PutIdsTypeBean(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
