/*
 * Extends PutFieldBean, so it also carries id and fieldName and can be passed wherever a
 * PutFieldBean is expected. Its own three values come from parsing.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.util.List;

/**
 * A custom CRM field with its definition. fieldType: 1 single choice, 2 multiple choice, 3 text,
 * 4 date; options lists the choices, and isMore allows several of them.
 */
public class FieldBean extends PutFieldBean {
    private int fieldType;
    private List<String> options;
    private boolean isMore;

    public int getFieldType() {
        return fieldType;
    }

    public List<String> getOptions() {
        return options;
    }

    public boolean isMore() {
        return isMore;
    }
}
