/*
 * Adds nothing to CheckBean; it only gives email entries a type of their own.
 */
package com.xs.cross.telsato.bean.other.crm;

import com.xs.cross.telsato.bean.home.search.CheckBean;

public class ClientEmailBean extends CheckBean {
}
