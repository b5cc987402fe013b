/*
 * Pairs an int favor value with a list of map search results, through plain getters and setters.
 */
package com.xs.cross.telsato.bean.other.put;

import com.xs.cross.telsato.bean.home.search.MapSearchBean;

import java.util.ArrayList;
import java.util.List;

public class PutMapBean {
    private int favor;
    List<MapSearchBean> data;

    public List<MapSearchBean> getData() {
        return data;
    }

    public int getFavor() {
        return favor;
    }

    public void setData(List<MapSearchBean> data) {
        this.data = data;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    /**
     * Starts with an empty mutable list, so callers can add results right away.
     */
    public PutMapBean(int favor) {
        this.favor = favor;
        data = new ArrayList<>();
    }
    public PutMapBean(int favor, MapSearchBean mapSearchBean) {
        this.favor = favor;
        data = new ArrayList<>();
        data.add(mapSearchBean);
    }
    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here.
     */
    public PutMapBean(int favor, List<MapSearchBean> data) {
        this.favor = favor;
        this.data = data;
    }
}
