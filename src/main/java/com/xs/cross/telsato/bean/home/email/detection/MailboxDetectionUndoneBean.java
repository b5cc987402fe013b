/*
 * Bundles a detection's id, its per-address results in itemData, and the total and per-outcome
 * counts plus status, with plain getters and setters.
 */
package com.xs.cross.telsato.bean.home.email.detection;

import java.io.Serializable;
import java.util.List;

/**
 * 检测中的邮箱
 */
public class MailboxDetectionUndoneBean implements Serializable {

    /**
     * Fields have package access, so code in this package can read and set them without the
     * accessors.
     */
    String id;
    /**
     * Null until set. The setter keeps the caller's list and the getter returns that same list, so
     * changes made through either reference are seen by both.
     */
    List<MailboxDetectionResultBean> itemData;
    /**
     * The counts are stored separately from itemData and are not recomputed from it, so they can
     * differ from the list's contents unless the caller keeps them aligned.
     */
    long mailCount;
    long validNumb;
    long unknownNumb;
    long invalidNumb;
    int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MailboxDetectionResultBean> getItemData() {
        return itemData;
    }

    public void setItemData(List<MailboxDetectionResultBean> itemData) {
        this.itemData = itemData;
    }

    public long getInvalidNumb() {
        return invalidNumb;
    }

    public void setInvalidNumb(long invalidNumb) {
        this.invalidNumb = invalidNumb;
    }

    public long getMailCount() {
        return mailCount;
    }

    public void setMailCount(long mailCount) {
        this.mailCount = mailCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUnknownNumb() {
        return unknownNumb;
    }

    public void setUnknownNumb(long unknownNumb) {
        this.unknownNumb = unknownNumb;
    }

    public long getValidNumb() {
        return validNumb;
    }

    public void setValidNumb(long validNumb) {
        this.validNumb = validNumb;
    }
}
