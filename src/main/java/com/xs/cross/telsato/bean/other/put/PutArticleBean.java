/*
 * Holds an id and a mark that starts at -1 rather than 0.
 */
package com.xs.cross.telsato.bean.other.put;

public class PutArticleBean {
    int id ;
    int mark = -1 ;
}
