/*
 * Holds one serializable source entry (icon, name and int codes) plus a nested ConditionsBean of
 * int flags. ConditionsBean turns its flags into a list of key names. getKeyList builds that list
 * on its first call by passing each flag through addKey. After that it keeps returning the same
 * list, so flag changes made after the first call are not reflected.
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiSourceBean implements Serializable {
    ConditionsBean conditions;

    String icon;
    String name;
    int source;
    int type;
    int vipType;

    public ConditionsBean getConditions() {
        return conditions;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public int getVipType() {
        return vipType;
    }

    public void setConditions(ConditionsBean conditions) {
        this.conditions = conditions;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }


    public static class ConditionsBean implements Serializable {
        /**
         * A flag counts as set only when it is exactly 1. Any other value, such as 0 or 2, leaves
         * its key out of getKeyList.
         */
        public int hasPhone;
        public int hasEmail;
        public int hasWebsite;

        public int countries;
        public int webSearch;

        public int industry;
        public int companyName;
        public int name;
        public int companySize;
        public int companyYear;
        public int companyType;
        public int companyIncome;


        /**
         * Cache for getKeyList; it is null until the first call and is reused after that.
         */
        List<String> keyList;
        public List<String> getKeyList() {
            if (keyList==null){
                keyList = new ArrayList<>();
                // Keys are added in this fixed order. For example, hasEmail=1 and industry=1 with
                // every other flag 0 give [hasEmail, industry].
                addKey(hasPhone, "hasPhone");
                addKey(hasEmail, "hasEmail");
                addKey(hasWebsite, "hasWebsite");

                addKey(countries, "countries");
                addKey(webSearch, "webSearch");

                addKey(industry, "industry");
                addKey(companyName, "companyName");
                addKey(name, "name");
                addKey(companySize, "companySize");
                addKey(companyYear, "companyYear");
                addKey(companyType, "companyType");
                addKey(companyIncome, "companyIncome");

            }
            return keyList;
        }

        /**
         * The first parameter holds any flag's value, not only the phone flag. keyList must
         * already exist, and getKeyList creates it before calling this. Called on its own first,
         * keyList.add would throw a NullPointerException.
         */
        public void addKey(int hasPhone, String key) {
            if (hasPhone==1){
                keyList.add(key);
            }
        }
    }
}
