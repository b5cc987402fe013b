/*
 * Holds a storage file path, two timing values and a url, and reports whether the file exists.
 * isExist checks the disk on every call, while setExistSd(String) stores the path and caches the
 * answer in existSd. Only a flag of 0 triggers a new disk check.
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.io.File;
import java.io.Serializable;

public class SdFileBean implements Serializable {
    private long time ;
    private long allTime ;
    private String sdPath ;
    private int existSd ;//0未知 1是存在 2是不存在
    private String url ;

    /**
     * Ignores the cached existSd flag. A null path makes the File constructor throw
     * NullPointerException, which is caught and gives false.
     */
    public boolean isExist(){
        File file = null;
        try {
            file = new File(getSdPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(file == null)return false ;
        return file.exists();
    }

    public void setExistSd(int existSd) {
        this.existSd = existSd;
    }

    /**
     * Always replaces the path, but probes only while the flag is 0. Once 1 or 2 is cached, a new
     * path is not rechecked unless setExistSd(0) is called first.
     */
    public int setExistSd(String oneSdFilePath){
        setSdPath(oneSdFilePath);
        if(existSd == 0){
            File file = null;
            try {
                file = new File(getSdPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(file != null){
                existSd = file.exists() ? 1 : 2 ;
            }else{
                // Reached when the constructor threw, such as for a null path.
                existSd = 2 ;
            }
        }
        return existSd;
    }

    public long getAllTime() {
        return allTime;
    }

    public int getExistSd() {
        return existSd;
    }

    public String getSdPath() {
        return sdPath;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setAllTime(long allTime) {
        this.allTime = allTime;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
