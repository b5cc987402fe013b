/*
 * Posts a GetHttpDataBean with isGet false to the default EventBus.
 */
package com.xs.cross.telsato.bean.other.event;

import org.greenrobot.eventbus.EventBus;

public class EventTools {

    private void send1(){
        EventBus.getDefault().post(new GetHttpDataBean("我的信息",false));
    }
}
