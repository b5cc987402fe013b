/*
 * Holds integer type codes for mail search and for LinkedIn person and company searches.
 */
package com.xs.cross.telsato.bean.greendao;

public class DbType {
    //邮箱搜索
    public final static int type_mail_search = 21;
    //领英搜索-人员
    public final static int type_linkedin_person = 201;
    //领英搜索-公司
    public final static int type_linkedin_firm = 202;
}
