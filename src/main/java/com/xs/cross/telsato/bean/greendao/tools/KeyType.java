/*
 * Maps each search kind to an int code under the same names DbType uses, though the values differ.
 * type_default and several search kinds all equal 0, so a value of 0 can't tell them apart.
 */
package com.xs.cross.telsato.bean.greendao.tools;

public class KeyType {
    public static final int type_default = 0;
    public static final int type_mail_search = 0;
    public static final int type_search_online = 0;
    public static final int type_search_customs = 200;
    public static final int type_search_map = 300;

    public static final int type_depth_name = 400;

    public static final int type_search_facebook = 800;
    public static final int type_search_whats_app = 900;
    public static final int type_search_client_firm = 0;
    public static final int type_search_client_contact = 0;
    public static final int type_mailbox_search = 0;
    public static final int type_search_phone = 0;
    public static final int type_search_mailbox = 0;

    public static final int type_linkedin_person = 600;
    public static final int type_linkedin_firm = 601;
    public static final int type_linkedin_industry = 603;
    public static final int type_linkedin_job = 604;
}
