/*
 * Orders SimplePhoneBean entries by name for sorting. getName must not return null for o1, because
 * equals is called on it first.
 */
package com.xs.cross.telsato.bean.other.lmy;

import java.util.Comparator;

public class PinyinComparatorPhone implements Comparator<SimplePhoneBean> {

    @Override
    public int compare(SimplePhoneBean o1, SimplePhoneBean o2) {
        //按名称排序，"#" 排在最前，"@" 排在最后
        if (o1.getName().equals(o2.getName())) {
            // Equality is tested first, so two "@" names compare as 0 instead of each sorting
            // after the other.
            return 0;
        } else if (o1.getName().equals("@") || o2.getName().equals("#")) {
            return 1;
        } else if (o1.getName().equals("#") || o2.getName().equals("@")) {
            return -1;
        } else {
            return o1.getName().compareTo(o2.getName());
        }
    }
}
