/*
 * Holds a set of query values: a word, a platform name, an int status and a start and end time as
 * longs. Each setter returns the same instance, so the values can be filled in one chained
 * expression. Until set, the strings are null and the numbers are zero.
 */
package com.xs.cross.telsato.bean.other.data;

import java.io.Serializable;

public class CommentQueryBean implements Serializable {
    private String word;
    private String platName;
    private int status;
    /**
     * startTime and endTime are public, so callers can also assign them directly without the
     * setters. The pair is stored exactly as given.
     */
    public long startTime;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public String getPlatName() {
        return platName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getWord() {
        return word;
    }

    public CommentQueryBean setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CommentQueryBean setPlatName(String platName) {
        this.platName = platName;
        return this;
    }

    public CommentQueryBean setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CommentQueryBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public CommentQueryBean setWord(String word) {
        this.word = word;
        return this;
    }
}
