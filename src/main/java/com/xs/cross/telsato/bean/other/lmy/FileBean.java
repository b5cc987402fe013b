/*
 * Describes one stored picture or video and works out its local state only when first asked for: a
 * unique local name from the current time, id and suffix, a path from that name and the type,
 * whether that path exists, and a display line of date and size. Each derived value is cached once
 * computed, so id, type and suffix must be set before the name or path is first read. The setters
 * can override any cached value.
 */
package com.xs.cross.telsato.bean.other.lmy;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import unnamed.DateUtils;
import unnamed.FileManager;

public class FileBean implements Serializable {

    private int id;
    private String cover;
    private String name;
    private String url;
    /** 本地路径 */
    private String sdPath;
    /** 本地名字 */
    private String sdName;
    /**
     * Suffix used when building the local name; setType(2) switches it to .mp4.
     */
    private String defaultSuffixText = ".png";
    private int folderId;
    private int removed;
    private int refreshType;
    private long dutime;
    private long dctime;
    /** 大小 */
    private long size;
    /** 类型 1为图片，2为视频 */
    private int type;
    /** 文件拥有者id */
    private int userId;
    private String content;
    private String timeText;
    /** 1存在，2不存在，0没有检测 */
    private int existSd;

    /**
     * Checks the disk only while the state is 0, then caches 1 or 2, so a file created or deleted
     * later is not seen until setExistSd(0) resets it. If building the File throws, for example on
     * a null path, the file counts as absent.
     */
    public int getExistSd() {
        if (existSd == 0) {
            File file = null;
            try {
                file = new File(getSdPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file != null) {
                if(file.exists()){
                    existSd = 1;
                }else{
                    existSd = 2;
                }
            }else {
                existSd = 2;
            }
        }
        return existSd;
    }

    /**
     * Returns the cached state without touching the disk, so 0 means not yet checked.
     */
    public int getExistSd0() {
        return existSd;
    }

    public void setExistSd(int existSd) {
        this.existSd = existSd;
    }

    /**
     * Built once from the creation time and size; changing either later keeps the old text unless
     * setTimeText(null) clears it.
     */
    public String getTimeText() {
        if (timeText == null) {
            timeText = DateUtils.formatDateTime(getDctime()) + "   " + FileManager.formatFileSize(getSize());
        }
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    /**
     * 设置类型 1为图片，2为视频
     */
    public void setType(int type) {
        // Only type 2 changes the suffix; any other value keeps the current suffix, including .mp4
        // from an earlier call.
        this.type = type;
        if(getType() == 2){
            setDefaultSuffixText(".mp4");
        }
    }

    /**
     * A blank name is ignored entirely; otherwise both name and type change, with the type taken
     * from the name by FileManager, and the suffix is left as it is.
     */
    public void setType(String name) {
        if(!TextUtils.isEmpty(name)){
            this.name = name;
            this.type = FileManager.getFileType(name);
        }
    }

    /**
     * The timestamp is taken at the first call, so two beans with the same id named at different
     * moments get different names.
     */
    public String getSdName() {
        if (sdName == null) {
            sdName = FileManager.buildUniqueFileName(System.currentTimeMillis() + "", getId() + "", getDefaultSuffixText());
        }
        return sdName;
    }

    /**
     * Reads getSdName, so the first path read also fixes the name.
     */
    public String getSdPath() {
        if (sdPath == null) {
            sdPath = FileManager.getBankFilePath(getSdName(), getType());
        }
        return sdPath;
    }

    public void setSdName(String sdName) {
        this.sdName = sdName;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getDefaultSuffixText() {
        return defaultSuffixText;
    }

    public void setDefaultSuffixText(String defaultSuffixText) {
        this.defaultSuffixText = defaultSuffixText;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getRemoved() {
        return removed;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public long getDutime() {
        return dutime;
    }

    public void setDutime(long dutime) {
        this.dutime = dutime;
    }

    public long getDctime() {
        return dctime;
    }

    public void setDctime(long dctime) {
        this.dctime = dctime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
