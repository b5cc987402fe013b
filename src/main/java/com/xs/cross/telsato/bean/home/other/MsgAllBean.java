/*
 * Read-only message record with getters only. The flags, counts and goto fields all come in as
 * plain values, and nothing here interprets them.
 */
package com.xs.cross.telsato.bean.home.other;

import java.io.Serializable;

/**
 * A message of the message centre. templateType: 1 system, 4 WhatsApp, 5 mail; showType 2 opens
 * the business object (businessId) directly. readStatus 0 unread, 1 read; remindType 1 red dot,
 * 2 count (newMsgNum). allowTop/allowDel/indexAllowDel/topStatus are 0/1 flags. The goto fields
 * name the in-app path to open, its JSON parameters and the channel (to).
 */
public class MsgAllBean implements Serializable {
    private String id;
    /**
     * Primitive long, so a missing value reads as 0.
     */
    private long templateUniqueId;
    private int templateType;
    private int showType;
    private String businessId;
    private String title;
    private String content;
    private String picture;
    private String pictureText;
    /**
     * Primitive long, so a missing receive time reads as 0.
     */
    private long receiveTime;
    private int readStatus;
    private int remindType;
    /**
     * Kept as a long; read it together with remindType, since with remindType 1 only a red dot is
     * meant, not a count.
     */
    private long newMsgNum;
    /**
     * Each of these 0/1 flags is a plain int; nothing here limits it to 0 or 1.
     */
    private int allowTop;
    private int allowDel;
    private int indexAllowDel;
    private int topStatus;
    private String androidGotoPath;
    /**
     * A JSON string, so it must be parsed before its parameters can be used.
     */
    private String androidGotoParam;
    private int gotoType;
    private String gotoEntryName;
    /**
     * Primitive int, so an absent channel reads as 0.
     */
    private int to;

    public String getId() {
        return id;
    }

    public long getTemplateUniqueId() {
        return templateUniqueId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getShowType() {
        return showType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureText() {
        return pictureText;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getRemindType() {
        return remindType;
    }

    public long getNewMsgNum() {
        return newMsgNum;
    }

    public int getAllowTop() {
        return allowTop;
    }

    public int getAllowDel() {
        return allowDel;
    }

    public int getIndexAllowDel() {
        return indexAllowDel;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public String getAndroidGotoPath() {
        return androidGotoPath;
    }

    public String getAndroidGotoParam() {
        return androidGotoParam;
    }

    public int getGotoType() {
        return gotoType;
    }

    public String getGotoEntryName() {
        return gotoEntryName;
    }

    public int getTo() {
        return to;
    }
}
