/*
 * Builds the request body for sending a templated message to a list of recipients, with template,
 * body parameters, sender, send interval and timing. setTiming sets the timing in one step and
 * also derives autoTimeStatus from the chosen zone. autoTimeStatus, sendDistTime, sendDistZone and
 * sendTime are public with no accessors, so they are read and written directly.
 */
package com.xs.cross.telsato.bean.home.whats;

import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.io.Serializable;
import java.util.List;

public class PutWhatsAppTosBean implements Serializable {

    /**
     * 0 by default and set to 1 only inside setTiming; nothing in this class sets it back to 0.
     */
    public int autoTimeStatus;
    private String body;
    /**
     * bodyParams is a list kept by reference, while buttonParams and headerParams are held as raw
     * Strings.
     */
    private List<String> bodyParams;
    private String buttonParams;
    private String headerParams;
    public int intervalEnd;
    public int intervalStart;
    public int isPersonal;
    /**
     * Starts null; the default name inside PutMsgParamsBean only applies once an instance is
     * created and assigned here.
     */
    public PutMsgParamsBean msgParams;
    private String name;
    //时区时间
    public long sendDistTime;
    public String sendDistZone;
    public long sendTime;
    private String senderId;
    private String senderName;
    private long templateId;
    private String templateName;
    private List<PutSendBean> tos;
    /**
     * Stores the zone and both times, then sets autoTimeStatus to 1 when the zone equals the fixed
     * literal below. Because equals is called on the literal, a null zone leaves the flag as it
     * was. A later call with a different zone does not clear a 1 set earlier, so reusing one
     * instance carries the flag over.
     */
    public void setTiming(String sendDistZone,long sendDistTime,long sendTime){
        this.sendDistZone = sendDistZone;
        this.sendDistTime= sendDistTime;
        this.sendTime= sendTime;
        //智能匹配当地时区
        if ("\u667a\u80fd\u5339\u914d\u5f53\u5730\u65f6\u533a".equals(sendDistZone)){
            autoTimeStatus = 1;
        }
    }

    public String getBody() {
        return body;
    }

    public List<String> getBodyParams() {
        return bodyParams;
    }

    public String getButtonParams() {
        return buttonParams;
    }

    public String getHeaderParams() {
        return headerParams;
    }

    public int getIntervalEnd() {
        return intervalEnd;
    }

    public int getIntervalStart() {
        return intervalStart;
    }

    public int getIsPersonal() {
        return isPersonal;
    }

    public PutMsgParamsBean getMsgParams() {
        return msgParams;
    }

    public String getName() {
        return name;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<PutSendBean> getTos() {
        return tos;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyParams(List<String> bodyParams) {
        this.bodyParams = bodyParams;
    }

    public void setButtonParams(String buttonParams) {
        this.buttonParams = buttonParams;
    }

    public void setHeaderParams(String headerParams) {
        this.headerParams = headerParams;
    }

    public void setIntervalEnd(int intervalEnd) {
        this.intervalEnd = intervalEnd;
    }

    public void setIntervalStart(int intervalStart) {
        this.intervalStart = intervalStart;
    }

    public void setIsPersonal(int isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setMsgParams(PutMsgParamsBean msgParams) {
        this.msgParams = msgParams;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTos(List<PutSendBean> tos) {
        this.tos = tos;
    }
    /**
     * Static nested holder whose name is "friend" for every new instance until a caller assigns
     * another value; the field is public and has no accessors.
     */
    public static class PutMsgParamsBean implements Serializable {
        public String name = "friend";
    }
}
