/*
 * Carries the settings for a date selection view as public mutable fields, with defaults for the
 * colour resource and the number of shown items, and no behaviour of its own.
 */
package com.xs.cross.telsato.bean.other.lmy;

import com.xs.cross.telsato.R;

public class DateSelectSetBean {
    public int cId = R.color.my_theme_color;
    public int type;
    /** 显示时间单位数组 */
    public String[] unitArr;
    public int showNum = 5;
    public int showScrollDatePickerViewSize;
    public long minTime;
    public long maxTime;
    public boolean isSelectMaxTime;
    /** 是否可以选择将来的时间 */
    public boolean isFuture;
    /** 标题 */
    public String title;
    public float[] viewWeightArr;
}
