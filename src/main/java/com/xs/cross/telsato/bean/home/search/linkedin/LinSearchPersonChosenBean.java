/*
 * Adds one lid string with a getter and setter to LinSearchPersonBean; everything else is
 * inherited.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

/**
 * LinkedIn搜索框联系人收藏类
 */
public class LinSearchPersonChosenBean extends LinSearchPersonBean {
    private String lid;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
