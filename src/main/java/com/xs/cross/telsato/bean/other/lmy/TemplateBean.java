/*
 * Data holder for one template record: its id, name, linked sign id and name, a status with a
 * reason text, a time string, a count and the content body. Every field is a plain get/set pair
 * with no validation, so values are kept exactly as received.
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.io.Serializable;

public class TemplateBean implements Serializable {
    private int id ;
    private String name ;
    private int signId ;//签名的id
    private String signName ;
    private int status ;
    private String reason ;
    /**
     * Kept as a string and never parsed here.
     */
    private String dctime ;
    private int numb ;
    private String content ;
    /**
     * Starts true, so a new bean reports isSpread() as true until setSpread(false) is called.
     */
    private boolean isSpread = true ;

    public String getContent() {
        return content;
    }

    public String getDctime() {
        return dctime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumb() {
        return numb;
    }

    public String getReason() {
        return reason;
    }

    public int getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads only the flag and is not derived from status or content.
     */
    public boolean isSpread() {
        return isSpread;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDctime(String dctime) {
        this.dctime = dctime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumb(int numb) {
        this.numb = numb;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
