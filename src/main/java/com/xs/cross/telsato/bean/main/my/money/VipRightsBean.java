/*
 * Holds image strings with their size values, a nested list of string rows and a group type; the
 * static getType maps an icon string to a small integer code.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;
import java.util.List;

public class VipRightsBean  implements Serializable
{
    String img,leftImg,rightImg;
    int imgWeight,imgHeight,leftImgWeight,leftImgHeight,rightImgWeight,rightImgHeight,rightShowWeight;

    /**
     * Public, with no accessor, so callers read and write it directly.
     */
    public List<List<String>>list;
    public int vipGroupType;


    /**
     * "ICON_YES" gives 1 and "ICON_NONE" gives 2. Anything else gives 3, null included, since
     * equals is called on the literal.
     */
    public static int getType(String icon) {
        if ("ICON_YES".equals(icon)) {
            return 1;
        }else if ("ICON_NONE".equals(icon)) {
            return 2;
        }else{
            return 3;
        }
    }


    public String getImg() {
        return img;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWeight() {
        return imgWeight;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public int getLeftImgHeight() {
        return leftImgHeight;
    }

    public int getLeftImgWeight() {
        return leftImgWeight;
    }

    public String getRightImg() {
        return rightImg;
    }

    public int getRightImgHeight() {
        return rightImgHeight;
    }

    public int getRightImgWeight() {
        return rightImgWeight;
    }

    public int getRightShowWeight() {
        return rightShowWeight;
    }
}
