/*
 * Serializable event holder whose type is set at construction and whose source is set later; both
 * setters return this for chaining. The type_ constants are the named event kinds.
 */
package com.xs.cross.telsato.bean;

import java.io.Serializable;

import unnamed.CommonUtils;

/**长连接数据*/
public class SSEBean implements Serializable {
    public static final int type_test = 1;
    public static final int type_open_enterprise_edition = 2;//开通企业版了
    public static final int type_mail_marketing = 3;//邮件营销信息
    public static final int type_mail_person = 4;//邮件个人信息

    /**
     * Checks source against the two mail types, 3 and 4, through CommonUtils.containsInt; a source
     * of 2 is not among them.
     */
    public static boolean isNo(int source) {
        return CommonUtils.containsInt(source, type_mail_marketing, type_mail_person);
    }

    public SSEBean(int eventType) {
        this.eventType = eventType;
    }

    int eventType;
    /**
     * Defaults to 0, which matches none of the type_ constants until setSource is called.
     */
    int source;

    public int getEventType() {
        return eventType;
    }
    public int getSource() {
        return source;
    }
    public SSEBean setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }
    public SSEBean setSource(int source) {
        this.source = source;
        return this;
    }
}
