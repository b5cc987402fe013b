/*
 * Holds an article category's id, name and recommend flag as a Serializable bean.
 */
package com.xs.cross.telsato.bean.home;

import java.io.Serializable;

public class ArticleTypeBean implements Serializable {

    public boolean isMark() {
        // True only when id is exactly "-1"; a null id gives false, because equals is called on
        // the literal.
        return "-1".equals(id);
    }

    private String id;
    private String name;
    private boolean isRecommend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
