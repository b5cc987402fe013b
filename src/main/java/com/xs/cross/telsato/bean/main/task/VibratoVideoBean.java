/*
 * Serializable record of one video, holding local and platform ids, platform name, creation time,
 * URL, title, content and a status code. Both comment counts are stored as strings, so callers
 * must parse them before doing arithmetic. setPlatName and setTitle return this for chaining,
 * while the other setters are void.
 */
package com.xs.cross.telsato.bean.main.task;

import java.io.Serializable;

public class VibratoVideoBean implements Serializable {

    /**
     * id and platVideoId are separate identifiers; nothing in this class links one to the other.
     */
    private String id;
    private String platName;
    /**
     * platCreateTime is an unparsed string, so ordering by it is textual.
     */
    private String platCreateTime;
    private String platVideoId;
    private String platVideoUrl;
    /**
     * commentNumb and platCommentNumb are strings that are neither converted nor compared here;
     * either may be null or non-numeric.
     */
    private String commentNumb;
    private String content;
    private String platCommentNumb;
    private String title;
    private int status;


    public String getCommentNumb() {
        return commentNumb;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getPlatCommentNumb() {
        return platCommentNumb;
    }

    public String getPlatCreateTime() {
        return platCreateTime;
    }

    public String getPlatName() {
        return platName;
    }

    public String getPlatVideoId() {
        return platVideoId;
    }

    public String getPlatVideoUrl() {
        return platVideoUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCommentNumb(String commentNumb) {
        this.commentNumb = commentNumb;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatCommentNumb(String platCommentNumb) {
        this.platCommentNumb = platCommentNumb;
    }

    public void setPlatCreateTime(String platCreateTime) {
        this.platCreateTime = platCreateTime;
    }

    /**
     * Returns this so a caller can set the platform name and title in one chain.
     */
    public VibratoVideoBean setPlatName(String platName) {
        this.platName = platName;
        return this;
    }

    public void setPlatVideoId(String platVideoId) {
        this.platVideoId = platVideoId;
    }

    public void setPlatVideoUrl(String platVideoUrl) {
        this.platVideoUrl = platVideoUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VibratoVideoBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
