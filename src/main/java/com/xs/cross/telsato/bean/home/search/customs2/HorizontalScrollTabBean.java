/*
 * Describes one tab of a horizontally scrolling tab bar: text, colour and size settings, width, an
 * int type, a free-form map, a right-side icon, buyer and seller country ids and flags, and a
 * selection callback. Every setter returns this, so a tab can be built in one chained expression.
 * The defaults are a text colour resource, a white background, size 14 and a width of 95 dp
 * converted to pixels.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.io.Serializable;
import java.util.Map;

import unnamed.ViewUtils;

public class HorizontalScrollTabBean implements Serializable {

    /**
     * Holds Android resource ids from R.color, not colour values.
     */
    int textColorId = R.color.textColor_e0000000;
    int textSize = 14; // sp
    int backColorId = R.color.white;
    int w;
    /**
     * Field initialisers run in order, so w gets the 95 dp pixel value first and width copies it.
     * setWidth later changes only width, so getW keeps returning the default.
     */
    int width = w = ViewUtils.dpToPx(95.0F);
    String text, text2;
    private String buyerCountryId, sellerCountryId;
    int type; // 标识
    Map<String,Object> map; // 容纳值,特殊用
    int img_r; // 右边图标
    /**
     * The callback is only stored and returned here and is never invoked by this bean.
     */
    Callbacks.ObjectIndexCallback selectPosition;

    public int getBackColorId() {
        return backColorId;
    }

    public String getBuyerCountryId() {
        return buyerCountryId;
    }

    public int getImg_r() {
        return img_r;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public Callbacks.ObjectIndexCallback getSelectPosition() {
        return selectPosition;
    }

    public String getSellerCountryId() {
        return sellerCountryId;
    }

    public String getText() {
        return text;
    }

    public String getText2() {
        return text2;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getType() {
        return type;
    }

    public int getW() {
        return w;
    }

    public int getWidth() {
        return width;
    }

    public HorizontalScrollTabBean setBackColorId(int backColorId) {
        this.backColorId = backColorId;
        return this;
    }

    public HorizontalScrollTabBean setBuyerCountryId(String buyerCountryId) {
        this.buyerCountryId = buyerCountryId;
        return this;
    }

    public HorizontalScrollTabBean setImg_r(int img_r) {
        this.img_r = img_r;
        return this;
    }

    public HorizontalScrollTabBean setMap(Map<String, Object> map) {
        this.map = map;
        return this;
    }

    public HorizontalScrollTabBean setSelectPosition(Callbacks.ObjectIndexCallback selectPosition) {
        this.selectPosition = selectPosition;
        return this;
    }

    public HorizontalScrollTabBean setSellerCountryId(String sellerCountryId) {
        this.sellerCountryId = sellerCountryId;
        return this;
    }

    public HorizontalScrollTabBean setText(String text) {
        this.text = text;
        return this;
    }

    public HorizontalScrollTabBean setText2(String text2) {
        this.text2 = text2;
        return this;
    }

    public HorizontalScrollTabBean setTextColorId(int textColorId) {
        this.textColorId = textColorId;
        return this;
    }

    public HorizontalScrollTabBean setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public HorizontalScrollTabBean setType(int type) {
        this.type = type;
        return this;
    }

    public HorizontalScrollTabBean setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * These flags default to false and are set only through the chained setters below.
     */
    boolean isGravityCenter,isBuyerCount,isSellerCount;

    public boolean isBuyerCount() {
        return isBuyerCount;
    }

    public boolean isGravityCenter() {
        return isGravityCenter;
    }

    public boolean isSellerCount() {
        return isSellerCount;
    }

    public HorizontalScrollTabBean setBuyerCount(boolean buyerCount) {
        isBuyerCount = buyerCount;
        return this;
    }

    public HorizontalScrollTabBean setGravityCenter(boolean gravityCenter) {
        isGravityCenter = gravityCenter;
        return this;
    }

    public HorizontalScrollTabBean setSellerCount(boolean sellerCount) {
        isSellerCount = sellerCount;
        return this;
    }
}
