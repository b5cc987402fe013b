/*
 * A Serializable message with add, delete and update flags plus a string id and an int type. It is
 * built through setters that return this, and subclasses add their own fields.
 */
package com.xs.cross.telsato.bean.other.event;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseListBus implements Serializable {
    boolean isUpdate;
    boolean isDelete;
    boolean isAdd;

    String id;
    int type;

    /**
     * A non-null, non-empty id also turns isUpdate on, while an empty or null id leaves it
     * unchanged. Call order matters: setUpdate(false).setId("7") ends with isUpdate true, but
     * setId("7").setUpdate(false) ends with it false.
     */
    public BaseListBus setId(String id) {
        this.id = id;
        if (!TextUtils.isEmpty(id)) {
            isUpdate = true;
        }
        return this;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public BaseListBus setAdd(boolean add) {
        isAdd = add;
        return this;
    }

    public BaseListBus setDelete(boolean delete) {
        isDelete = delete;
        return this;
    }

    public BaseListBus setType(int type) {
        this.type = type;
        return this;
    }

    public BaseListBus setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }
}
