/*
 * Holds unlock quota counters, and isCanUnlock reports whether any quota remains.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import java.io.Serializable;

public class UnlockNumBean implements Serializable {

    private int freeNumb;
    private int usedFreeNumb;
    private int validFreeNumb;
    private int validNumb;

    public int getFreeNumb() {
        return freeNumb;
    }

    public int getUsedFreeNumb() {
        return usedFreeNumb;
    }

    public int getValidFreeNumb() {
        return validFreeNumb;
    }

    public int getValidNumb() {
        return validNumb;
    }

    /**
     * Looks only at validNumb and validFreeNumb. For example, 0 and 3 gives true, while 0 and 0
     * gives false even if freeNumb is above usedFreeNumb. Negative counts are treated as none.
     */
    public boolean isCanUnlock() {
        return (validNumb > 0 || validFreeNumb > 0);
    }

    public void setFreeNumb(int freeNumb) {
        this.freeNumb = freeNumb;
    }

    public void setUsedFreeNumb(int usedFreeNumb) {
        this.usedFreeNumb = usedFreeNumb;
    }

    public void setValidFreeNumb(int validFreeNumb) {
        this.validFreeNumb = validFreeNumb;
    }

    public void setValidNumb(int validNumb) {
        this.validNumb = validNumb;
    }
}
