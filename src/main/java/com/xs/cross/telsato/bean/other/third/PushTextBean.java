/*
 * Holds push message data: an id, a skip path, a skip type and a LastActivityBean parameter. It
 * can be serialized.
 */
package com.xs.cross.telsato.bean.other.third;

import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import java.io.Serializable;

public class PushTextBean implements Serializable {
    int id;
    String skipPath;
    int skipType ;
    LastActivityBean param;

    public int getId() {
        return id;
    }

    public LastActivityBean getParam() {
        return param;
    }

    public String getSkipPath() {
        return skipPath;
    }

    public int getSkipType() {
        return skipType;
    }

    /**
     * The setters return this, so id, skipPath and skipType can be set in one chain. param can
     * only be read here.
     */
    public PushTextBean setId(int id) {
        this.id = id;
        return this;
    }

    public PushTextBean setSkipPath(String skipPath) {
        this.skipPath = skipPath;
        return this;
    }

    public PushTextBean setSkipType(int skipType) {
        this.skipType = skipType;
        return this;
    }
}
