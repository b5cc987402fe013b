/*
 * Article record whose display fields are read-only. The like and bookmark flags and their counts
 * have setters, so a page can update them in place after a toggle.
 */
package com.xs.cross.telsato.bean.home;

import java.io.Serializable;

/**
 * Details of a college article. isFavor (liked) and isMark (bookmarked) are 1 when on; favorNum
 * and markNum are their counts. url is the shareable page of the article.
 */
public class CollegeArticleDetailsBean implements Serializable {
    private String title;
    private String content;
    private String createTime;
    private String image;
    private String url;
    /**
     * Flag and count are not tied together: after setIsFavor(1) the count changes only if
     * setFavorNum is also called, e.g. from 4 to 5. The same holds for isMark and markNum.
     */
    private int isFavor;
    private int favorNum;
    private int isMark;
    private int markNum;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public int getMarkNum() {
        return markNum;
    }

    public void setMarkNum(int markNum) {
        this.markNum = markNum;
    }
}
