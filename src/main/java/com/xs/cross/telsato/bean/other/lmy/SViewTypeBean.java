/*
 * Subclasses must call this constructor with their view type, since there is no no-argument
 * constructor. setViewType can switch the type later.
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.io.Serializable;

/**
 * Base of list items that carry the view type their adapter draws them with.
 */
public class SViewTypeBean implements Serializable {
    int viewType;

    public SViewTypeBean(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
