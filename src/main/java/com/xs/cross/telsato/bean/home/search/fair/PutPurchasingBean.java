/*
 * Plain holder of public filter and paging fields for a purchasing query, filled directly with no
 * checks.
 */
package com.xs.cross.telsato.bean.home.search.fair;

import java.io.Serializable;
import java.util.List;

public class PutPurchasingBean implements Serializable {
    public List<String> countryIsoCodes, category2List;
    public String category, year, keyword;
    public int hasEmail, hasWebsite, hasPhone, pageNo, pageSize;
}
