/*
 * Holds an export request whose filters carry paging values and a searchId. The filters go into a
 * list that is created on first access and appended to by setAddWhere.
 */
package com.xs.cross.telsato.bean.main.my.export;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PutMapExportBean implements Serializable {
    int exportType=1;
    public String email;
    /**
     * Defaults to 5. exportType defaults to 1 and is package-private with no accessor, so only
     * code in this package can change it.
     */
    public int searchType=5;

    public static class AllWhereList implements Serializable {
        public long pageNo;
        public long pageNumb;
        public long pageSize;
        public String searchId;
    }
    List<AllWhereList> allWhereList;

    public List<AllWhereList> getAllWhereList() {
        if (allWhereList==null){
            allWhereList = new ArrayList<>();
        }
        return allWhereList;
    }

    public void setAddWhere(AllWhereList addWhere) {
        this.getAllWhereList().add(addWhere);
    }

}
