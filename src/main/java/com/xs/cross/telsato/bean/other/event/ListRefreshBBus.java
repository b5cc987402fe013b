/*
 * Event object posted to lists that need refreshing, carrying a key, an optional payload and flags
 * for refreshing the client field or client group. The group setter also stores the group id in
 * the inherited id field, which isEquals later compares against.
 */
package com.xs.cross.telsato.bean.other.event;

import android.text.TextUtils;

public class ListRefreshBBus extends BaseListBus {
    //是否刷新客户所属字段
    boolean isCrmField;
    //是否刷新客户所属分组
    boolean isCrmGroup;
    Object  object;

    //事件的键，如 "key_MailboxFragment"；接收方据此判断是否处理
    String key;

    public ListRefreshBBus() {
    }

    public ListRefreshBBus(String key) {
        this.key = key;
    }

    public ListRefreshBBus(String key, Object object) {
        this.key = key;
        this.object = object;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns false whenever id is null or empty, so an event with no id never matches, even when
     * oldId is also empty.
     */
    public boolean isEquals(String oldId) {
        return !TextUtils.isEmpty(id) && id.equals(oldId);
    }

    public void setCrmField(boolean crmField) {
        isCrmField = crmField;
    }

    public void setCrmGroup(boolean crmGroup) {
        isCrmGroup = crmGroup;
    }

    /**
     * One call both stores the group id and raises the group flag, so receivers can test
     * isCrmGroup and then match the group with isEquals.
     */
    public void setIcCrmGroup(String groupId) {
        this.id = groupId;
        this.isCrmGroup = true;
    }

    public boolean isCrmField() {
        return isCrmField;
    }

    public boolean isCrmGroup() {
        return isCrmGroup;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

}
