/*
 * Holds one map search result, extending BaseSearchBean with address, location, contact and image
 * fields. Two getters derive values lazily: getImg picks an image from the loosely typed imgs
 * field, and getContact_data builds a Contact_Data from phone, email and website on first call.
 * Some setters return this so calls can be chained.
 */
package com.xs.cross.telsato.bean.home.search;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.Collection;

import unnamed.SelectOptionUtils;

public class MapSearchBean extends BaseSearchBean {

    /**
     * Fixed at 1, so serialized instances still load after field changes that Java serialization
     * treats as compatible.
     */
    private static final long serialVersionUID = 1L;

    private String address;
    private String addressDetail;
    private String country;
    private String email;
    private String cityId;
    private String countryId;
    private String provinceId;

    private String website;
    private String postcode;
    private String industry;
    /**
     * imgs is untyped: it may be JSON text, a Collection or another value, and getImg handles
     * each.
     */
    private Object imgs;
    private String img;


    private String location;
    private String name;
    private String phone;
    private String placeId;
    private String searchId;


    /**
     * A non-null img is returned first. A String imgs goes through
     * SelectOptionUtils.getFirstJsonString and the result is stored in img; any other value is
     * read as a JSON array and its first non-empty element is returned without being stored, so
     * each call rebuilds the array.
     */
    public String getImg() {
        if (img==null){
            if (imgs instanceof String){
                img= SelectOptionUtils.getFirstJsonString((String) imgs);
            }else {
                try {
                    // A Collection uses the collection constructor; any other value goes through
                    // JSONArray(Object), which throws for null or a non-array value, and the catch
                    // below then leaves img null.
                    final JSONArray jsonArray = imgs instanceof Collection
                            ? new JSONArray((Collection) imgs) : new JSONArray(imgs);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String s = jsonArray.get(i).toString();
                        // For imgs of ["", "a.jpg"] the empty entry is skipped and "a.jpg" is
                        // returned.
                        if (!TextUtils.isEmpty(s))return s;

                    }
                } catch (Exception e) {        }
            }

        }
        return img;
    }
    /**
     * Built once and kept: setPhone, setEmail or setWebsite after the first getContact_data call
     * do not change it.
     */
    Contact_Data contact_data;
    public Contact_Data getContact_data() {
        if (contact_data==null){
            contact_data=new Contact_Data(phone,email,website);
        }
        return contact_data;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountry() {
        return country;
    }
    public String getCountryId() {
        return countryId;
    }
    public String getEmail() {
        return email;
    }

    public Object getImgs() {
        return imgs;
    }

    public String getIndustry() {
        return industry;
    }
    private int isFavor;

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }
    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * setCityId, setCountryId, setPostcode, setProvinceId and setSearchId return this for
     * chaining; the other setters return void.
     */
    public MapSearchBean setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public MapSearchBean setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImgs(Object imgs) {
        this.imgs = imgs;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public MapSearchBean setPostcode(String postcode) {
        this.postcode = postcode;
        return this;
    }

    public MapSearchBean setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public MapSearchBean setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }
    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite() {
        return website;
    }

}
