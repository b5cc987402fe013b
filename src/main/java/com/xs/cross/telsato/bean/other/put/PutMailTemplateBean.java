/*
 * Holds a mail template: an id, name, content, link fields, attachments and a subject. The subject
 * exists in two forms, the deprecated single subject and the subjects list. Each getter fills its
 * own field from the other when its own is empty, so data carrying only one form reads through
 * both getters.
 */
package com.xs.cross.telsato.bean.other.put;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PutMailTemplateBean {
    Long id;
    String name;
    @Deprecated
    String subject;
    List<String> subjects ;
    String content;
    String linkId;
    String linkName;
    List<PubAttachmentBean> attachments;

    /**
     * Copies the first list entry into subject once. Afterwards the stored value is returned even
     * if the list changes; for example, subjects ["A","B"] gives "A".
     */
    public String getSubject() {
        if(TextUtils.isEmpty(subject)){
            if(subjects != null && !subjects.isEmpty()){
                subject = subjects.get(0);
            }
        }
        return subject;
    }

    /**
     * Builds the list only when it is null. An existing empty list is not refilled from subject.
     */
    public List<String> getSubjects() {
        if(subjects == null){
            subjects = new ArrayList<>();
            if(!TextUtils.isEmpty(subject)){
                subjects.add(subject);
            }
        }
        return subjects;
    }

    public List<PubAttachmentBean> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getName() {
        return name;
    }

    public void setAttachments(List<PubAttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Does not touch subjects, so a list already built keeps its old entries.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }
}
