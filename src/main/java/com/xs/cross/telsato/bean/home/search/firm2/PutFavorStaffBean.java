/*
 * Builds the request body for favouriting or unfavouriting staff: a favor flag plus a list of
 * items. Each item combines company identity (pid, name, country) with the person's hid, name, job
 * title and contact data. Items are added through add or replaced through setItems.
 */
package com.xs.cross.telsato.bean.home.search.firm2;

import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收藏联系人参数的bean
 * <p>
 * 集合类不可删除，给收藏联系人用
 */
public class PutFavorStaffBean implements Serializable {

    /**
     * items : [{}]
     * favor : 1
     */
    public int favor;
    /**
     * Null until add or setItems is called.
     */
    List<PutCompanyStaffBean> items;

    public void add(PutCompanyStaffBean... putCompanyStaffBeans) {
        // Created lazily. Repeated add calls keep appending, and an empty varargs call still
        // leaves an empty, non-null list.
        if (items == null) items = new ArrayList<>();
        items.addAll(Arrays.asList(putCompanyStaffBeans));
    }


    public void setItems(List<PutCompanyStaffBean> items) {
        this.items = items;
    }

    /**
     * company_name :
     * country_iso_code :
     * pid :
     * full_name :
     * hid :
     * contact_data : {}
     */
    public static class PutCompanyStaffBean {
        public String pid;
        public String company_name;
        public String country_iso_code;
        public String full_name;
        public String hid;
        public String job_title;
        public Contact_Data contact_data;

        /**
         * @param hid 去收藏、去取消收藏
         */
        public PutCompanyStaffBean(String hid) {
            // Only hid is set; every other field stays null.
            this.hid = hid;
        }

        public PutCompanyStaffBean(CompanySearchBean2 orgBean, CompanyStaffBean destBean) {
            // Company fields come from the search record and person fields from the staff record.
            pid = orgBean.pid;
            company_name = orgBean.company_name;
            country_iso_code = orgBean.country_iso_code;

            hid = destBean.hid;
            full_name = destBean.full_name;
            job_title = destBean.job_title;
            // The staff bean's Contact_Data object itself is stored, not a copy, so later changes
            // to that object also appear in this item.
            contact_data = destBean.contact_data;
        }

        public PutCompanyStaffBean(CompanyDetailsBean2 orgBean, CompanyStaffBean destBean) {
            // Same copying as the search-record constructor, with the company fields taken from a
            // details record.
            pid = orgBean.pid;
            company_name = orgBean.company_name;
            country_iso_code = orgBean.country_iso_code;

            hid = destBean.hid;
            full_name = destBean.full_name;
            job_title = destBean.job_title;
            contact_data = destBean.contact_data;
        }

        public PutCompanyStaffBean(String pid, String companyName, String countryIsoCode, CompanyStaffBean bean) {
            // For callers that hold the company values directly rather than a company bean.
            this.pid = pid;
            company_name = companyName;
            country_iso_code = countryIsoCode;

            hid = bean.hid;
            full_name = bean.full_name;
            job_title = bean.job_title;
            contact_data = bean.contact_data;
        }
    }
}
