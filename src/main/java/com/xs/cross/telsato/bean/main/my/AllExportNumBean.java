/*
 * Groups usage counters for four export channels, each an ExportNumBean holding the same three
 * long counters; both classes are Serializable.
 */
package com.xs.cross.telsato.bean.main.my;

import java.io.Serializable;

public class AllExportNumBean implements Serializable {
    /**
     * Package-access fields with no setters, so code outside this package can only read them
     * through the getters.
     */
    ExportNumBean customsExport;
    ExportNumBean customsReportExport;
    ExportNumBean linkedinExport;
    ExportNumBean mapsExport;

    public ExportNumBean getCustomsExport() {
        return customsExport;
    }

    public ExportNumBean getCustomsReportExport() {
        return customsReportExport;
    }

    public ExportNumBean getLinkedinExport() {
        return linkedinExport;
    }

    public ExportNumBean getMapsExport() {
        return mapsExport;
    }

    public static class ExportNumBean implements Serializable{
        /**
         * Unlike the outer fields, these counters are public and can be written from anywhere.
         */
        public long dailyValidNumb;
        public long withDailyNumb;
        public long withSingleNumb;

        public long getDailyValidNumb() {
            return dailyValidNumb;
        }

        public long getWithDailyNumb() {
            return withDailyNumb;
        }

        public long getWithSingleNumb() {
            return withSingleNumb;
        }
    }
}
