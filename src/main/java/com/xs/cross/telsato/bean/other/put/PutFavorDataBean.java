/*
 * Carries a favor value and a list of arbitrary objects. Both constructors create the list, so add
 * never meets a null list.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.ArrayList;
import java.util.List;

public class PutFavorDataBean {

    private List<Object> data ;
    private int favor ;

    public PutFavorDataBean() {
        data = new ArrayList<>();
    }

    public void add(Object... object){
        for (Object o : object) {
            data.add(o);
        }
    }

    /**
     * Starts the list with o, even when o is null.
     */
    public PutFavorDataBean(int favor, Object o) {
        data = new ArrayList<>();
        this.favor = favor;
        data.add(o);
    }

    public List<Object> getData() {
        return data;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }
}
