/*
 * Holds one ranked entry of per-person usage and cost figures. It also derives a combined activity
 * count from the search, mail and SMS counts.
 */
package com.xs.cross.telsato.bean.home.sundry.data;

public class TopBean {

    private String avatar;
    private long mailCost;
    private long mailCount;
    private String name;
    private String phone;
    private long searchCount;
    private long smsCost;
    private long smsCount;
    private long sumCost;

    /**
     * -1 marks the total as not yet computed; getAllCount replaces it on its first call.
     */
    private long allCount =-1;

    /**
     * Sums the three counts on the first call and caches the result, e.g. search 3, mail 4, SMS 5
     * gives 12. Later calls keep returning 12 even if a setter changes a count afterwards. If the
     * sum itself comes out as -1, which needs negative counts, it becomes 0, so the sentinel is
     * never returned.
     */
    public long getAllCount() {
        if (allCount ==-1){
            allCount = searchCount+mailCount+smsCount;
        }
        if (allCount ==-1){
            allCount=0;
        }
        return allCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getMailCost() {
        return mailCost;
    }

    public long getMailCount() {
        return mailCount;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public long getSearchCount() {
        return searchCount;
    }

    public long getSmsCost() {
        return smsCost;
    }

    public long getSmsCount() {
        return smsCount;
    }

    public long getSumCost() {
        return sumCost;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMailCost(long mailCost) {
        this.mailCost = mailCost;
    }

    public void setMailCount(long mailCount) {
        this.mailCount = mailCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSearchCount(long searchCount) {
        this.searchCount = searchCount;
    }

    public void setSmsCost(long smsCost) {
        this.smsCost = smsCost;
    }

    public void setSmsCount(long smsCount) {
        this.smsCount = smsCount;
    }

    public void setSumCost(long sumCost) {
        this.sumCost = sumCost;
    }
}
