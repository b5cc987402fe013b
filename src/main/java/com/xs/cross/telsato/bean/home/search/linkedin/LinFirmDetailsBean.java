/*
 * Company details from a linkedin search, with three values built lazily and cached on first read.
 * address comes from the location fields; text1 comes from job_company_founded, job_company_size
 * and that address; industryList comes from splitToOptions on job_company_industry. Because
 * getText1 calls getAddress, reading text1 also caches address. The no-argument getIndustryList
 * returns only what getIndustryList(String) cached and is null before that call. getDescribe reads
 * intro, and has_favor is the only field with a setter, so the rest are filled through direct
 * field access.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class LinFirmDetailsBean extends BaseHumpBean {
    private int has_favor;

    /**
     * 地址
     */
    String address;

    /**
     * 描述
     */
    String intro;

    /**
     * 文本1
     */
    String text1;

    /**
     * 行业标签列表
     */
    List<MyTypeBean> industryList;

    String describe;

    String job_company_country_iso_code;
    String job_company_facebook_url;
    String job_company_founded;
    /**
     * 公司ID
     */
    String job_company_id;
    String job_company_industry;
    String job_company_linkedin_url;
    /**
     * 城市
     */
    String job_company_location_locality;
    /**
     * 邮编
     */
    String job_company_location_postal_code;
    /**
     * 州
     */
    String job_company_location_region;
    /**
     * 详细地址
     */
    String job_company_location_street_address;
    /**
     * 公司名
     */
    String job_company_name;
    /**
     * 规模人数
     */
    String job_company_size;
    String job_company_twitter_url;
    String job_company_website;

    public String getAddress() {
        if (this.address == null) {
            String[] arr = {job_company_location_street_address, job_company_location_locality, job_company_location_region, SelectOptionUtils.getCountryNameEnUpper(job_company_country_iso_code, false)};
            String text = StringUtils.joinWith(",", arr);
            this.address = BaseHumpBean.hump(text);
        }
        return address;
    }

    /**
     * The first call decides the list. splitToOptions turns job_company_industry into options, and
     * when companyId matches job_company_id exactly, a selected "当前公司" tag carrying colour
     * resources is inserted at index 0 so it leads the list. Later calls return the cached list
     * whatever companyId they pass, so if the first call used a different id the tag is not added
     * later. The list returned by splitToOptions must accept add at index 0.
     */
    public List<MyTypeBean> getIndustryList(String companyId) {
        if (this.industryList == null) {
            this.industryList = SelectOptionUtils.splitToOptions(job_company_industry);
            if (StringUtils.equalsExact(companyId, job_company_id)) {
                MyTypeBean bean = new MyTypeBean("当前公司").setSelect(true);
                bean.setType(R.color.color_FFF5E5);
                bean.setImgId(R.color.my_theme_color_map);
                this.industryList.add(0, bean);
            }
        }
        return industryList;
    }

    /**
     * Joins three parts with a middle dot and caches the result: raw job_company_founded with "年"
     * appended, raw job_company_size with "人" appended, then getAddress(). With founded "2010" and
     * size "51-200", the first two parts are "2010年" and "51-200人". The hump-transformed value
     * from getJob_company_founded is not used here.
     */
    public String getText1() {
        if (text1 == null) {
            text1 = StringUtils.joinMiddleDot(
                    StringUtils.appendIfPresent(job_company_founded, "年"),
                    StringUtils.appendIfPresent(job_company_size, "人"),
                    getAddress());
        }
        return text1;
    }

    public List<MyTypeBean> getIndustryList() {
        return industryList;
    }

    public String getDescribe() {
        return intro;
    }

    public int getHas_favor() {
        return has_favor;
    }

    public String getJob_company_country_iso_code() {
        return job_company_country_iso_code;
    }

    public String getJob_company_facebook_url() {
        return job_company_facebook_url;
    }

    public String getJob_company_founded() {
        return BaseHumpBean.hump(job_company_founded);
    }

    public String getJob_company_id() {
        return job_company_id;
    }

    public String getJob_company_industry() {
        return job_company_industry;
    }

    public String getJob_company_linkedin_url() {
        return job_company_linkedin_url;
    }

    public String getJob_company_location_locality() {
        return job_company_location_locality;
    }

    public String getJob_company_location_postal_code() {
        return job_company_location_postal_code;
    }

    public String getJob_company_location_region() {
        return job_company_location_region;
    }

    public String getJob_company_location_street_address() {
        return job_company_location_street_address;
    }

    public String getJob_company_name() {
        return BaseHumpBean.hump(job_company_name);
    }

    public String getJob_company_size() {
        return job_company_size;
    }

    public String getJob_company_twitter_url() {
        return job_company_twitter_url;
    }

    public String getJob_company_website() {
        return job_company_website;
    }

    public void setHas_favor(int has_favor) {
        this.has_favor = has_favor;
    }
}
