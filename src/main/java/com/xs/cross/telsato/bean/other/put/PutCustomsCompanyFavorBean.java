/*
 * Pairs a favor value with a list of PutCustomsCompanySearchBean items.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.ArrayList;
import java.util.List;

public class PutCustomsCompanyFavorBean {

    List<PutCustomsCompanySearchBean> data ;
    int favor ;

    /**
     * Creates the list on first add and appends in argument order. setData replaces the list, and
     * getData returns null if neither method was called.
     */
    public void addData(PutCustomsCompanySearchBean... customs){
        if(data == null){
            data = new ArrayList<>();
        }
        for (PutCustomsCompanySearchBean ui : customs) {
            data.add(ui);
        }
    }

    public List<PutCustomsCompanySearchBean> getData() {
        return data;
    }

    public int getFavor() {
        return favor;
    }

    public void setData(List<PutCustomsCompanySearchBean> data) {
        this.data = data;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }
}
