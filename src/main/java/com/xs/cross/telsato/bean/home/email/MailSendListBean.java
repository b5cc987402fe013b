/*
 * Read-only record of a bulk-send task: identity, content and subject fields, a status code, four
 * counters and two timestamps, all with getters only.
 */
package com.xs.cross.telsato.bean.home.email;

import java.io.Serializable;

/**
 * A mail bulk-send task with its counts. subjects holds the subject list as JSON; older tasks have
 * only the single subject.
 */
public class MailSendListBean implements Serializable {
    private long id;
    private String name;
    private String templateName;
    private String subject;
    private String subjects;
    private String content;
    private int status;
    /**
     * The counters are separate fields; nothing here checks that success plus fail stays within
     * numbSend.
     */
    private int numbSend;
    private int numbSuccess;
    private int numbFail;
    private int numbOpen;
    /**
     * Primitive longs, so a missing time reads as 0.
     */
    private long sendTime;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getNumbSend() {
        return numbSend;
    }

    public int getNumbSuccess() {
        return numbSuccess;
    }

    public int getNumbFail() {
        return numbFail;
    }

    public int getNumbOpen() {
        return numbOpen;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
