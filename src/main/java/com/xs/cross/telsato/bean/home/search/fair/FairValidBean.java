/*
 * Holds free-quota numbers, a page size and an unlock flag. setValidFreeNumbSub spends one unit of
 * validFreeNumb without letting it drop below zero.
 */
package com.xs.cross.telsato.bean.home.search.fair;

import java.io.Serializable;

public class FairValidBean implements Serializable {
    private int freeNumb, pageSize, validFreeNumb;
    private boolean unlockStatus;

    /**
     * Takes one off validFreeNumb and clamps the result at zero: 1 becomes 0, and 0 becomes -1,
     * which is then reset to 0. A negative value from the setter also ends up as 0.
     */
    public void setValidFreeNumbSub() {
        if (--validFreeNumb < 0) {
            validFreeNumb = 0;
        }
    }

    public int getFreeNumb() {
        return freeNumb;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getValidFreeNumb() {
        return validFreeNumb;
    }

    public boolean isUnlockStatus() {
        return unlockStatus;
    }

    public void setFreeNumb(int freeNumb) {
        this.freeNumb = freeNumb;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUnlockStatus(boolean unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public void setValidFreeNumb(int validFreeNumb) {
        this.validFreeNumb = validFreeNumb;
    }
}
