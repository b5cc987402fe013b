/*
 * Describes one country: its id, two-letter code, English and Chinese names, icon, and the ids and
 * bilingual names of its region and subregion, plus a separate area string. All state is plain
 * fields with getters and setters. The ids are longs and default to 0 when never set, so an empty
 * instance reports id 0.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class CountryInfoBean3 implements Serializable {

    /**
     * Kept apart from the region fields and set only through setArea.
     */
    private String area;
    private long id;
    private String code_iso2; // 简称
    private String name_en;
    private String name_cn;
    private String icon;
    private long region_id; // 大区ID: 亚洲, 欧洲, 美洲,
    private String region_en;
    private String region_cn;
    private long subregion_id; // 小区ID: 中部非洲, 南部美洲, 东南亚,
    private String subregion_en;
    private String subregion_cn;

    public String getArea() {
        return area;
    }

    public String getCode_iso2() {
        return code_iso2;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the Chinese name, so getName gives null when only name_en was set.
     */
    public String getName() {
        return getName_cn();
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getName_en() {
        return name_en;
    }

    public String getRegion_cn() {
        return region_cn;
    }

    public String getRegion_en() {
        return region_en;
    }

    public long getRegion_id() {
        return region_id;
    }

    public String getSubregion_cn() {
        return subregion_cn;
    }

    public String getSubregion_en() {
        return subregion_en;
    }

    public long getSubregion_id() {
        return subregion_id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode_iso2(String code_iso2) {
        this.code_iso2 = code_iso2;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setRegion_cn(String region_cn) {
        this.region_cn = region_cn;
    }

    public void setRegion_en(String region_en) {
        this.region_en = region_en;
    }

    public void setRegion_id(long region_id) {
        this.region_id = region_id;
    }

    public void setSubregion_cn(String subregion_cn) {
        this.subregion_cn = subregion_cn;
    }

    public void setSubregion_en(String subregion_en) {
        this.subregion_en = subregion_en;
    }

    public void setSubregion_id(long subregion_id) {
        this.subregion_id = subregion_id;
    }
}
