/*
 * Empty serializable type with no fields or methods, so instances carry no data.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import java.io.Serializable;

public class LinAssociateBean implements Serializable {
}
