/*
 * Holds the body of an outgoing send: template id and name, subject or per-recipient subjects,
 * content, draft id, reply address and the PutSendBean recipient list. Every field is private, so
 * subclasses such as the mail bean reach them only through constructors and accessors. Its
 * Serializable tag matches that of PutSendBean, so the nested recipients can be serialized with
 * it. Three setters (draftId, replyEmail, subjects) return this for chaining, while the rest
 * return void.
 */
package com.xs.cross.telsato.bean.other.put;

import java.io.Serializable;
import java.util.List;

public class PutTosBean implements Serializable {
    //邮件模板id
    private String templateId;
    //subject: 邮件主题 - 选择邮件模板但不修改 不需要传
    private String subject;
    //邮件主题集合 长度为发送邮件的人数，必须与发送列表的顺序一致
    private List<String> subjects;
    //邮件模板名称
    private String templateName;
    //邮件正文
    private String content;
    //草稿Id
    private String draftId;
    //回复邮箱
    private String replyEmail;
    //发送人数组
    private List<PutSendBean> tos;



    /**
     * Sets only content and recipients. templateId, templateName, subject, subjects, draftId and
     * replyEmail stay null.
     */
    public PutTosBean(String content, List<PutSendBean> tos) {
        this.content = content;
        this.tos = tos;
    }

    /**
     * Stores the recipients list by reference without copying, so changes the caller makes to it
     * afterwards show up in this bean.
     */
    public PutTosBean(String templateId, String templateName, String content, List<PutSendBean> tos) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.content = content;
        this.tos = tos;
    }

    public String getContent() {
        return content;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getReplyEmail() {
        return replyEmail;
    }

    public String getSubject() {
        return subject;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<PutSendBean> getTos() {
        return tos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this so the draft id, reply email and subjects can be set in one chained expression.
     * setContent, setSubject and the template setters cannot be chained.
     */
    public PutTosBean setDraftId(String draftId) {
        this.draftId = draftId;
        return this;
    }

    public PutTosBean setReplyEmail(String replyEmail) {
        this.replyEmail = replyEmail;
        return this;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public PutTosBean setSubjects(List<String> subjects) {
        this.subjects = subjects;
        return this;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTos(List<PutSendBean> tos) {
        this.tos = tos;
    }
}
