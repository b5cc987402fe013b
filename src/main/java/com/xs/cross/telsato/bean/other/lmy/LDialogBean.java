/*
 * Collects everything a dialog needs before it is shown: title, body text, button labels and
 * colors, optional image or animation sources, size limits, list data and a set of callback slots.
 * Most setters return the same instance, so a caller can chain them and hand the finished object
 * on; getters return the stored values unchanged. Defaults are filled in at construction: a
 * resource-based title and button labels, the cancelable and OK flags set, a width and height of
 * -1, and the theme color as cId. The isChangeColor and isChangeColorId flags are switched on as
 * side effects of some setters, not only by their own setter.
 */
package com.xs.cross.telsato.bean.other.lmy;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils;

public class LDialogBean implements Serializable {
    public int layoutId;
    /**
     * Both labels are looked up from string resources once, when the instance is built. Assigning
     * new values to these public fields later does not change butTextArr, which already holds the
     * earlier strings.
     */
    public String but_cancel = CommonUtils.getStringRes(R.string.but_cancel);
    public String but_confirm = CommonUtils.getStringRes(R.string.but_confirm);
    String title = CommonUtils.getStringRes(R.string.Prompt_info);
    String id;
    private String content;
    String text;
    String url;
    private String jsonAnimation;
    private String aPngAnimation;
    String[] textArr;
    String[] changeColorText;
    private TextColorBean[] textColorBeans;
    /**
     * This relies on textual field order: it runs after the two label fields above, so it captures
     * their resolved strings. Moving this line above them would leave both entries null.
     */
    String[] butTextArr = new String[]{but_cancel, but_confirm};
    private int imgId;
    int[][] butColorIdArr;

    /**
     * Cancelable and hasOK both start true, so a caller only needs setCancelable(false) or
     * setHasOK(false) to turn them off.
     */
    boolean isCancelable = true;
    boolean isChangeColor;
    boolean isChangeColorId;
    int stringsId;
    int cId = R.color.my_theme_color;
    int changeColorId;
    private int maxLength;
    private int rightsType;
    private int type;
    /**
     * -1 in h and in w below is the unset value; getH and getW return it as is until setH or setW
     * overwrites it.
     */
    public int h = -1;
    boolean hasOK = true;
    public int w = -1;

    /**
     * Callback slots start null and only have setters and getters; nothing in this class invokes
     * them, so whoever reads the bean must check for null before calling one.
     */
    private Callbacks.StringCallback selectText;
    private Callbacks.ObjectCallback select;
    private Callbacks.IndexCallback selectClick;
    private Callbacks.FlagCallback onClickRight;
    private Callbacks.ActionCallback ok;
    private Callbacks.IndexTypeCallback selectMyTypeBean;
    private Callbacks.ObjectIndexCallback selectPosition;
    private Callbacks.DialogBeanCallback callLDialogBean;

    List<MyTypeBean> list;
    List<String> strList;


    public LDialogBean() {
    }


    /**
     * Replaces any previous butColorIdArr with a two-entry array whose first entry is null and
     * whose second holds colorId twice followed by the white color resource. For example, passing
     * c yields {null, {c, c, R.color.white}}.
     */
    public LDialogBean setButColorIdOne(int colorId) {
        setButColorIdArr(new int[][]{null, {colorId,colorId, R.color.white}});
        return this;
    }

    public LDialogBean setButTextArr(String[] butTextArr) {
        this.butTextArr = butTextArr;
        return this;
    }

    /**
     * Also forces isChangeColor to true. A later setChangeColor(false) clears it again, so call
     * order decides the final flag.
     */
    public LDialogBean setChangeColorId(int changeColorId) {
        this.changeColorId = changeColorId;
        isChangeColor = true;
        return this;
    }

    public LDialogBean setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Returns void, unlike most setters, so it cannot be chained; it also sets isChangeColor to
     * true.
     */
    public void setTextColorBeans(TextColorBean[] textColorBeans) {
        this.textColorBeans = textColorBeans;
        isChangeColor = true;
    }

    public LDialogBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Rebuilds the label pair so that only the confirm text changes. The cancel entry takes
     * whatever but_cancel holds at this moment: after but_cancel = "No", the pair becomes {"No",
     * okText}.
     */
    public LDialogBean setButTextArr(String okText) {
        this.butTextArr = new String[]{but_cancel, okText};
        return this;
    }

    /**
     * Resolves the resource now and stores the resulting string, so getContent never sees the id;
     * setTitle(int) below works the same way.
     */
    public LDialogBean setContent(int stringId) {
        content = CommonUtils.getStringRes(stringId);
        return this;
    }

    public LDialogBean setTitle(int stringId) {
        title = CommonUtils.getStringRes(stringId);
        return this;
    }

    /**
     * Sets isChangeColorId, a separate flag from isChangeColor, and overwrites the text field that
     * setText also writes. It returns void, so it ends a chain.
     */
    public void setChangeColorId(int stringsId, String str) {
        this.isChangeColorId = true;
        this.stringsId = stringsId;
        this.text = str;
    }

    public int[][] getButColorIdArr() {
        return butColorIdArr;
    }

    public String[] getButTextArr() {
        return butTextArr;
    }

    public Callbacks.DialogBeanCallback getCallLDialogBean() {
        return callLDialogBean;
    }

    public int getChangeColorId() {
        return changeColorId;
    }

    public String[] getChangeColorText() {
        return changeColorText;
    }

    public String getContent() {
        return content;
    }

    public int getH() {
        return h;
    }

    public int getRightsType() {
        return rightsType;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getImgId() {
        return imgId;
    }

    public String getJsonAnimation() {
        return jsonAnimation;
    }

    public List<MyTypeBean> getList() {
        return list;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public Callbacks.ActionCallback getOk() {
        return ok;
    }

    public Callbacks.ObjectCallback getSelect() {
        return select;
    }

    public Callbacks.IndexCallback getSelectClick() {
        return selectClick;
    }

    public Callbacks.FlagCallback getOnClickRight() {
        return onClickRight;
    }

    public Callbacks.ObjectIndexCallback getSelectPosition() {
        return selectPosition;
    }

    public Callbacks.StringCallback getSelectText() {
        return selectText;
    }

    public Callbacks.IndexTypeCallback getSelectMyTypeBean() {
        return selectMyTypeBean;
    }

    public List<String> getStrList() {
        return strList;
    }

    public int getStringsId() {
        return stringsId;
    }

    public String[] getTextArr() {
        return textArr;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getaPngAnimation() {
        return aPngAnimation;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public boolean isChangeColor() {
        return isChangeColor;
    }

    public boolean isChangeColorId() {
        return isChangeColorId;
    }

    /**
     * Stores the array reference as given; setButColorIdOne also goes through here, so whichever
     * of the two is called last wins.
     */
    public LDialogBean setButColorIdArr(int[][] butColorIdArr) {
        this.butColorIdArr = butColorIdArr;
        return this;
    }

    public LDialogBean setCallLDialogBean(Callbacks.DialogBeanCallback callLDialogBean) {
        this.callLDialogBean = callLDialogBean;
        return this;
    }

    public LDialogBean setCancelable(boolean cancelable) {
        isCancelable = cancelable;
        return this;
    }

    public LDialogBean setChangeColor(boolean changeColor) {
        isChangeColor = changeColor;
        return this;
    }

    public LDialogBean setChangeColorText(String[] changeColorText) {
        this.changeColorText = changeColorText;
        return this;
    }

    public LDialogBean setH(int h) {
        this.h = h;
        return this;
    }

    public LDialogBean setHasOK(boolean hasOK) {
        this.hasOK = hasOK;
        return this;
    }

    public boolean isHasOK() {
        return hasOK;
    }

    public LDialogBean setId(String id) {
        this.id = id;
        return this;
    }

    public LDialogBean setImgId(int imgId) {
        this.imgId = imgId;
        return this;
    }

    public LDialogBean setJsonAnimation(String jsonAnimation) {
        this.jsonAnimation = jsonAnimation;
        return this;
    }

    public LDialogBean setList(List<MyTypeBean> list) {
        this.list = list;
        return this;
    }

    public LDialogBean setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public LDialogBean setOk(Callbacks.ActionCallback ok) {
        this.ok = ok;
        return this;
    }

    public LDialogBean setOnClickRight(Callbacks.FlagCallback onClickRight) {
        this.onClickRight = onClickRight;
        return this;
    }

    public LDialogBean setRightsType(int rightsType) {
        this.rightsType = rightsType;
        return this;
    }

    public LDialogBean setSelect(Callbacks.ObjectCallback select) {
        this.select = select;
        return this;
    }

    public LDialogBean setSelectClick(Callbacks.IndexCallback selectClick) {
        this.selectClick = selectClick;
        return this;
    }

    public LDialogBean setSelectMyTypeBean(Callbacks.IndexTypeCallback selectMyTypeBean) {
        this.selectMyTypeBean = selectMyTypeBean;
        return this;
    }

    public LDialogBean setSelectPosition(Callbacks.ObjectIndexCallback selectPosition) {
        this.selectPosition = selectPosition;
        return this;
    }

    public LDialogBean setSelectText(Callbacks.StringCallback selectText) {
        this.selectText = selectText;
        return this;
    }

    public LDialogBean setStrList(List<String> strList) {
        this.strList = strList;
        return this;
    }

    public LDialogBean setText(String text) {
        this.text = text;
        return this;
    }

    public LDialogBean setTextArr(String[] textArr) {
        this.textArr = textArr;
        return this;
    }

    public LDialogBean setType(int type) {
        this.type = type;
        return this;
    }

    public LDialogBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public LDialogBean setW(int w) {
        this.w = w;
        return this;
    }

    public LDialogBean setaPngAnimation(String aPngAnimation) {
        this.aPngAnimation = aPngAnimation;
        return this;
    }


    public TextColorBean[] getTextColorBeans() {
        return textColorBeans;
    }


    public int getcId() {
        return cId;
    }

    public LDialogBean setcId(int cId) {
        this.cId = cId;
        return this;
    }

}
