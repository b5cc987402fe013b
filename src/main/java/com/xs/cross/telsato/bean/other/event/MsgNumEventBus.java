/*
 * Event payload pairing a number with a flag; the constructor takes the flag first and the number
 * second, and both fields can be changed later through setters.
 */
package com.xs.cross.telsato.bean.other.event;

public class MsgNumEventBus {
    private int num;
    private boolean getHttpData;

    public MsgNumEventBus(boolean getHttpData,int num ) {
        this.getHttpData = getHttpData;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public boolean isGetHttpData() {
        return getHttpData;
    }

    public void setGetHttpData(boolean getHttpData) {
        this.getHttpData = getHttpData;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
