/*
 * Carries a list of string ids, built from varargs or from a given list.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.ArrayList;
import java.util.List;

public class PutCollectFavorBean {

    private List<String> idList ;

    /**
     * Creates the list lazily, so it never returns null, even after the list constructor received
     * null.
     */
    public List<String> getIdList() {
        if(idList == null){
            idList = new ArrayList<>();
        }
        return idList;
    }

    public PutCollectFavorBean(String... id) {
        for (String s : id) {
            getIdList().add(s);
        }
    }

    public PutCollectFavorBean(List<String> idList) {
        this.idList = idList;
    }
}
