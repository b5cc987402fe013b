/*
 * Serializable task record that also tracks whether its video and comment counts grew between two
 * reads. Each count has a Last companion that starts at -1, which stands for no earlier value
 * known. isUpdateVideoNumb and isUpdateCommentNumb report growth only after a Last value of zero
 * or more has been stored. A caller therefore stores the previous snapshot into the Last fields
 * before the checks mean anything. setIdx, setTimeType and setCountry return this for chaining,
 * while the other setters are void.
 */
package com.xs.cross.telsato.bean.main.task;

import java.io.Serializable;

public class TaskBean implements Serializable {
    private long idx;
    private String id;
    private String name;
    /**
     * createTime and monitorDays are kept as strings and never parsed here.
     */
    private String createTime;
    private String monitorDays;
    private String country;
    private String indexUrl;
    private int curStatus;
    private int type;
    private String platName;
    private int status;
    private long videoNumb;
    private long commentNumb;
    /**
     * -1 is the "no previous count" sentinel; it keeps both update checks false until a real value
     * replaces it.
     */
    private long videoNumbLast=-1;
    private long commentNumbLast=-1;
    private String keyWord;
    private String triggerWord;
    private String videoUrl;
    private String timeType;
    private int maxNumb;

    /**
     * True only when a previous count is known (Last >= 0) and the current count is strictly
     * larger. Examples: last 10, now 12 gives true; last -1, now 12 gives false; last 12, now 10
     * gives false, because a drop is not an update.
     */
    public boolean isUpdateCommentNumb() {
        return getCommentNumbLast()>=0&&getCommentNumb() > getCommentNumbLast();
    }

    /**
     * Same rule as the comment check; last 5, now 5 gives false because equal counts are not an
     * increase.
     */
    public boolean isUpdateVideoNumb() {
        return getVideoNumbLast()>=0&&getVideoNumb() > getVideoNumbLast();
    }
    /**
     * Returns this so it can be chained with setTimeType and setCountry.
     */
    public TaskBean setIdx(long idx) {
        this.idx = idx;
        return this;
    }

    public TaskBean setTimeType(String TimeType) {
        this.timeType = TimeType;
        return this;
    }
    public long getCommentNumb() {
        return commentNumb;
    }

    public long getCommentNumbLast() {
        return commentNumbLast;
    }

    public String getCountry() {
        return country;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurStatus() {
        return curStatus;
    }

    public String getId() {
        return id;
    }

    public long getIdx() {
        return idx;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getMaxNumb() {
        return maxNumb;
    }

    public String getMonitorDays() {
        return monitorDays;
    }

    public String getName() {
        return name;
    }

    public String getPlatName() {
        return platName;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getTriggerWord() {
        return triggerWord;
    }

    public int getType() {
        return type;
    }

    public long getVideoNumb() {
        return videoNumb;
    }

    public long getVideoNumbLast() {
        return videoNumbLast;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCommentNumb(long commentNumb) {
        this.commentNumb = commentNumb;
    }

    /**
     * Storing a negative value here, such as -1, returns the bean to the no-previous-count state,
     * so isUpdateCommentNumb becomes false.
     */
    public void setCommentNumbLast(long commentNumbLast) {
        this.commentNumbLast = commentNumbLast;
    }

    public TaskBean setCountry(String country) {
        this.country = country;
        return this;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMaxNumb(int maxNumb) {
        this.maxNumb = maxNumb;
    }

    public void setMonitorDays(String monitorDays) {
        this.monitorDays = monitorDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTriggerWord(String triggerWord) {
        this.triggerWord = triggerWord;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoNumb(long videoNumb) {
        this.videoNumb = videoNumb;
    }

    /**
     * Storing a negative value here puts the video check back to false regardless of videoNumb.
     */
    public void setVideoNumbLast(long videoNumbLast) {
        this.videoNumbLast = videoNumbLast;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
