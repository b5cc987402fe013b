/*
 * Turns a fair year string into display text. It takes the spring or autumn string resource by the
 * parity of the parsed year, caches the formatted result and falls back to "--".
 */
package com.xs.cross.telsato.bean.home.search.fair;

import com.xs.cross.telsato.R;

import java.io.Serializable;

import unnamed.CommonUtils;

public class FairYearBean implements Serializable {
    String num, text, year;

    public String getText() {
        if (text == null) {
            String quarter;
            // An odd parsed value picks spring and an even one picks autumn. For "2023", 2023 % 2
            // is 1, so spring. What an empty or non-numeric year parses to depends on
            // CommonUtils.toInt.
            if ((CommonUtils.toInt(getYear()) % 2) == 1) {
                quarter = CommonUtils.getStringRes(R.string.canton_fair_spring);
            } else {
                quarter = CommonUtils.getStringRes(R.string.canton_fair_autumn);
            }
            text = CommonUtils.getFormattedString(R.string.canton_fair_year, getYear(), quarter);
        }
        // Covers getFormattedString returning null, so callers always get a non-null string.
        if (text == null) {
            text = "--";
        }
        return text;
    }

    public String getYear() {
        // A null year is replaced and stored as "", so getText never formats with null.
        if (year == null) {
            year = "";
        }
        return year;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
