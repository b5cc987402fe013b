/*
 * Serializable record of one comment: its id, text and time, a contact status code, the URL of the
 * video it belongs to, and the platform user's name, id, number, profile URL and picture. Every
 * field has a getter and a setter. Only setPlatVideoUrl returns this, so the video URL can be set
 * while creating the record in one expression.
 */
package com.xs.cross.telsato.bean.main.task;

import java.io.Serializable;

public class VibratoCommentBean implements Serializable {
    private String id;
    private String content;
    /**
     * contactStatus is an int code whose values are not interpreted in this class.
     */
    private int contactStatus;
    /**
     * contentTime stays a string, so any sorting or comparison on it is textual unless a caller
     * parses it.
     */
    private String contentTime;
    private String platVideoUrl;
    private String platUserName;
    /**
     * platUserId, platUserNo and platUserName are three separate user identifiers; nothing here
     * keeps them consistent with each other.
     */
    private String platUserId;
    private String platUserNo;
    private String platUserUrl;
    private String platUserPic;


    public int getContactStatus() {
        return contactStatus;
    }

    public String getContent() {
        return content;
    }

    public String getContentTime() {
        return contentTime;
    }

    public String getId() {
        return id;
    }

    public String getPlatUserId() {
        return platUserId;
    }

    public String getPlatUserName() {
        return platUserName;
    }

    public String getPlatUserNo() {
        return platUserNo;
    }

    public String getPlatUserPic() {
        return platUserPic;
    }

    public String getPlatUserUrl() {
        return platUserUrl;
    }

    public String getPlatVideoUrl() {
        return platVideoUrl;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTime(String contentTime) {
        this.contentTime = contentTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatUserId(String platUserId) {
        this.platUserId = platUserId;
    }

    public void setPlatUserName(String platUserName) {
        this.platUserName = platUserName;
    }

    public void setPlatUserNo(String platUserNo) {
        this.platUserNo = platUserNo;
    }

    public void setPlatUserPic(String platUserPic) {
        this.platUserPic = platUserPic;
    }

    public void setPlatUserUrl(String platUserUrl) {
        this.platUserUrl = platUserUrl;
    }

    /**
     * Returns this, unlike the other setters, which allows new
     * VibratoCommentBean().setPlatVideoUrl(url) to yield the instance directly.
     */
    public VibratoCommentBean setPlatVideoUrl(String platVideoUrl) {
        this.platVideoUrl = platVideoUrl;
        return this;
    }
}
