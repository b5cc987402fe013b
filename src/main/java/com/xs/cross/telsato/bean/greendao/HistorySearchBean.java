/*
 * Holds one search term with its key and the int type that tells which screen's history it belongs
 * to, as plain fields with getters and setters and nothing validated.
 */
package com.xs.cross.telsato.bean.greendao;

import java.io.Serializable;

/**
 * One stored search term; type says which search screen it belongs to (see tools.DbType).
 */
public class HistorySearchBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String searchName;
    /**
     * Primitive, so it is 0 when the empty constructor is used and the type is never set.
     */
    private int type;

    public HistorySearchBean() {
    }

    public HistorySearchBean(Long id, String searchName, int type) {
        this.id = id;
        this.searchName = searchName;
        this.type = type;
    }

    public Long getId() {
        return this.id;
    }

    public String getSearchName() {
        return this.searchName;
    }

    public int getType() {
        return this.type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setType(int type) {
        this.type = type;
    }

}
