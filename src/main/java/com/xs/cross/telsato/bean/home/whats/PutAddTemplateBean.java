/*
 * Builds the body of a WhatsApp template request. Callers fill it through setters, and there are
 * no getters, so the values are only read when the object is turned into JSON, with the field
 * names as the keys.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the WhatsApp template save and preview requests. header and footer stay null when the
 * template has none.
 */
public class PutAddTemplateBean implements Serializable {
    private String senderId;
    private String senderName;
    private String name;
    private String language;
    private String category;
    /**
     * Header and buttons use the same types that WhatsAppTemplateBean parses out of a stored
     * template. A parsed template's parts can therefore be set here unchanged.
     */
    private PutAddTemplateHeadBean header;
    private String body;
    private String footer;
    private List<PutAddTemplateButtonsBean> buttons;

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHeader(PutAddTemplateHeadBean header) {
        this.header = header;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setButtons(List<PutAddTemplateButtonsBean> buttons) {
        this.buttons = buttons;
    }
}
