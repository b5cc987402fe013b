/*
 * Carries the options for an image picking step: the selection limit, compress, upload, isOss,
 * crop and replace flags, a file url name and pateName1. Every setter returns this, so options
 * chain in one expression, such as new SelectImgBean().setMaxSelectSize(9).setCrop(true).
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.io.Serializable;

public class SelectImgBean implements Serializable {
    /**
     * Defaults to 1, so a bean built without setMaxSelectSize allows one image. No bound is
     * checked.
     */
    private int maxSelectSize = 1 ;
    /**
     * Compress, upload, isOss and replace start true and crop starts false, so callers set only
     * the flags they change.
     */
    private boolean isCompress = true ;
    private boolean isUploadFile = true ;
    private boolean isOss = true ;
    private boolean isCrop = false ;
    private boolean isReplace = true ;
    private String fileUrlName ;
    /**
     * Starts as an empty string, while fileUrlName starts null.
     */
    private String pateName1 ="" ;

    public String getFileUrlName() {
        return fileUrlName;
    }

    public int getMaxSelectSize() {
        return maxSelectSize;
    }

    public String getPateName1() {
        return pateName1;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public boolean isOss() {
        return isOss;
    }

    public boolean isReplace() {
        return isReplace;
    }

    public boolean isUploadFile() {
        return isUploadFile;
    }

    public SelectImgBean setCompress(boolean compress) {
        isCompress = compress;
        return this;
    }

    public SelectImgBean setCrop(boolean crop) {
        isCrop = crop;
        return this;
    }

    public SelectImgBean setFileUrlName(String fileUrlName) {
        this.fileUrlName = fileUrlName;
        return this;
    }

    public SelectImgBean setMaxSelectSize(int maxSelectSize) {
        this.maxSelectSize = maxSelectSize;
        return this;
    }

    public SelectImgBean setOss(boolean oss) {
        isOss = oss;
        return this;
    }

    public SelectImgBean setPateName1(String pateName1) {
        this.pateName1 = pateName1;
        return this;
    }

    public SelectImgBean setReplace(boolean replace) {
        isReplace = replace;
        return this;
    }

    public SelectImgBean setUploadFile(boolean uploadFile) {
        isUploadFile = uploadFile;
        return this;
    }
}
