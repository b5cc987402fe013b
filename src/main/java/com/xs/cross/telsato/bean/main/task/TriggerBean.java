/*
 * Describes one parsed trigger word. id stays as received, while word and status have setters, so
 * a word can be edited or switched in place.
 */
package com.xs.cross.telsato.bean.main.task;

import java.io.Serializable;

/**
 * An inquiry trigger word. status 1 means the word is switched on.
 */
public class TriggerBean implements Serializable {
    private String id;
    private String word;
    private int status;

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
