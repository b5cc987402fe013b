/*
 * Serializable tag record with a color string and a name string; id and sort are boxed Integers,
 * so unlike primitive fields they can be null when absent.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

public class ClientTagBean implements Serializable {

    Integer id;
    Integer sort;
    String tagColor;
    String tagName;

    public Integer getId() {
        return id;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getTagName() {
        return tagName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
