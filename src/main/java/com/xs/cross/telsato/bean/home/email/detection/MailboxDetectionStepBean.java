/*
 * Describes one step of a detection: its id, its name, an int success flag and a result text.
 */
package com.xs.cross.telsato.bean.home.email.detection;

import java.io.Serializable;

public class MailboxDetectionStepBean implements Serializable {

    /**
     * Fields have package access, so classes in this package can set them directly and skip the
     * setters.
     */
    String stepId;
    String stepName;
    /**
     * isSuccess is an int rather than a boolean; any value is accepted.
     */
    int isSuccess;
    String result;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }
}
