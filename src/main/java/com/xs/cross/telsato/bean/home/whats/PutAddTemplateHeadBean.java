/*
 * Describes a template header that is used in both directions. WhatsAppTemplateBean.getHeadBean
 * parses it from a stored JSON string, and PutAddTemplateBean sends it, so its field names are the
 * JSON keys both ways.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

/**
 * Header of a WhatsApp template: type "TEXT" with text, or "IMAGE"/"VIDEO" with the media url.
 */
public class PutAddTemplateHeadBean implements Serializable {
    String type;
    String text;
    String url;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
