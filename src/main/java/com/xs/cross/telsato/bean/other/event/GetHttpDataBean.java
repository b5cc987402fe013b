/*
 * Event payload posted on EventBus that carries a text label and an isGet flag; the constructor
 * sets both, and type stays 0 until setType is called.
 */
package com.xs.cross.telsato.bean.other.event;

public class GetHttpDataBean {
    private int type;
    private String typeText;
    /**
     * Public, so it can be changed directly as well as through setGet.
     */
    public boolean isGet;

    public GetHttpDataBean( String msg ,boolean isGet) {
        this.typeText = msg;
        this.isGet = isGet;
    }

    public int getType() {
        return type;
    }

    public String getTypeText() {
        return typeText;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
