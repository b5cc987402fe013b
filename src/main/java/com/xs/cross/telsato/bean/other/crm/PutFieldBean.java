/*
 * Has getters only, so id and fieldName come from parsing. FieldBean inherits both fields, which
 * makes every FieldBean also a PutFieldBean.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

/**
 * A custom CRM field as named in requests: its id and name. FieldBean adds its definition.
 */
public class PutFieldBean implements Serializable {
    private String id;
    private String fieldName;

    public String getId() {
        return id;
    }

    public String getFieldName() {
        return fieldName;
    }
}
