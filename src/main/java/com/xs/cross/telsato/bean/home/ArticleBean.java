/*
 * Holds one article's data as a Serializable bean with plain getters and setters that store and
 * return values unchanged, with no checks. Fields left unset keep Java defaults: 0 for the numeric
 * fields, including id and createTime, and null for the strings.
 */
package com.xs.cross.telsato.bean.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it, and serialized copies written earlier then fail to deserialize.
 */
public class ArticleBean implements Serializable {

    /**
     * Stored as given; no length or format rule is applied.
     */
    private String content;
    private long createTime;
    private int favorNum;
    private long id;
    private String image;
    /**
     * isHot, isLike, isMark and isTop are ints rather than booleans, so callers compare them
     * against numeric codes.
     */
    private int isHot;
    private int isLike;
    private int isMark;
    private int isTop;
    /**
     * Kept separately from favorNum, so the count and its display text can differ if only one is
     * updated.
     */
    private String likeNumText;
    private int markNum;
    private String markNumText;
    private int seq;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsMark() {
        return isMark;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getLikeNumText() {
        return likeNumText;
    }

    public int getMarkNum() {
        return markNum;
    }

    public String getMarkNumText() {
        return markNumText;
    }

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLikeNumText(String likeNumText) {
        this.likeNumText = likeNumText;
    }

    public void setMarkNum(int markNum) {
        this.markNum = markNum;
    }

    public void setMarkNumText(String markNumText) {
        this.markNumText = markNumText;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
