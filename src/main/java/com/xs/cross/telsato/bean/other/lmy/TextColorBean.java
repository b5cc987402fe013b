/*
 * Describes one piece of text and how it is styled: an optional color resource, start and end
 * offsets, bold and underline flags, an image id and an action callback. Constructors take either
 * a literal string or a string resource id, which is passed to CommonUtils.getStringRes, and the
 * stored result becomes the text. The two-argument constructors also switch isHasColor on. Setters
 * return this, so styling chains after construction, such as new TextColorBean(text,
 * colorId).setBold(true).
 */
package com.xs.cross.telsato.bean.other.lmy;

import com.telsato.tools.Callbacks;

import java.io.Serializable;

import unnamed.CommonUtils;

public class TextColorBean implements Serializable {
    private String text ;
    private int imgId ;
    private int colorId ;
    /**
     * start and end are stored as given, with no check that start <= end or that they fall within
     * text.
     */
    private int start ;
    private int end ;
    /**
     * Set true only by the color constructors or by setHasColor. setColorId alone leaves it
     * unchanged.
     */
    private boolean isHasColor ;
    private Callbacks.ActionCallback ok ;
    private boolean isBold ;
    private boolean isHasUnderline ;

    public TextColorBean(String text) {
        this.text = text;
    }
    /**
     * The resource is resolved once here. Later calls to setText replace the stored string.
     */
    public TextColorBean(int stringRes) {
        this.text = CommonUtils.getStringRes(stringRes);
    }
    public TextColorBean(String text ,int colorId) {
        this.text = text;
        isHasColor = true ;
        this.colorId = colorId ;
    }
    public TextColorBean(int stringRes ,int colorId) {
        this.text = CommonUtils.getStringRes(stringRes);
        isHasColor = true ;
        this.colorId = colorId ;
    }

    public int getColorId() {
        return colorId;
    }

    public int getEnd() {
        return end;
    }

    public int getImgId() {
        return imgId;
    }

    public Callbacks.ActionCallback getOk() {
        return ok;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isHasColor() {
        return isHasColor;
    }

    public boolean isHasUnderline() {
        return isHasUnderline;
    }

    public TextColorBean setBold(boolean bold) {
        isBold = bold;
        return this ;
    }

    /**
     * Does not turn isHasColor on, so after this call use setHasColor(true) to mark the color as
     * set.
     */
    public TextColorBean setColorId(int colorId) {
        this.colorId = colorId;
        return this ;
    }

    public TextColorBean setEnd(int end) {
        this.end = end;
        return this ;
    }

    public TextColorBean setHasColor(boolean hasColor) {
        isHasColor = hasColor;
        return this ;
    }

    public TextColorBean setHasUnderline(boolean hasUnderline) {
        isHasUnderline = hasUnderline;
        return this ;
    }

    public TextColorBean setImgId(int imgId) {
        this.imgId = imgId;
        return this ;
    }

    public TextColorBean setOk(Callbacks.ActionCallback ok) {
        this.ok = ok;
        return this ;
    }

    public TextColorBean setStart(int start) {
        this.start = start;
        return this ;
    }

    public TextColorBean setText(String text) {
        this.text = text;
        return this ;
    }
}
