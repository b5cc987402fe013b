/*
 * Describes one member of an organization with cost and usage counters, contact fields and a
 * selection flag, and builds display text from them. getCost sums two costs and formats the total.
 * getSelectName combines name and phone when both are present and otherwise defers to getShowName,
 * so the two name methods return the same thing whenever either field is empty.
 */
package com.xs.cross.telsato.bean.main.my;

import android.text.TextUtils;

import unnamed.CountFormatter;
import unnamed.StringUtils;

public class OrgUserBean {
    private String avatar;
    private long costSendMail;
    private long costSendSms;
    private long countSearchCompany;
    private long countSearchContact;
    private long countSearchCustoms;
    private long countSearchMaps;
    private long countSendMail;
    private long countSendSms;
    private long createTime;
    private String email;
    /**
     * id is a long here, unlike the String id in OrgInfoBean.
     */
    private long id;
    private String name;
    private String phone;
    private String sex;
    private int status;
    private int type;
	/**
	 * Same JavaBeans pairing as in BillListBean: isSelect and setSelect form a property named
	 * select, which starts false.
	 */
	private boolean isSelect;

	/**
	 * Adds the SMS and mail costs before formatting; for example, 120 and 30 pass 150 to
	 * CountFormatter.format. The sum is plain long addition and wraps if it passes Long.MAX_VALUE,
	 * and no other cost or count field is included.
	 */
	public String getCost(){
        return CountFormatter.format(getCostSendSms()+getCostSendMail());
    }

    public String getSelectName(){
        // TextUtils.isEmpty is true only for null or zero length, so a name made only of spaces
        // passes this check even though the pieces then go to concatNonBlank.
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phone)){
            // For name A and phone 555, the pieces passed are A, (, 555 and ), in that order.
            return StringUtils.concatNonBlank(name,"(",phone,")");
        }else{
            return getShowName();
        }
    }

    /**
     * Passes name and phone to StringUtils.firstNonEmptyOf with name first; getSelectName also
     * falls back to this method.
     */
    public String getShowName(){
        return StringUtils.firstNonEmptyOf(name,phone);
    }


    public String getAvatar() {
        return avatar;
    }

    public long getCostSendMail() {
        return costSendMail;
    }

    public long getCostSendSms() {
        return costSendSms;
    }

    public long getCountSearchCompany() {
        return countSearchCompany;
    }

    public long getCountSearchContact() {
        return countSearchContact;
    }

    public long getCountSearchCustoms() {
        return countSearchCustoms;
    }

    public long getCountSearchMaps() {
        return countSearchMaps;
    }

    public long getCountSendMail() {
        return countSendMail;
    }

    public long getCountSendSms() {
        return countSendSms;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

	public boolean isSelect() {
		return isSelect;
	}

	public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCostSendMail(long costSendMail) {
        this.costSendMail = costSendMail;
    }

    public void setCostSendSms(long costSendSms) {
        this.costSendSms = costSendSms;
    }

    public void setCountSearchCompany(long countSearchCompany) {
        this.countSearchCompany = countSearchCompany;
    }

    public void setCountSearchContact(long countSearchContact) {
        this.countSearchContact = countSearchContact;
    }

    public void setCountSearchCustoms(long countSearchCustoms) {
        this.countSearchCustoms = countSearchCustoms;
    }

    public void setCountSearchMaps(long countSearchMaps) {
        this.countSearchMaps = countSearchMaps;
    }

    public void setCountSendMail(long countSendMail) {
        this.countSendMail = countSendMail;
    }

    public void setCountSendSms(long countSendSms) {
        this.countSendSms = countSendSms;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
