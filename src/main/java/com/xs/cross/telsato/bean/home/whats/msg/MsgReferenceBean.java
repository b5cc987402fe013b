/*
 * Describes the message a reply points to: audit fields, a preview of the quoted content, the ids
 * of the reply and of the source message in two id forms each, an integer status and a source
 * type. It is plain storage, with each accessor reading or writing one field.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;

public class MsgReferenceBean implements Serializable {
    private String createUser;
    private long createTime;
    private String updateUser;
    private long updateTime;
    private int removed;
    private String id;
    /**
     * Preview text is stored as given; nothing here trims or shortens it.
     */
    private String previewContent;
    /**
     * Reply and source ids come in pairs, a message id and a meta id for each side, and all four
     * are set independently.
     */
    private String replyMsgId;
    private String sourceMsgId;
    private String sourceMetaId;
    private String replyMetaId;
    private int status;

    /**
     * Unlike the other fields this one is package-private, so code in this package can change it
     * without setSourceType.
     */
    int sourceType;

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public int getRemoved() {
        return removed;
    }

    public String getReplyMetaId() {
        return replyMetaId;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }

    public String getSourceMetaId() {
        return sourceMetaId;
    }

    public String getSourceMsgId() {
        return sourceMsgId;
    }

    public int getSourceType() {
        return sourceType;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public void setReplyMetaId(String replyMetaId) {
        this.replyMetaId = replyMetaId;
    }

    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public void setSourceMetaId(String sourceMetaId) {
        this.sourceMetaId = sourceMetaId;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
