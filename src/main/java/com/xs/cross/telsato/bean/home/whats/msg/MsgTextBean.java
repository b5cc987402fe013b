/*
 * Holds a remark, a system message text and a flag for whether history exists, each read and
 * written through a plain accessor with no checks.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;

public class MsgTextBean implements Serializable {
    String remark;
    String sysMsg;
    boolean hasHistory;

    public String getRemark() {
        return remark;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }
}
