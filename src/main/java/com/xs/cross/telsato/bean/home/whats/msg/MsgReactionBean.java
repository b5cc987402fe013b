/*
 * Stores one emoji reaction attached to a message, with audit fields, the target message ids, the
 * emoji code, error text and integer type and status. MsgBean.getMsgReactionsText reads only
 * emojiCode from each reaction in its list.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;

public class MsgReactionBean implements Serializable {
    private String createUser;
    private long createTime;
    private String updateUser;
    private long updateTime;
    private int removed;
    private String id;
    /**
     * msgId and metaMsgId are two separate message identifiers, each set on its own; neither is
     * derived from the other.
     */
    private String msgId;
    /**
     * A code that StringUtils.isBlank reports as blank is skipped by MsgBean.getMsgReactionsText
     * and does not count toward the number shown there.
     */
    private String emojiCode;
    private String metaMsgId;
    /**
     * Free text with no format enforced here; it is only stored and returned.
     */
    private String errorInfo;
    private int type;
    private int status;

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getEmojiCode() {
        return emojiCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getId() {
        return id;
    }

    public String getMetaMsgId() {
        return metaMsgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getRemoved() {
        return removed;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMetaMsgId(String metaMsgId) {
        this.metaMsgId = metaMsgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
