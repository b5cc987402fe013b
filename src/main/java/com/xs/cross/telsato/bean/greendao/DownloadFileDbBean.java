/*
 * Plain holder of one stored url with its nullable Long key, filled by the two-argument
 * constructor or the setters, with no checks.
 */
package com.xs.cross.telsato.bean.greendao;

import java.io.Serializable;

/**
 * One stored download path.
 */
public class DownloadFileDbBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null when no key has been assigned.
     */
    private Long id;
    private String url;

    public DownloadFileDbBean() {
    }

    public DownloadFileDbBean(Long id, String url) {
        this.id = id;
        this.url = url;
    }

    public Long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
