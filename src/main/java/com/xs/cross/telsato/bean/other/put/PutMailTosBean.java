/*
 * Carries one mail send request by adding sender identity and scheduling fields to the template,
 * content and recipient list that the parent bean holds. Callers build it with either constructor,
 * then call setSender and setTiming to fill the extra fields. setTiming also derives
 * autoTimeStatus from the zone string.
 */
package com.xs.cross.telsato.bean.other.put;

import java.util.List;

public class PutMailTosBean extends PutTosBean{
    //发件人昵称
    public String name;
    //发件人邮箱名称
    public String emailName;
    //发件人邮箱后缀
    public String emailDomain;
    //延迟时间时区
    public String sendDistZone;
    //延迟发送时间
    public long sendDistTime;
    //发送时间 - 设置定时邮件时用
    public long sendTime;
    //是否智能匹配当地时区 值为1时智能匹配当地时区
    public int autoTimeStatus;
    /**
     * Passes template id, template name, content and recipients up to the parent unchanged. Sender
     * and timing fields stay null or 0 until their setters run.
     */
    public PutMailTosBean(String templateId, String templateName, String content,
                          List<PutSendBean> tos) {
        super(templateId,templateName,content, tos);
    }
    public void setSender(String name, String emailName, String emailDomain) {
        this.name = name;
        this.emailName = emailName;
        this.emailDomain = emailDomain;
    }
    public void setTiming(String sendDistZone, long sendDistTime, long sendTime){
        this.sendDistZone = sendDistZone;
        this.sendDistTime = sendDistTime;
        this.sendTime = sendTime;
        // autoTimeStatus becomes 1 only on an exact match with this literal. Nothing here sets it
        // back to 0, so an earlier match stays in force.
        if("智能匹配当地时区".equals(sendDistZone))autoTimeStatus = 1;
    }
    public PutMailTosBean(String content, List<PutSendBean> tos) {
        super(content, tos);
    }
}
