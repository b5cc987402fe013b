/*
 * Holds only a nullable Long key, set through the constructor or the setter, with a fixed
 * serialVersionUID.
 */
package com.xs.cross.telsato.bean.greendao;

import java.io.Serializable;

/**
 * Table of the schema that the app no longer reads or writes; it is kept only so the upgrade in
 * tools.SQLiteOpenHelper can migrate it. Only its key is known.
 */
public class VerbalDbBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so null means no key is set.
     */
    private Long id;

    public VerbalDbBean() {
    }

    public VerbalDbBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
