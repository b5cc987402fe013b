/*
 * Holds one collected phone contact: name, phone number, address, industry, two coordinate pairs,
 * raw location JSON text, a source string, flags for call, booking and SMS, and generic type
 * fields. Values enter through the full constructor or the setters, and the getters return them
 * unchanged. The full constructor's parameter order differs from the field declaration order, so
 * callers must follow the parameter list. Boolean getters use the getIsX form rather than isX.
 */
package com.xs.cross.telsato.bean.greendao;

import java.io.Serializable;

public class CollectionPhoneBean implements Serializable {

    /**
     * Fixed at 1L, so Java serialization compares this value instead of one computed from the
     * class shape when reading stored instances.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id and time are boxed Long, so they can be null; a caller unboxing getId or getTime on an
     * unset bean gets a NullPointerException.
     */
    private Long id, time;
    private String name, phone, address, locationJsonText, sourceMap, industry;
    /**
     * Two independent coordinate pairs, both defaulting to 0.0; the class never converts or
     * compares lat0/lon0 with lat/lon.
     */
    private double lat0, lon0, lat, lon;
    private int type, typeInt;
    private String typeStr;
    /**
     * The isCall and isBook fields are declared in a different order from the constructor
     * parameters, so keep that in mind when matching the two.
     */
    private boolean typeBoo, isCall, isBook, isSms;
    private String phoneReg;

    public CollectionPhoneBean() {
    }

    /**
     * Parameters follow this list, not the field order: industry comes after the coordinates and
     * before locationJsonText, and the flags are isBook, isCall, isSms. Because these share types,
     * swapped arguments compile silently and store values in the wrong fields.
     */
    public CollectionPhoneBean(Long id, Long time, String name, String phone, String address, double lat0, double lon0, double lat, double lon, String industry, String locationJsonText, String sourceMap, int type,
                               boolean isBook, boolean isCall, boolean isSms, String typeStr, int typeInt, boolean typeBoo, String phoneReg) {
        this.id = id;
        this.time = time;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.lat0 = lat0;
        this.lon0 = lon0;
        this.lat = lat;
        this.lon = lon;
        this.industry = industry;
        this.locationJsonText = locationJsonText;
        this.sourceMap = sourceMap;
        this.type = type;

        this.isBook = isBook;
        this.isCall = isCall;
        this.isSms = isSms;
        this.typeStr = typeStr;
        this.typeInt = typeInt;
        this.typeBoo = typeBoo;
        this.phoneReg = phoneReg;
    }

    public String getAddress() {
        return this.address;
    }

    public Long getId() {
        return this.id;
    }

    public String getIndustry() {
        return this.industry;
    }

    public boolean getIsBook() {
        return this.isBook;
    }

    public boolean getIsCall() {
        return this.isCall;
    }

    public boolean getIsSms() {
        return this.isSms;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLat0() {
        return this.lat0;
    }

    public String getLocationJsonText() {
        return this.locationJsonText;
    }

    public double getLon() {
        return this.lon;
    }

    public double getLon0() {
        return this.lon0;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPhoneReg() {
        return this.phoneReg;
    }

    public String getSourceMap() {
        return this.sourceMap;
    }

    public Long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public boolean getTypeBoo() {
        return this.typeBoo;
    }

    public int getTypeInt() {
        return this.typeInt;
    }

    public String getTypeStr() {
        return this.typeStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsBook(boolean isBook) {
        this.isBook = isBook;
    }

    public void setIsCall(boolean isCall) {
        this.isCall = isCall;
    }

    public void setIsSms(boolean isSms) {
        this.isSms = isSms;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLat0(double lat0) {
        this.lat0 = lat0;
    }

    public void setLocationJsonText(String locationJsonText) {
        this.locationJsonText = locationJsonText;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLon0(double lon0) {
        this.lon0 = lon0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneReg(String phoneReg) {
        this.phoneReg = phoneReg;
    }

    public void setSourceMap(String sourceMap) {
        this.sourceMap = sourceMap;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeBoo(boolean typeBoo) {
        this.typeBoo = typeBoo;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

}
