/*
 * Carries a single public companyId string with no accessors.
 */
package com.xs.cross.telsato.bean.home.search.customs2;

public class PutTestFId {
    public String companyId;
}
