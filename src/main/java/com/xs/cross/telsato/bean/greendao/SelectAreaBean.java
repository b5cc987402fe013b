/*
 * Plain record of one picked area: a key, two name strings, the area code i and its level type,
 * with getters and setters and no checks.
 */
package com.xs.cross.telsato.bean.greendao;

import java.io.Serializable;

/**
 * One picked area kept as history: i is the area's code, type its level (1 country, 2 province,
 * 3 city).
 */
public class SelectAreaBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * n is kept beside name as a separate string; the code never derives one from the other.
     */
    private String name, n;
    /**
     * Primitive long, so an unset code reads as 0 rather than null.
     */
    private long i;
    /**
     * 0 when unset, which is none of the three levels.
     */
    private int type;

    public SelectAreaBean() {
    }

    public SelectAreaBean(Long id, String name, String n, long i, int type) {
        this.id = id;
        this.name = name;
        this.n = n;
        this.i = i;
        this.type = type;
    }

    public Long getId() {
        return this.id;
    }

    public long getI() {
        return this.i;
    }

    public String getN() {
        return this.n;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setI(long i) {
        this.i = i;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
