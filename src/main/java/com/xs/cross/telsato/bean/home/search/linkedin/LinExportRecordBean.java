/*
 * Read-only record of one export. Every field is private with a getter, and there is no setter or
 * constructor, so values arrive only through reflection, such as a deserializer. Otherwise the
 * fields stay 0 or null.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.io.Serializable;

public class LinExportRecordBean implements Serializable {

    /**
     * createTime is held as a long while handleTime is kept as a String, so any comparison between
     * the two needs a conversion done by the caller.
     */
    private long createTime;
    private String email;
    private String exportName;
    private int exportNumb;
    private int exportSource;
    private int exportStatus;
    private int exportType;
    private String fileUrl;
    private String handleTime;
    private String id;
    private String orgId;
    private String userId;

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public String getExportName() {
        return exportName;
    }

    public int getExportNumb() {
        return exportNumb;
    }

    public int getExportSource() {
        return exportSource;
    }

    public int getExportStatus() {
        return exportStatus;
    }

    public int getExportType() {
        return exportType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }
}
