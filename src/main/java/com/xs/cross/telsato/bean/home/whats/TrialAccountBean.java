/*
 * Holds a trial account's code, names, status and a count. getShowCode adds a form of code in
 * which a leading '#' is written as "%23".
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class TrialAccountBean implements Serializable {
    private String code;
    private String name;
    private String senderName;
    private String senderShowName;

    private int status;
    /**
     * Has a getter but no setter here, so it keeps its default 0 unless set by other means.
     */
    private int wsaValidNumb;

    /**
     * Replaces only a leading '#' with "%23", which is the percent-encoded form of '#'. For
     * example, "#A12" becomes "%23A12", while "A#1" is returned unchanged. A null code is returned
     * as null.
     */
    public String getShowCode() {
        if(code != null && code.startsWith("#")) { return "%23" + code.substring(1); }

        return code;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getSenderName() { return senderName; }
    public String getSenderShowName() { return senderShowName; }
    public int getStatus() { return status; }
    public int getWsaValidNumb() { return wsaValidNumb; }

    public void setCode(String code) { this.code = code; }
    public void setName(String name) { this.name = name; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setSenderShowName(String senderShowName) { this.senderShowName = senderShowName; }
    public void setStatus(int status) { this.status = status; }
}
