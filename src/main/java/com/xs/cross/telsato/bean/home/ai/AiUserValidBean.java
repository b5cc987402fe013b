/*
 * Serializable holder of five int counters, each 0 until set, read and written through plain
 * getters and setters.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;

public class AiUserValidBean implements Serializable {
    /**
     * No relation among the counters is checked or derived here. Each value is only what was last
     * set.
     */
    private int freeNumb;
    private int usedFreeNumb;
    private int usedNumb;
    private int validFreeNumb;
    private int validNumb;

    public int getFreeNumb() {
        return freeNumb;
    }

    public int getUsedFreeNumb() {
        return usedFreeNumb;
    }

    public int getUsedNumb() {
        return usedNumb;
    }

    public int getValidFreeNumb() {
        return validFreeNumb;
    }

    public int getValidNumb() {
        return validNumb;
    }

    public void setFreeNumb(int freeNumb) {
        this.freeNumb = freeNumb;
    }

    public void setUsedFreeNumb(int usedFreeNumb) {
        this.usedFreeNumb = usedFreeNumb;
    }

    public void setUsedNumb(int usedNumb) {
        this.usedNumb = usedNumb;
    }

    public void setValidFreeNumb(int validFreeNumb) {
        this.validFreeNumb = validFreeNumb;
    }

    public void setValidNumb(int validNumb) {
        this.validNumb = validNumb;
    }
}
