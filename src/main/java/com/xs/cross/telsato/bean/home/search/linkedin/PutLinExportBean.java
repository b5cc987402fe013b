/*
 * Describes an export request: numeric search and export types, a destination email, and lists of
 * company and contact filter beans. The convenience methods treat each list as holding one entry.
 * setAllFirm and setAllPerson replace the list with a one-element list, while getFirmBean and
 * getPutLinBean read its first element.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示邮件下载对象
 */
public class PutLinExportBean implements Serializable {
    public int searchType;  //下载数据类型
    public int exportType;  //下载内容
    public String email;  //邮件地址(导出内容)
    List<PutExportFirmBean> allCompanyStaffWhereList;  //公司下载条件
    List<PutLinBean> allContactWhereList;  //联系人下载条件

    /**
     * 获取公司下载类
     */
    public static class PutExportFirmBean implements Serializable {
        public String jobCompanyId;  //公司id
        public long pageNo;  //页码
        public long pageSize;  //页大小
        public long pageNumb;  //指定页数
    }

    /**
     * 获取bean
     */
    public PutExportFirmBean getFirmBean() {
        // On a null or empty list this returns a new default bean that is not stored, so changes
        // made to it are lost unless it is passed back through setAllFirm.
        if (allCompanyStaffWhereList != null && !allCompanyStaffWhereList.isEmpty()) {
            return allCompanyStaffWhereList.get(0);
        }
        return new PutExportFirmBean();
    }

    /**
     * 获取bean
     */
    public PutLinBean getPutLinBean() {
        if (allContactWhereList != null && !allContactWhereList.isEmpty()) {
            return allContactWhereList.get(0);
        }
        return new PutLinBean();
    }

    /**
     * 设置公司下载
     */
    public void setAllFirm(PutExportFirmBean bean) {
        // A new list is built on each call, dropping any entries set earlier through
        // setAllCompanyStaffWhereList.
        allCompanyStaffWhereList = new ArrayList<>();
        allCompanyStaffWhereList.add(bean);
    }

    /**
     * 设置联系人下载
     */
    public void setAllPerson(PutLinBean bean) {
        allContactWhereList = new ArrayList<>();
        allContactWhereList.add(bean);
    }

    /**
     * @param allCompanyStaffWhereList 公司下载条件
     */
    public PutLinExportBean setAllCompanyStaffWhereList(List<PutExportFirmBean> allCompanyStaffWhereList) {
        this.allCompanyStaffWhereList = allCompanyStaffWhereList;
        return this;
    }

    /**
     * @param allContactWhereList 联系人下载条件
     */
    public PutLinExportBean setAllContactWhereList(List<PutLinBean> allContactWhereList) {
        this.allContactWhereList = allContactWhereList;
        return this;
    }
}
