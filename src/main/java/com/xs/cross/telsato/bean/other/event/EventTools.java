package com.xs.cross.telsato.bean.other.event;

import unnamed.EventSender;

public class EventTools {

    /**
     * Posts the event with isGet false. Its type field stays at 0.
     */
    private void send1(){
        EventSender.getInstance().post(new GetHttpDataBean("我的信息",false));
    }
}
