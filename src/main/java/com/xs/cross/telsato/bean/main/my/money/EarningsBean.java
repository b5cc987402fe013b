/*
 * Public-field holder for a title, a type, a description and four long totals, with no accessors;
 * the numbers start at 0.
 */
package com.xs.cross.telsato.bean.main.my.money;

import java.io.Serializable;

public class EarningsBean  implements Serializable {

    public String title;
    public int type;
    public String desc;
    public long total;
    public long today;
    public long yesterday;
    public long month;

}
