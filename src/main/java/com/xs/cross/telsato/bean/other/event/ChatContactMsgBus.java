/*
 * Pairs a string id with a MsgBean, both given to the constructor and replaceable through setters.
 * The MsgBean is kept as the same reference that was passed in.
 */
package com.xs.cross.telsato.bean.other.event;

import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;

public class ChatContactMsgBus {
    private String id;
    private MsgBean msgBean;

    public ChatContactMsgBus(String id, MsgBean msgBean) {
        this.id = id;
        this.msgBean = msgBean;
    }

    public String getId() {
        return id;
    }

    public MsgBean getMsgBean() {
        return msgBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgBean(MsgBean msgBean) {
        this.msgBean = msgBean;
    }
}
