/*
 * Holds a serializable push-switch request with a status flag and an optional array of type codes,
 * set after no-arg construction.
 */
package com.xs.cross.telsato.bean.other.put;

import java.io.Serializable;

public class PutPushSwitchBean implements Serializable {
    //开关状态（必填）1开启，0关闭
    int status;
    //状态码类型数组，不传则清空或者关闭，传则开启或修改
    int[] typeList;

    public PutPushSwitchBean() {
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeList(int[] typeList) {
        this.typeList = typeList;
    }
}
