/*
 * Serializable base class with one static helper that passes a string to
 * StringUtils.capitalizeWordStarts and returns the result.
 */
package com.xs.cross.telsato.bean;

import java.io.Serializable;

import unnamed.StringUtils;

public class BaseHumpBean implements Serializable {

    /**驼峰*/
    public static String hump(String str) {
        return StringUtils.capitalizeWordStarts(str);
    }
}
