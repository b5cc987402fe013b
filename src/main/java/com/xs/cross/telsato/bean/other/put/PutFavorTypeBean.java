/*
 * The favour flag is fixed at construction. type and idList stay 0 and null until their setters
 * run, so both are set before the body is sent.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.List;

/**
 * Body of the customs favour request: favor 1 adds and 0 removes, type is the search type
 * (1 buyer, 2 supplier), idList the company ids.
 */
public class PutFavorTypeBean {
    private int favor;
    private int type;
    private List<String> idList;

    public PutFavorTypeBean(int favor) {
        this.favor = favor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
