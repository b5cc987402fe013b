/*
 * Holds a search screen's person-search flag and its color resource id.
 */
package com.xs.cross.telsato.bean.other.lmy;

import com.xs.cross.telsato.R;

public class SearchUIBean {
    public boolean isSearchPerson ;
    public int colorId = R.color.my_theme_color ;
}
