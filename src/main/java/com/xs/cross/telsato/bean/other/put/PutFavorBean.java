/*
 * Carries a favor value, a list of ids as strings, and a second id list.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.ArrayList;
import java.util.List;

public class PutFavorBean {
    private List<String> ids ;
    private List<String> idList ;
    private int favor ;

    /**
     * Leaves ids null, unlike the other two constructors.
     */
    public PutFavorBean(int favor) {
        this.favor = favor;
    }

    /**
     * idList is separate from ids and is created lazily here, so this getter never returns null.
     */
    public List<String> getIdList() {
        if(idList == null){
            idList = new ArrayList<>();
        }
        return idList;
    }

    /**
     * Each long becomes its decimal string, so ids 12 and 7 give ["12", "7"]. With no ids the list
     * is empty, not null.
     */
    public PutFavorBean(int favor, long... id) {
        this.favor = favor;
        this.ids = new ArrayList<>();
        for (long s : id) {
            ids.add(String.valueOf(s));
        }
    }

    /**
     * String.valueOf turns a null id into the text "null".
     */
    public PutFavorBean(int favor, String... id) {
        this.favor = favor;
        this.ids = new ArrayList<>();
        for (String s : id) {
            ids.add(String.valueOf(s));
        }
    }

    public int getFavor() {
        return favor;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
