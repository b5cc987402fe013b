/*
 * Contact details for one company: lists of email and phone entries, each with an int status, and
 * phones also with an int isWsa. getEmail and getPhone return the first entry's value, or null
 * when that list is null or empty.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;
import java.util.List;

public class Customs3ContactWayBean implements Serializable {

    private String companyId;
    private List<EmailsBean> emails;
    private List<PhonesBean> phones;

    /**
     * Only the first entry is read, so the list order decides which email is returned.
     */
    public String getEmail(){
        if(emails != null && !emails.isEmpty()){
            return emails.get(0).getEmail();
        }
        return null;
    }

    public String getPhone(){
        if(phones != null && !phones.isEmpty()){
            return phones.get(0).getPhone();
        }
        return null;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<EmailsBean> getEmails() {
        return emails;
    }

    public List<PhonesBean> getPhones() {
        return phones;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmails(List<EmailsBean> emails) {
        this.emails = emails;
    }

    public void setPhones(List<PhonesBean> phones) {
        this.phones = phones;
    }

    /**
     * One email address with an int status that is kept as received.
     */
    public static class EmailsBean implements Serializable {
        private String email;
        private int status;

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

    public static class PhonesBean implements Serializable {
        /**
         * Held as an int, not a boolean, and no meaning is applied to it here.
         */
        private int isWsa;
        private String phone;
        private int status;

        public int getIsWsa() {
            return isWsa;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public void setIsWsa(int isWsa) {
            this.isWsa = isWsa;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
