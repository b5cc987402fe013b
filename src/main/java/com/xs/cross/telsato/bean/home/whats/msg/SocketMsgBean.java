/*
 * Serializable socket envelope: a string type, compared with MsgTools codes such as MsgReceive,
 * wrapping the MsgBean payload.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;

//socket消息体
public class SocketMsgBean implements Serializable
{
    private String type;//消息类型
    private MsgBean msg;//消息结构

    public MsgBean getMsg()
    {
        return msg;
    }

    public String getType()
    {
        return type;
    }

    public void setMsg(MsgBean msg)
    {
        this.msg = msg;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
