/*
 * Holds four public boolean flags and a string id, which stay false or null until set.
 */
package com.xs.cross.telsato.bean.other.event;

import java.io.Serializable;

public class SendBus implements Serializable {
    public boolean isSendWA;
    public boolean isSendSms;
    public boolean isSendMail;
    public boolean isDel;
    public String id;
}
