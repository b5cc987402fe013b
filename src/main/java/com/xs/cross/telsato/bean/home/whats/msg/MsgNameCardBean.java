/*
 * Holds one contact card, the type MsgBean parses its msgContacts JSON into, with an optional
 * organization, a name and a list of phone entries as nested beans. MsgBean reads getShowName from
 * the first card to build its contacts label.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgNameCardBean implements Serializable {

    private OrgBean org;
    private NameBean name;
    private List<PhonesBean> phones;

    /**
     * Never returns null: a missing list is replaced by an empty ArrayList that is kept, so items
     * added to the returned list stay on the card.
     */
    public List<PhonesBean> getPhones() {
        if (phones == null) {
            phones = new ArrayList<>();
        }
        return phones;
    }

    /**
     * Gives the formatted name, or an empty string when there is no name object; a name object
     * whose formatted_name is null still yields null.
     */
    public String getShowName() {
        if (name != null) {
            return name.getFormatted_name();
        }
        return "";
    }

    public NameBean getName() {
        return name;
    }

    public OrgBean getOrg() {
        return org;
    }

    public void setName(NameBean name) {
        this.name = name;
    }

    public void setOrg(OrgBean org) {
        this.org = org;
    }

    /**
     * A null passed here is turned into an empty list on the next getPhones call.
     */
    public void setPhones(List<PhonesBean> phones) {
        this.phones = phones;
    }

    public static class OrgBean implements Serializable {

        private String company;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

    }

    /**
     * Name parts are held separately; getShowName reads only formatted_name, so first_name and
     * last_name never feed the label.
     */
    public static class NameBean implements Serializable {
        private String formatted_name;
        private String last_name;
        private String first_name;

        public String getFirst_name() {
            return first_name;
        }

        public String getFormatted_name() {
            return formatted_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setFormatted_name(String formatted_name) {
            this.formatted_name = formatted_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }
    }

    public static class PhonesBean implements Serializable {

        private String phone;
        private String type;
        private String wa_id;

        public String getPhone() {
            return phone;
        }

        public String getType() {
            return type;
        }

        public String getWa_id() {
            return wa_id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWa_id(String wa_id) {
            this.wa_id = wa_id;
        }
    }


}
