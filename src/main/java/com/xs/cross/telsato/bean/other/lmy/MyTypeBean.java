/*
 * Describes one selectable entry used in lists: display texts, an id, type codes, image resources,
 * a selection state, optional contact details, a time range, money and two untyped payloads.
 * Constructor overloads fill the common combinations of type, id and text, and setters return the
 * same instance so further fields can be chained on. Selection is held in two flags: isCanSelect,
 * true by default, and isSelect, false by default, which setSelectNegation flips. Contact details
 * can be copied from a Contact_Data through WaitSendUtils.
 */
package com.xs.cross.telsato.bean.other.lmy;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.area.CountryBean;

import java.io.Serializable;
import java.util.List;

import unnamed.WaitSendUtils;

public class MyTypeBean implements Serializable {
    /**
     * An optional action attached to the entry; it is only stored and returned, never called here.
     */
    private Callbacks.ActionCallback ok;

    private String id;
    private String text;
    private String text2;

    private boolean isCanSelect = true;
    private boolean isSelect;
    private int index;
    private int type;
    private int type2;
    private int imgId;
    /**
     * imgId0 is a second image slot beside imgId; setImgId0(int, int) fills both at once.
     */
    private int imgId0;


    private int colorId;
    private List<TextColorBean> textColorBeans;

    /**
     * time is independent of the startTime/endTime pair. setSETime sets that pair together, and
     * setStartTime and setEndTime set one end at a time.
     */
    private long time;
    private long startTime;
    private long endTime;

    private String[] tabArr;
    String[] industryArr;

    private String name;
    private String phone;
    private String mail;
    private String crmId;
    private double money;

    private Object object;
    private Object object2;

    private CountryBean countryBean;
    /**
     * industry and industryArr are package-private, so classes in this package can also read and
     * write them directly, bypassing the setters.
     */
    String industry;


    /**
     * Sets only text and selection; type stays 0, and id and text2 stay null.
     */
    public MyTypeBean(String text, boolean isSelect) {
        this.text = text;
        this.isSelect = isSelect;
    }

    public MyTypeBean(String text) {
        this.text = text;
    }

    public MyTypeBean(int type) {
        this.type = type;
    }

    public MyTypeBean() {
    }

    public MyTypeBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public MyTypeBean(int type, int imgId) {
        this.type = type;
        this.imgId = imgId;
    }

    public MyTypeBean(String text, String text2) {
        this.text = text;
        this.text2 = text2;
    }

    /**
     * This (int, String, String) overload and the (String, String, String) one below differ only
     * in the first parameter: an int selects type, and a String selects id.
     */
    public MyTypeBean(int type, String text, String text2) {
        this.type = type;
        this.text = text;
        this.text2 = text2;
    }

    public MyTypeBean(String id, String text, String text2) {
        this.id = id;
        this.text = text;
        this.text2 = text2;
    }

    public MyTypeBean(String id, int type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public boolean isCanSelect() {
        return isCanSelect;
    }

    public MyTypeBean setCanSelect(boolean canSelect) {
        isCanSelect = canSelect;
        return this;
    }

    public int getColorId() {
        return colorId;
    }

    public MyTypeBean setColorId(int colorId) {
        this.colorId = colorId;
        return this;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    public MyTypeBean setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
        return this;
    }

    public String getCrmId() {
        return crmId;
    }

    public MyTypeBean setCrmId(String crmId) {
        this.crmId = crmId;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public MyTypeBean setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getId() {
        return id;
    }

    public MyTypeBean setId(String id) {
        this.id = id;
        return this;
    }

    public int getImgId() {
        return imgId;
    }

    public MyTypeBean setImgId(int imgId) {
        this.imgId = imgId;
        return this;
    }

    public int getImgId0() {
        return imgId0;
    }

    public MyTypeBean setImgId0(int imgId0) {
        this.imgId0 = imgId0;
        return this;
    }

    /**
     * Argument order is imgId0 first, then imgId, matching the method name rather than the order
     * of the two fields.
     */
    public MyTypeBean setImgId0(int imgId0, int imgId) {
        this.imgId0 = imgId0;
        this.imgId = imgId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public MyTypeBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getIndustry() {
        return industry;
    }

    public MyTypeBean setIndustry(String industry) {
        this.industry = industry;
        return this;
    }

    public String[] getIndustryArr() {
        return industryArr;
    }

    public MyTypeBean setIndustryArr(String[] industryArr) {
        this.industryArr = industryArr;
        return this;
    }

    public String getMail() {
        return mail;
    }

    public MyTypeBean setMail(String mail) {
        this.mail = mail;
        return this;
    }

    public double getMoney() {
        return money;
    }

    public MyTypeBean setMoney(double money) {
        this.money = money;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyTypeBean setName(String name) {
        this.name = name;
        return this;
    }

    public Object getObject() {
        return object;
    }

    public MyTypeBean setObject(Object object) {
        this.object = object;
        return this;
    }

    public Object getObject2() {
        return object2;
    }

    public MyTypeBean setObject2(Object object2) {
        this.object2 = object2;
        return this;
    }

    public Callbacks.ActionCallback getOk() {
        return ok;
    }

    public MyTypeBean setOk(Callbacks.ActionCallback ok) {
        this.ok = ok;
        return this;
    }

    /**
     * Overwrites both phone and mail, even when the new values are null.
     */
    public MyTypeBean setPhoneMail(String phone, String mail) {
        this.phone = phone;
        this.mail = mail;
        return this;
    }

    /**
     * Takes the phone from WaitSendUtils.getContactStr(bean, 1) and the mail from
     * getContactStr(bean, 2), then stores them through setPhoneMail(String, String).
     */
    public MyTypeBean setPhoneMail(Contact_Data bean) {
        setPhoneMail(WaitSendUtils.getContactStr(bean, 1), WaitSendUtils.getContactStr(bean, 2));
        return this;
    }

    /**
     * Sets both ends of the range at once; no check is made that startTime is at most endTime.
     */
    public MyTypeBean setSETime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public MyTypeBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Picks the field by flag: true returns phone and false returns mail. Either may be null if it
     * was never set.
     */
    public String getPhoneOrMail(boolean isPhone) {
        if (isPhone) {
            return getPhone();
        } else {
            return getMail();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public MyTypeBean setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public String[] getTabArr() {
        return tabArr;
    }

    public MyTypeBean setTabArr(String[] tabArr) {
        this.tabArr = tabArr;
        return this;
    }

    public String getText() {
        return text;
    }

    public MyTypeBean setText(String text) {
        this.text = text;
        return this;
    }

    public String getText2() {
        return text2;
    }

    public MyTypeBean setText2(String text2) {
        this.text2 = text2;
        return this;

    }

    public List<TextColorBean> getTextColorBeans() {
        return textColorBeans;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getTextColorBeans.
     */
    public MyTypeBean setTextColorBeans(List<TextColorBean> textColorBeans) {
        this.textColorBeans = textColorBeans;
        return this;
    }

    public long getTime() {
        return time;
    }

    public MyTypeBean setTime(long time) {
        this.time = time;
        return this;
    }

    public int getType() {
        return type;
    }

    public MyTypeBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getType2() {
        return type2;
    }

    public MyTypeBean setType2(int type2) {
        this.type2 = type2;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public MyTypeBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }


    /**
     * Flips the selection on each call: false becomes true, and a second call returns it to false.
     * isCanSelect is not consulted.
     */
    public MyTypeBean setSelectNegation() {
        isSelect = !isSelect;
        return this;
    }
}
