/*
 * Records one mailbox's detection result: its id, the check it belongs to, the address, check
 * time, step list, score and status, with plain getters and setters.
 */
package com.xs.cross.telsato.bean.home.email.detection;

import java.io.Serializable;

/**
 * 查询检测单个结果
 */
public class MailboxDetectionResultBean implements Serializable {
    private String id;
    private String checkId;
    private String mail;
    private long checkTime;
    /**
     * stepList is kept as one String; this class does not turn it into step objects.
     */
    private String stepList;
    /**
     * Held as a String, so any numeric comparison needs parsing by the caller.
     */
    private String score;//分数
    /**
     * status is a raw int code with no allowed values defined here.
     */
    private int status;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getStepList() {
        return stepList;
    }

    public void setStepList(String stepList) {
        this.stepList = stepList;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
