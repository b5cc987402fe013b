/*
 * Holds company and contact totals; getAllCount returns their sum, for example 4 plus 6 gives 10.
 */
package com.xs.cross.telsato.bean.other.crm;

import java.io.Serializable;

public class ClientNumBean implements Serializable {
    private long companyTotal;
    private long contactTotal;

    public long getAllCount() {
        return this.companyTotal + this.contactTotal;
    }
}
