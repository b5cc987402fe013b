/*
 * Groups four EarningBean values named month, today, total and yesterday, each holding one long
 * benefit. The setters return this so calls can be chained. Each getter returns null until its
 * setter has run.
 */
package com.xs.cross.telsato.bean.main.my.money;

public class BenefitBean {
    EarningBean month, today, total, yesterday;

    /**
     * Non-static inner class, so each instance needs an enclosing BenefitBean and is created as
     * outer.new EarningBean().
     */
    public class EarningBean {
        private long benefit;

        public long getBenefit() {
            return benefit;
        }

        public void setBenefit(long benefit) {
            this.benefit = benefit;
        }
    }

    public EarningBean getMonth() {
        return month;
    }

    public EarningBean getToday() {
        return today;
    }

    public EarningBean getTotal() {
        return total;
    }

    public EarningBean getYesterday() {
        return yesterday;
    }

    public BenefitBean setMonth(EarningBean month) {
        this.month = month;
        return this;
    }

    public BenefitBean setToday(EarningBean today) {
        this.today = today;
        return this;
    }

    public BenefitBean setTotal(EarningBean total) {
        this.total = total;
        return this;
    }

    public BenefitBean setYesterday(EarningBean yesterday) {
        this.yesterday = yesterday;
        return this;
    }
}
