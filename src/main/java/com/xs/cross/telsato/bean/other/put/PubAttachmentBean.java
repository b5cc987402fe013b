/*
 * Carries one attachment between the mail screens and the server. Only the link can change after
 * construction; the constructor fixes the other fields.
 */
package com.xs.cross.telsato.bean.other.put;

import java.io.Serializable;

/**
 * One mail attachment as sent to and returned by the server: its link, file name, size in bytes
 * and extension with the dot (".png").
 */
public class PubAttachmentBean implements Serializable {

    String link;
    String name;
    long size;
    String type;

    /**
     * Parameters come in the order link, type, name, size, which differs from the field order;
     * type and name are both strings, so swapped arguments still compile.
     */
    public PubAttachmentBean(String link, String type, String name, long size) {
        this.link = link;
        this.type = type;
        this.name = name;
        this.size = size;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }
}
