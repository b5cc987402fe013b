/*
 * Wraps a list of address-book entries into one serializable object; the list is stored by
 * reference and starts null.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;
import java.util.List;

public class PutAddBookAllBean implements Serializable {

    List<PutAddBookBean> list;

    public List<PutAddBookBean> getList() {
        return list;
    }

    public void setList(List<PutAddBookBean> list) {
        this.list = list;
    }
}
