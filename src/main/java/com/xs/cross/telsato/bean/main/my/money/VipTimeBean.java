/*
 * Holds a membership period, type and name, and builds a one-line expiry text from them when
 * asked.
 */
package com.xs.cross.telsato.bean.main.my.money;

import unnamed.DateUtils;

public class VipTimeBean
{
    private long vipFrom,vipTo;
    private int vipType;

    private String showText,vipName;

    public String getShowText() {
        // Built once from vipName, a fixed expiry label and the formatted vipTo, then cached.
        // Changing vipName or vipTo afterwards leaves the text unchanged unless setShowText(null)
        // is called first, and a null vipName prints as "null".
        if (showText == null) {
            showText = getVipName() + "到期时间：" + DateUtils.formatDate(getVipTo());
        }
        return showText;
    }

    public long getVipFrom() {
        return vipFrom;
    }

    public String getVipName() {
        return vipName;
    }

    public long getVipTo() {
        return vipTo;
    }

    public int getVipType() {
        return vipType;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setVipFrom(long vipFrom) {
        this.vipFrom = vipFrom;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipTo(long vipTo) {
        this.vipTo = vipTo;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
