/*
 * Describes one template button that goes out as JSON with its field names as keys.
 * WhatsAppTemplateBean.getButtonsList also parses it back from a stored template's buttons string.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

/**
 * One button of a WhatsApp template: its type (for example "QUICK_REPLY"), its text, and the
 * phone number or url it opens.
 */
public class PutAddTemplateButtonsBean implements Serializable {
    String type;
    String text;
    String phoneNumber;
    String url;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns this, unlike the other setters, so a button can be created and typed in one
     * expression, such as new PutAddTemplateButtonsBean().setType("QUICK_REPLY").
     */
    public PutAddTemplateButtonsBean setType(String type) {
        this.type = type;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
