/*
 * Serializable record for a group with a color string, a string id, a string sort value, a table
 * name, a long table total, and create and update times as longs. All fields are package-private
 * and set only through plain setters with no checks.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

public class ClientMyGroupColorGBean implements Serializable {

    String color;
    /**
     * Times are plain longs with no unit fixed by this class; 0 is the value before any setter
     * runs.
     */
    long createTime;
    String id;
    String sort;
    String tableName;
    long tableTotal;
    long updateTime;

    public String getColor() {
        return color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getSort() {
        return sort;
    }

    public String getTableName() {
        return tableName;
    }

    public long getTableTotal() {
        return tableTotal;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableTotal(long tableTotal) {
        this.tableTotal = tableTotal;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
