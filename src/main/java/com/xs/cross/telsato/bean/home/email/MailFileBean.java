/*
 * Pairs an uploaded file's info with an attachment record built from it.
 */
package com.xs.cross.telsato.bean.home.email;

import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;

import unnamed.FileInfo;
import unnamed.FileManager;

public class MailFileBean {

    FileInfo fileUploadBean;
    PubAttachmentBean pubAttachmentBean;

    public MailFileBean(FileInfo fileUploadBean) {
        this.fileUploadBean = fileUploadBean;
        // Built once here from the URL, its suffix, the file name and the size, so fileUploadBean
        // must not be null. setFileUploadBean does not rebuild this record, so set both to keep
        // them matching.
        pubAttachmentBean = new PubAttachmentBean(fileUploadBean.getUrl(), FileManager.getFileSuffix(fileUploadBean.getUrl()), fileUploadBean.getFileName(), fileUploadBean.getSize());
    }

    public FileInfo getFileUploadBean() {
        return fileUploadBean;
    }

    public PubAttachmentBean getPubAttachmentBean() {
        return pubAttachmentBean;
    }

    public void setFileUploadBean(FileInfo fileUploadBean) {
        this.fileUploadBean = fileUploadBean;
    }

    public void setPubAttachmentBean(PubAttachmentBean pubAttachmentBean) {
        this.pubAttachmentBean = pubAttachmentBean;
    }
}
