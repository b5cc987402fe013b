/*
 * Holds the phone, email, website and social entries of several businesses in four flat lists,
 * where each entry names its business through the shared bus_id field. getContact_data filters
 * every list by one bus_id and copies the matches into a Contact_Data. Phones, emails and websites
 * are copied as CheckBean values, and socials are gathered through SocialMediaHelper. The method
 * returns that Contact_Data only if at least one entry matched; otherwise it returns null.
 */
package com.xs.cross.telsato.bean.home.search.customs.task;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SocialMediaHelper;

public class CustomsContactSearchBean implements Serializable {

    List<PhonesBean> phones;
    List<EmailBean> emails;
    List<WebsiteBean> websites;
    List<SocialBean> socials;

    /**
     * Returns null when bus_id is null or empty. Example: phones tagged "A" and "B" and an emails
     * list with only "A" entries, called with "B", give one phone CheckBean and an empty email
     * list, and the result is not null. Calling it with "C" and no socials for "C" gives null.
     */
    public Contact_Data getContact_data(String bus_id) {
        if (!TextUtils.isEmpty(bus_id)) {
            Contact_Data contact_data = new Contact_Data();

            //先提取电话
            boolean valid = false;
            if (this.phones != null) {
                List<CheckBean> checkBeans = new ArrayList<>();
                CheckBean checkBean;
                for (PhonesBean phonesBean : this.phones) {
                    // Calling equals on the argument means entries whose bus_id is null are
                    // skipped instead of throwing.
                    if(bus_id.equals(phonesBean.bus_id)) {
                        checkBean = new CheckBean();
                        checkBean.setVal(phonesBean.phone);
                        checkBean.setIs_valid(phonesBean.is_valid);
                        checkBean.setIs_ws(phonesBean.is_ws);
                        checkBean.setPhone_type(phonesBean.phone_type);

                        checkBeans.add(checkBean);

                        valid = true;
                    }
                }
                // Runs whenever the phones list exists, even if nothing matched, so the phone
                // check list is set from an empty list. When the phones list is null, the setter
                // is not called at all.
                contact_data.setPhones_check(contact_data.getCheckBeans(checkBeans));
            }

            //再提取邮箱
            if (this.emails != null) {
                List<CheckBean> checkBeans = new ArrayList<>();
                CheckBean checkBean;
                for (EmailBean emailBean : this.emails) {
                    if(bus_id.equals(emailBean.bus_id)) {
                        checkBean = new CheckBean();
                        checkBean.setVal(emailBean.email);
                        // Emails have no is_valid field of their own, so their status value is
                        // stored in the CheckBean's is_valid slot.
                        checkBean.setIs_valid(emailBean.status);

                        checkBeans.add(checkBean);

                        valid = true;
                    }
                }
                contact_data.setEmails_check(contact_data.getCheckBeans(checkBeans));
            }

            //再提取网站
            if (this.websites != null) {
                List<CheckBean> checkBeans = new ArrayList<>();
                CheckBean checkBean;
                for (WebsiteBean websitesBean : this.websites) {
                    if(bus_id.equals(websitesBean.bus_id)) {
                        checkBean = new CheckBean();
                        // Websites carry only the domain, so the CheckBean's validity fields are
                        // left at their defaults.
                        checkBean.setVal(websitesBean.domain);

                        checkBeans.add(checkBean);

                        valid = true;
                    }
                }
                contact_data.setWebsites_check(contact_data.getCheckBeans(checkBeans));
            }

            //再提取社媒
            if (SocialMediaHelper.collectSocialBean(socials, bus_id).has()) {
                valid = true;
            }
            // The social result is set even when valid is false, but in that case the whole object
            // is discarded by the null return below.
            contact_data.setSocial(SocialMediaHelper.collectSocialBean(socials, bus_id));

            if (valid) {
                return contact_data;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Phone entry; is_valid, is_ws and phone_type are copied unchanged into the CheckBean.
     */
    public static class PhonesBean extends ABean{
        int is_valid;
        int is_ws;
        String phone;
        int phone_type;

        public int getIs_valid() {
            return is_valid;
        }

        public int getIs_ws() {
            return is_ws;
        }

        public String getPhone() {
            return phone;
        }

        public int getPhone_type() {
            return phone_type;
        }

        public void setIs_valid(int is_valid) {
            this.is_valid = is_valid;
        }

        public void setIs_ws(int is_ws) {
            this.is_ws = is_ws;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhone_type(int phone_type) {
            this.phone_type = phone_type;
        }
    }

    /**
     * Email entry; its status value becomes the CheckBean's is_valid.
     */
    public static class EmailBean extends ABean{
        String email;
        int status;

        public String getEmail() {
            return email;
        }

        public int getStatus() {
            return status;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class WebsiteBean extends ABean {
        String domain;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }

    public static class SocialBean extends ABean{
        String social_type;
        String social_url_complete;

        public String getSocial_type() {
            return social_type;
        }

        public String getSocial_url_complete() {
            return social_url_complete;
        }

        public void setSocial_type(String social_type) {
            this.social_type = social_type;
        }

        public void setSocial_url_complete(String social_url_complete) {
            this.social_url_complete = social_url_complete;
        }
    }

    /**
     * Common parent of the four entry types, supplying the public bus_id that getContact_data
     * compares against.
     */
    public static class ABean implements Serializable {
        public String bus_id;
    }
}
