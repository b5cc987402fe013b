/*
 * Wraps a list of companies or a list of contacts, together with a FileInfoBean that records how
 * many entries are imported and a fixed file name. setList and the list constructor fill both at
 * once, while the plain setters change only their own field.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;
import java.util.List;

public class PutClientContactBean implements Serializable {
    List<ClientFirmBean> companyList;
    List<ClientContactBean> contactList;
    FileInfoBean fileInfo;

    public static class FileInfoBean {
        String fileName;
        int importNum;

        public String getFileName() {
            return this.fileName;
        }

        public int getImportNum() {
            return this.importNum;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setImportNum(int importNum) {
            this.importNum = importNum;
        }
    }

    public PutClientContactBean() {
    }

    /**
     * Requires a non-null list, since size() is called on it. importNum is a snapshot, so entries
     * added to the list later are not counted, and contactList is left as it was.
     */
    public void setList(List<ClientFirmBean> companyList) {
        this.companyList = companyList;
        FileInfoBean fileInfoBean = new FileInfoBean();
        this.fileInfo = fileInfoBean;
        fileInfoBean.importNum = companyList.size();
        this.fileInfo.fileName = "通讯录";
    }

    public List<ClientFirmBean> getCompanyList() {
        return this.companyList;
    }

    public List<ClientContactBean> getContactList() {
        return this.contactList;
    }

    public FileInfoBean getFileInfo() {
        return this.fileInfo;
    }

    /**
     * Does not create or update fileInfo, unlike setList.
     */
    public void setCompanyList(List<ClientFirmBean> companyList) {
        this.companyList = companyList;
    }

    public void setContactList(List<ClientContactBean> contactList) {
        this.contactList = contactList;
    }

    public void setFileInfo(FileInfoBean fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Works like setList but for contacts; a null list throws NullPointerException, and
     * companyList stays null.
     */
    public PutClientContactBean(List<ClientContactBean> contactList) {
        this.contactList = contactList;
        FileInfoBean fileInfoBean = new FileInfoBean();
        this.fileInfo = fileInfoBean;
        fileInfoBean.importNum = contactList.size();
        this.fileInfo.fileName = "通讯录";
    }
}
