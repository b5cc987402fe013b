/*
 * Holds detection quota counts and derives the currently usable amount from them in getNum.
 */
package com.xs.cross.telsato.bean.home.email.detection;

import java.io.Serializable;

/**
 * 资源信息
 */
public class MailboxDetectionNumBean implements Serializable {

    private long maxNumb;
    private long usedNumb;
    private long validNumb;
    /**
     * inviteGiveNumb is an int and takes no part in getNum.
     */
    private int inviteGiveNumb;

    // Unused quota (never below zero) plus the valid count, never below zero
    public long getNum() {
        // Example: maxNumb 100 and usedNumb 130 give remaining -30, which is clamped to 0; with
        // validNumb 5 the result is 5.
        long remaining = maxNumb - usedNumb;
        long nowNum = validNumb + (remaining < 0 ? 0 : remaining);
        // The final clamp only matters when validNumb is negative: validNumb -50 with remaining 20
        // gives -30, which is returned as 0.
        return nowNum >= 0 ? nowNum : 0;
    }

    public int getInviteGiveNumb() {
        return inviteGiveNumb;
    }

    public void setInviteGiveNumb(int inviteGiveNumb) {
        this.inviteGiveNumb = inviteGiveNumb;
    }

    public long getMaxNumb() {
        return maxNumb;
    }

    public void setMaxNumb(long maxNumb) {
        this.maxNumb = maxNumb;
    }

    public long getUsedNumb() {
        return usedNumb;
    }

    public void setUsedNumb(long usedNumb) {
        this.usedNumb = usedNumb;
    }

    public long getValidNumb() {
        return validNumb;
    }

    public void setValidNumb(long validNumb) {
        this.validNumb = validNumb;
    }
}
