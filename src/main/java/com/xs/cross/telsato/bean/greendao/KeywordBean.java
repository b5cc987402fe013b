/*
 * Wraps one keyword string, fixed at construction since there is no setter.
 */
package com.xs.cross.telsato.bean.greendao;

import java.io.Serializable;

/**
 * A history keyword as handed to the history views' click callbacks.
 */
public class KeywordBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String keyword;

    public KeywordBean(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

}
