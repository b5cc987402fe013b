/*
 * Describes one bulk-send task parsed from the server: counters and times are read through
 * getters, and only id can also be set. getPutAddTemplateBean parses content again on every call
 * with a new Gson. Each call therefore returns a fresh object, and nothing is cached.
 */
package com.xs.cross.telsato.bean.home.whats;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A WhatsApp bulk-send task. content holds the sent template as JSON (body, header, buttons,
 * footer); getPutAddTemplateBean parses it.
 */
public class WhatsAppSendRecordBean implements Serializable {
    private String id;
    private String name;
    private String templateName;
    private String content;
    private int status;
    private int numbSend;
    private int numbSuccess;
    private int numbFail;
    private int numbRead;
    private int numbReply;
    private long sendTime;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTemplateName() {
        return templateName;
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

    public int getNumbRead() {
        return numbRead;
    }

    public int getNumbReply() {
        return numbReply;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The template parsed from content; an empty template when content is missing or is not
     * template JSON.
     */
    public WhatsAppSendTemplateBean getPutAddTemplateBean() {
        WhatsAppSendTemplateBean bean = null;
        // A null content skips parsing. An empty string still reaches Gson, which returns null for
        // empty input, so both cases end as the empty template.
        if (content != null) {
            try {
                bean = new Gson().fromJson(content, WhatsAppSendTemplateBean.class);
            } catch (RuntimeException e) {
                // Malformed text such as "{body" makes Gson throw JsonSyntaxException, which is a
                // RuntimeException. A bad record therefore yields the empty template rather than
                // an exception for the caller.
                bean = null;
            }
        }
        // The result is never null, so callers can read its fields without checking. Editing the
        // returned object does not change content.
        return bean == null ? new WhatsAppSendTemplateBean() : bean;
    }
}
