/*
 * Models the detail view of one person from a search: a human profile, the current company, lists
 * of education and experience entries, and extra lists such as skills, languages, interests and
 * certifications. Each part is a static nested Serializable bean filled through its setters. The
 * getters either return stored values, pass display text through hump, or build joined summary
 * strings. Summary strings (addresses, degree, major and minor lines, and the four text fields of
 * OtherBean) are computed on first read and cached in fields, so the source fields and lists must
 * be set before the first read. The nested static classes and the static getCertificate call hump
 * without an instance of this outer class, so hump is a static method reachable through
 * BaseHumpBean.
 */
package com.xs.cross.telsato.bean.home.search.linkedin;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.BaseHumpBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;

import java.io.Serializable;
import java.util.List;

import unnamed.SelectOptionUtils;
import unnamed.StringUtils;

public class LinPersonDetailsBean
        extends BaseHumpBean {

    /**
     * Only this part is created on demand by its getter; company_info, education_infos,
     * experience_infos and other stay null until their setters run.
     */
    private HumanInfoBean human_info;
    private CompanyInfoBean company_info;
    private List<EducationInfosBean> education_infos;
    private List<ExperienceInfosBean> experience_infos;
    private LinPersonDetailsBean.OtherBean other;

    public LinPersonDetailsBean() {
    }

    public HumanInfoBean getHuman_info() {
        // Creating an empty HumanInfoBean here means callers can chain getHuman_info().getX()
        // without a null check. The new object is kept, so later calls return the same instance
        // until setHuman_info replaces it.
        if (human_info == null) {
            human_info = new HumanInfoBean();
        }
        return human_info;
    }

    /**
     * Unlike getHuman_info, this and the getters below return null when nothing was set, so
     * callers must check.
     */
    public CompanyInfoBean getCompany_info() {
        return company_info;
    }

    public List<EducationInfosBean> getEducation_infos() {
        return education_infos;
    }

    public List<ExperienceInfosBean> getExperience_infos() {
        return experience_infos;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setCompany_info(CompanyInfoBean company_info) {
        this.company_info = company_info;
    }

    public void setEducation_infos(List<EducationInfosBean> education_infos) {
        this.education_infos = education_infos;
    }

    public void setExperience_infos(List<ExperienceInfosBean> experience_infos) {
        this.experience_infos = experience_infos;
    }

    public void setHuman_info(HumanInfoBean human_info) {
        this.human_info = human_info;
    }

    public void setOther(LinPersonDetailsBean.OtherBean other) {
        this.other = other;
    }

    /**
     * One person's profile data. Free text such as the name, degree, industry and intro is passed
     * through hump when read, while links, ids, codes and location parts are returned as stored.
     */
    public static class HumanInfoBean
            implements Serializable {

        private Contact_Data contact_data;
        private String degree;
        private String facebook_url;
        private String full_name;
        private String gender;
        private String github_url;
        /**
         * A primitive int, so it reads as 0 when the source never set it.
         */
        private int has_favor;
        private String human_country_iso_code;
        private String industry;
        private String inferred_years_experience;
        private String intro;
        private String lid;
        private String linkedin_url;
        private String location_country;
        private String location_locality;
        private String location_postal_code;
        private String location_region;
        private String location_street_address;
        private String mobile_logo_url;
        private String twitter_url;
        /**
         * Package-access cache for getAddress, where null means not built yet. No setter clears
         * it, so later location changes are not reflected once it is filled.
         */
        String address;

        public HumanInfoBean() {
        }

        public String getAddress() {
            if (address == null) {
                // Unlike the firm staff bean, the street address comes first, followed by the
                // locality and the region, then the country name looked up from
                // human_country_iso_code. location_country is not used here. All parts go through
                // the getters and are joined with commas, and hump is applied to the joined text
                // once.
                address = hump(StringUtils.joinWith(","
                    , getLocation_street_address()
                    , getLocation_locality()
                    , getLocation_region()
                    , SelectOptionUtils.getCountryNameEnUpper(getHuman_country_iso_code(), false)
                ));
            }
            return address;
        }

        public boolean isBoy() {
            // The literal is the receiver, so a null gender gives false instead of throwing. The
            // match is exact and case-sensitive, so "Male" also gives false.
            return "male".equals(gender);
        }

        public boolean isGirl() {
            // For a null gender, or any value other than these two literals, both isBoy and isGirl
            // return false. Both can never be true at once.
            return "female".equals(gender);
        }

        public Contact_Data getContact_data() {
            return contact_data;
        }

        public String getDegree() {
            return hump(degree);
        }

        public String getFacebook_url() {
            return facebook_url;
        }

        public String getFull_name() {
            return hump(full_name);
        }

        public String getGender() {
            return gender;
        }

        public String getGithub_url() {
            return github_url;
        }

        public int getHas_favor() {
            return has_favor;
        }

        public String getHuman_country_iso_code() {
            return human_country_iso_code;
        }

        public String getIndustry() {
            return hump(industry);
        }

        public String getInferred_years_experience() {
            return inferred_years_experience;
        }

        public String getIntro() {
            return hump(intro);
        }

        public String getLid() {
            return lid;
        }

        public String getLinkedin_url() {
            return linkedin_url;
        }

        public String getLocation_country() {
            return location_country;
        }

        public String getLocation_locality() {
            return location_locality;
        }

        public String getLocation_postal_code() {
            return location_postal_code;
        }

        public String getLocation_region() {
            return location_region;
        }

        public String getLocation_street_address() {
            return location_street_address;
        }

        public String getMobile_logo_url() {
            return mobile_logo_url;
        }

        public String getTwitter_url() {
            return twitter_url;
        }

        public void setFacebook_url(String facebook_url) {
            this.facebook_url = facebook_url;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGithub_url(String github_url) {
            this.github_url = github_url;
        }

        public void setHas_favor(int has_favor) {
            this.has_favor = has_favor;
        }

        public void setHuman_country_iso_code(String human_country_iso_code) {
            this.human_country_iso_code = human_country_iso_code;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setInferred_years_experience(String inferred_years_experience) {
            this.inferred_years_experience = inferred_years_experience;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public void setLinkedin_url(String linkedin_url) {
            this.linkedin_url = linkedin_url;
        }

        public void setLocation_country(String location_country) {
            this.location_country = location_country;
        }

        public void setLocation_locality(String location_locality) {
            this.location_locality = location_locality;
        }

        public void setLocation_postal_code(String location_postal_code) {
            this.location_postal_code = location_postal_code;
        }

        public void setLocation_region(String location_region) {
            this.location_region = location_region;
        }

        public void setLocation_street_address(String location_street_address) {
            this.location_street_address = location_street_address;
        }

        public void setTwitter_url(String twitter_url) {
            this.twitter_url = twitter_url;
        }

    }

    /**
     * Company and title of the person's current job. The company name, the industry and the job
     * title are passed through hump on read, while the size, ids, links and country code are
     * returned as stored.
     */
    public static class CompanyInfoBean
            implements Serializable {

        private String job_company_country_iso_code;
        private String job_company_facebook_url;
        private String job_company_id;
        private String job_company_industry;
        private String job_company_linkedin_url;
        private String job_company_name;
        private String job_company_size;
        private String job_company_twitter_url;
        private String job_title;

        public CompanyInfoBean() {
        }

        public String getJob_company_country_iso_code() {
            return job_company_country_iso_code;
        }

        public String getJob_company_facebook_url() {
            return job_company_facebook_url;
        }

        public String getJob_company_id() {
            return job_company_id;
        }

        public String getJob_company_industry() {
            return hump(job_company_industry);
        }

        public String getJob_company_linkedin_url() {
            return job_company_linkedin_url;
        }

        public String getJob_company_name() {
            return hump(job_company_name);
        }

        public String getJob_company_size() {
            return job_company_size;
        }

        public String getJob_company_twitter_url() {
            return job_company_twitter_url;
        }

        public String getJob_title() {
            return hump(job_title);
        }

        public void setJob_company_country_iso_code(String job_company_country_iso_code) {
            this.job_company_country_iso_code = job_company_country_iso_code;
        }

        public void setJob_company_facebook_url(String job_company_facebook_url) {
            this.job_company_facebook_url = job_company_facebook_url;
        }

        public void setJob_company_id(String job_company_id) {
            this.job_company_id = job_company_id;
        }

        public void setJob_company_industry(String job_company_industry) {
            this.job_company_industry = job_company_industry;
        }

        public void setJob_company_linkedin_url(String job_company_linkedin_url) {
            this.job_company_linkedin_url = job_company_linkedin_url;
        }

        public void setJob_company_name(String job_company_name) {
            this.job_company_name = job_company_name;
        }

        public void setJob_company_size(String job_company_size) {
            this.job_company_size = job_company_size;
        }

        public void setJob_company_twitter_url(String job_company_twitter_url) {
            this.job_company_twitter_url = job_company_twitter_url;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

    }

    /**
     * One education entry. The list fields degrees, majors and minors are the raw data. degree,
     * major, minor, major_and_degree and address are lazily built caches over the lists and
     * location fields, and none has a setter or is reset by one.
     */
    public static class EducationInfosBean
            implements Serializable {

        /**
         * The public fields can be written directly without their setters. Writing
         * location_locality or location_region that way after getAddress has run does not change
         * the cached address.
         */
        String address;
        public String full_name;
        public String location_country;
        public String sid;
        public String school_name;
        public String location_locality;
        public String location_region;

        private String country_iso_code;
        /**
         * Source list for getDegree. Calling setDegrees after getDegree has been read leaves the
         * cached degree string unchanged.
         */
        private List<String> degrees;
        private String degree;
        private String end_date;
        private String facebook_url;
        private String gpa;
        public String lid;
        private String linkedin_url;
        private List<String> majors;
        private String major;
        private List<String> minors;
        private String minor;
        private String mobile_school_logo_url;
        public String school_type;
        private String start_date;
        private String summary;
        private String twitter_url;
        /**
         * Cache built from getMajor and getDegree, so it also freezes both of those caches when
         * first read.
         */
        private String major_and_degree;
        public String website;

        public EducationInfosBean() {
        }

        public String getAddress() {
            // The country part comes from country_iso_code, not from the public location_country
            // field. The locality, region and country name are joined with commas and then passed
            // through hump.
            if (address == null) {
                address = hump(StringUtils.joinWith(","
                    , location_locality
                    , location_region
                    , SelectOptionUtils.getCountryNameEnUpper(country_iso_code, false)
                ));
            }
            return address;
        }

        public String getDegree() {
            if (degree == null) {
                // Turns the degrees list into one comma-joined string via toNonBlankArray, applies
                // hump, and caches the result. Later changes to the list are ignored unless the
                // cache is still null.
                degree = hump(StringUtils.joinWith(","
                    , StringUtils.toNonBlankArray(degrees))
                );
            }
            return degree;
        }

        public String getMajor() {
            if (major == null) {
                // Built the same way as getDegree, but from the majors list.
                major = hump(StringUtils.joinWith(","
                    , StringUtils.toNonBlankArray(majors))
                );
            }
            return major;
        }

        public String getMajor_and_degree() {
            if (major_and_degree == null) {
                // Calls getMajor before getDegree, so reading this fills both of those caches as a
                // side effect. For example, with one major and one degree, each getter yields one
                // string, and joinPairDot combines that pair into the cached value.
                major_and_degree = StringUtils.joinPairDot(getMajor(), getDegree());
            }
            return major_and_degree;
        }

        public String getMinor() {
            if (minor == null) {
                // Built the same way as getDegree, but from the minors list. Nothing in this class
                // combines it with the major and degree line.
                minor = hump(StringUtils.joinWith(","
                    , StringUtils.toNonBlankArray(minors))
                );
            }
            return minor;
        }

        public String getCountry_iso_code() {
            return country_iso_code;
        }

        public List<String> getDegrees() {
            // Returns the stored list object itself, so changes a caller makes to it alter the
            // source but not an already cached degree string.
            return degrees;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getFacebook_url() {
            return facebook_url;
        }

        public String getFull_name() {
            return hump(full_name);
        }

        public String getGpa() {
            return hump(gpa);
        }

        public String getLid() {
            return lid;
        }

        public String getLinkedin_url() {
            return linkedin_url;
        }

        public String getLocation_country() {
            return location_country;
        }

        public String getLocation_locality() {
            return location_locality;
        }

        public String getLocation_region() {
            return location_region;
        }

        public List<String> getMajors() {
            return majors;
        }

        public List<String> getMinors() {
            return minors;
        }

        public String getMobile_school_logo_url() {
            return mobile_school_logo_url;
        }

        public String getSchool_name() {
            return hump(school_name);
        }

        public String getSchool_type() {
            return school_type;
        }

        public String getSid() {
            return sid;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getSummary() {
            return hump(summary);
        }

        public String getTwitter_url() {
            return twitter_url;
        }

        public String getWebsite() {
            return website;
        }

        public void setCountry_iso_code(String country_iso_code) {
            this.country_iso_code = country_iso_code;
        }

        public void setDegrees(List<String> degrees) {
            this.degrees = degrees;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setFacebook_url(String facebook_url) {
            this.facebook_url = facebook_url;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setGpa(String gpa) {
            this.gpa = gpa;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public void setLinkedin_url(String linkedin_url) {
            this.linkedin_url = linkedin_url;
        }

        public void setLocation_country(String location_country) {
            this.location_country = location_country;
        }

        public void setLocation_locality(String location_locality) {
            this.location_locality = location_locality;
        }

        public void setLocation_region(String location_region) {
            this.location_region = location_region;
        }

        public void setMajors(List<String> majors) {
            this.majors = majors;
        }

        public void setMinors(List<String> minors) {
            this.minors = minors;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTwitter_url(String twitter_url) {
            this.twitter_url = twitter_url;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

    }

    /**
     * One work-history entry. The person's name, company name, industry, summary and title fields
     * are passed through hump on each read, while ids, links, dates and the logo link are returned
     * raw.
     */
    public static class ExperienceInfosBean
            implements Serializable {

        private String end_date;
        private String full_name;
        private String job_company_facebook_url;
        private String job_company_id;
        private String job_company_industry;
        private String job_company_linkedin_url;
        private String job_company_name;
        private String job_company_twitter_url;
        private String lid;
        private String mobile_company_logo_url;
        private String start_date;
        private String summary;
        private String title_name;
        private String title_role;
        private String title_sub_role;

        public ExperienceInfosBean() {
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getFull_name() {
            return hump(full_name);
        }

        public String getJob_company_facebook_url() {
            return job_company_facebook_url;
        }

        public String getJob_company_id() {
            return job_company_id;
        }

        public String getJob_company_industry() {
            return hump(job_company_industry);
        }

        public String getJob_company_linkedin_url() {
            return job_company_linkedin_url;
        }

        public String getJob_company_name() {
            return hump(job_company_name);
        }

        public String getJob_company_twitter_url() {
            return job_company_twitter_url;
        }

        public String getLid() {
            return lid;
        }

        public String getMobile_company_logo_url() {
            return mobile_company_logo_url;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getSummary() {
            return hump(summary);
        }

        public String getTitle_name() {
            return hump(title_name);
        }

        public String getTitle_role() {
            return hump(title_role);
        }

        public String getTitle_sub_role() {
            return hump(title_sub_role);
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setJob_company_facebook_url(String job_company_facebook_url) {
            this.job_company_facebook_url = job_company_facebook_url;
        }

        public void setJob_company_id(String job_company_id) {
            this.job_company_id = job_company_id;
        }

        public void setJob_company_industry(String job_company_industry) {
            this.job_company_industry = job_company_industry;
        }

        public void setJob_company_linkedin_url(String job_company_linkedin_url) {
            this.job_company_linkedin_url = job_company_linkedin_url;
        }

        public void setJob_company_name(String job_company_name) {
            this.job_company_name = job_company_name;
        }

        public void setJob_company_twitter_url(String job_company_twitter_url) {
            this.job_company_twitter_url = job_company_twitter_url;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public void setTitle_role(String title_role) {
            this.title_role = title_role;
        }

        public void setTitle_sub_role(String title_sub_role) {
            this.title_sub_role = title_sub_role;
        }

    }

    /**
     * Extra profile lists. text1 to text4 cache one display string each, built from interests,
     * skills, languages and certifications respectively. Each cache is filled on its first read
     * and is not reset by the list setters, so the lists should be set before any text getter
     * runs.
     */
    public static class OtherBean
            implements Serializable {

        private List<OtherBean.CertificationsBean> certifications;
        private List<String> interests;
        private List<String> languages;
        private List<String> skills;
        /**
         * Package-access caches, where null means not built yet. Code in this package that assigns
         * them directly overrides what the getters would build.
         */
        String text1;
        String text2;
        String text3;
        String text4;

        public OtherBean() {
        }

        /**
         * Static, so it works for any CertificationsBean without an OtherBean instance. It joins
         * the start and end dates with " - " and pairs the organization with that date text
         * through joinPairDot. It then joins the name and that result with ":" and applies hump
         * once more over text whose name and organization parts already went through hump in their
         * getters.
         */
        public static String getCertificate(CertificationsBean bean) {
            if (bean != null) {
                String date = StringUtils.joinWith(" - ", bean.getStart_date(), bean.getEnd_date());
                String org = StringUtils.joinPairDot(bean.getOrganization(), date);
                return hump(StringUtils.joinWith(":", bean.getName(), org));
            } else {
                // A null entry yields an empty string, which getText4 skips so it adds no blank
                // line.
                return "";
            }
        }

        public String getText1() {
            if (text1 == null) {
                // Interests are reduced with toNonBlankArray, comma-joined and passed through
                // hump. A null result from hump leaves the cache empty, so the next call rebuilds
                // it.
                text1 = hump(StringUtils.joinWith(",", StringUtils.toNonBlankArray(getInterests())));
            }
            return text1;
        }

        public String getText2() {
            if (text2 == null) {
                // Same steps as getText1, but over the skills list.
                text2 = hump(StringUtils.joinWith(",", StringUtils.toNonBlankArray(getSkills())));
            }
            return text2;
        }

        public String getText3() {
            if (text3 == null) {
                // Same steps as getText1, but over the languages list.
                text3 = hump(StringUtils.joinWith(",", StringUtils.toNonBlankArray(getLanguages())));
            }
            return text3;
        }

        public String getText4() {
            if (text4 == null) {
                // With no certifications list, text4 stays null here and the fallback below stores
                // an empty string. That empty string is not null, so a later setCertifications has
                // no effect on text4.
                if (getCertifications() != null) {
                    StringBuilder sb = new StringBuilder();
                    for (CertificationsBean bean : getCertifications()) {
                        String itemStr = getCertificate(bean);
                        // Skips null entries and any certificate whose formatted text is empty, so
                        // those never produce blank lines.
                        if (!TextUtils.isEmpty(itemStr)) {
                            sb.append(itemStr);
                            sb.append("\n");
                        }
                    }
                    text4 = sb.toString();
                    // Every kept item is followed by "\n", so the last one leaves a trailing
                    // newline. For two items A and B the builder holds "A\nB\n", and removing the
                    // suffix gives "A\nB" before hump is applied.
                    text4 = StringUtils.removeSuffix(text4, "\n");
                    text4 = hump(text4);
                }
            }
            // Guarantees a non-null return, and also caches "" when the list was null or when hump
            // returned null.
            if (text4 == null) {
                text4 = "";
            }
            return text4;
        }

        public List<CertificationsBean> getCertifications() {
            return certifications;
        }

        public List<String> getInterests() {
            return interests;
        }

        public List<String> getLanguages() {
            return languages;
        }

        public List<String> getSkills() {
            return skills;
        }

        public void setCertifications(List<CertificationsBean> certifications) {
            this.certifications = certifications;
        }

        public void setInterests(List<String> interests) {
            this.interests = interests;
        }

        public void setLanguages(List<String> languages) {
            this.languages = languages;
        }

        public void setSkills(List<String> skills) {
            this.skills = skills;
        }

        /**
         * One certification record. The name and organization pass through hump on read, and the
         * start and end dates are returned raw for getCertificate to join.
         */
        public static class CertificationsBean
                implements Serializable {

            private String end_date;
            private String name;
            private String organization;
            private String start_date;

            public CertificationsBean() {
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getName() {
                return hump(name);
            }

            public String getOrganization() {
                return hump(organization);
            }

            public String getStart_date() {
                return start_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrganization(String organization) {
                this.organization = organization;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

        }

    }

}
