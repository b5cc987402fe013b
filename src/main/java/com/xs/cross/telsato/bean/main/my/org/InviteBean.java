/*
 * Read-only serializable invitation record. Every field is private and has only a getter, with no
 * setter or constructor, so values can only be written by something that sets fields directly,
 * such as deserialization or reflection.
 */
package com.xs.cross.telsato.bean.main.my.org;

import java.io.Serializable;

public class InviteBean implements Serializable {

    private String avatar;

    /**
     * createTime and updateTime are plain longs passed through unchanged; no unit conversion or
     * formatting happens in this class.
     */
    private long createTime;

    private String createUser;

    private String id;

    private String name;

    private String orgId;

    private String phone;

    /**
     * removed and status are bare int codes; this class gives their values no meaning.
     */
    private int removed;

    private int status;

    private long updateTime;

    private String updateUser;

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPhone() {
        return phone;
    }

    public int getRemoved() {
        return removed;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }
}
