/*
 * Base class for saved search results of several kinds. It holds the shared id, source, validity
 * flag, website, timestamps and contact data. Email and phone are read through getContactDataBean,
 * which creates the contact data on first use and passes the website and is_valid to WaitSendUtils
 * before every return.
 */
package com.xs.cross.telsato.bean.home.search.collect;

import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import unnamed.WaitSendUtils;

public abstract class CollectBean extends HeadNameBean {

    public String id;
    int source;
    int is_valid;
    private String website;
    long last_touch_time;
    long favor_time;
    Contact_Data contact_data;


    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public long getFavor_time() {
        return favor_time;
    }

    public long getLast_touch_time() {
        return last_touch_time;
    }

    public String getWebsite() {
        return website;
    }


    public String getEmail() {
        // Email is read from slot 2 of the contact data, and phone from slot 1.
        return getContactDataBean().getStr(2);
    }

    public String getPhone() {
        return getContactDataBean().getStr(1);
    }

    public Contact_Data getContactDataBean() {
        if (contact_data == null) {
            contact_data = new Contact_Data();
        }
        // Runs on every call, not only when the object is created, so the current website and
        // is_valid are passed again each time.
        WaitSendUtils.setWebsitesCheck(contact_data, website, is_valid);
        return contact_data;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

}
