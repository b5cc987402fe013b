/*
 * Wraps a list of PutIdsTypeBean id/type items; the two-argument constructor builds a list holding
 * one item.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import java.util.ArrayList;
import java.util.List;

public class PutCompanyDetailBean {

    List<PutIdsTypeBean> items;

    /**
     * Leaves items null until setItems is called.
     */
    public PutCompanyDetailBean() {
    }

    /**
     * Produces a new mutable ArrayList that holds exactly one item with the given id and type.
     */
    public PutCompanyDetailBean(String id, int type) {
        PutIdsTypeBean putCompanyTypeBean = new PutIdsTypeBean(id,type);
        putCompanyTypeBean.setId(id);
        putCompanyTypeBean.setType(type);
        items = new ArrayList<>();
        items.add(putCompanyTypeBean);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems.
     */
    public PutCompanyDetailBean(List<PutIdsTypeBean> items) {
        this.items = items;
    }

    public List<PutIdsTypeBean> getItems() {
        return items;
    }

    public void setItems(List<PutIdsTypeBean> items) {
        this.items = items;
    }
}
