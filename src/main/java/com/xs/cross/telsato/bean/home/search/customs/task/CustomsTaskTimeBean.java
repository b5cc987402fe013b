/*
 * Pairs a task key with a time string, both stored and returned unchanged.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import java.io.Serializable;

public class CustomsTaskTimeBean implements Serializable {
    private String taskKey;
    private String time;

    public String getTaskKey() {
        return taskKey;
    }

    public String getTime() {
        return time;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
