/*
 * Holds one customs shipment record as text: ports and countries of origin and destination, bill
 * numbers, goods, carrier, container and weight details, matching supplier and buyer contact sets,
 * and a map of extra key-value pairs. Nearly every field is public and also has a getter and
 * setter that read or write the same field with no conversion or checks, so either path sees the
 * other's changes.
 */
package com.xs.cross.telsato.bean.home.search;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class CustomsSearchBean implements Serializable {
    public String      id;
    /**
     * Icon and country fields are separate strings; nothing here keeps an icon in step with its
     * country.
     */
    public String      origCountryIcon;
    public String      origPort;
    public String      destCountryIcon;
    public String      destPort;
    /**
     * The date is plain text; no format is parsed or checked.
     */
    public String      date;
    /**
     * masterBillNo and subBillNo are stored independently; nothing links a sub bill to its master.
     */
    public String      masterBillNo;
    public String      subBillNo;
    public String      prodDesc;
    public String      carrierName;
    public String      vesselName;
    /**
     * teu, weight, quantity and gweight are strings too, so callers must parse them and handle
     * empty or non-numeric text themselves.
     */
    public String      teu;
    public String      containerNo;
    public String      transType;
    public String      weight;
    public String      quantity;
    /**
     * quantityUnit is kept apart from quantity, so a caller showing a quantity has to join the
     * two.
     */
    public String      quantityUnit;
    public String      gweight;
    /**
     * The supplier fields and the buyer fields below form two sets of the same shape: id, the T
     * field, phone, email, address and contact.
     */
    public String      supplierId;
    public String      supplierT;
    public String      supplierPhone;
    public String      supplierEmail;
    public String      supplierAddr;
    public String      supplierContact;
    public String      buyerId;
    public String      buyerT;
    public String      buyerPhone;
    public String      buyerEmail;
    public String      buyerAddr;
    public String      buyerContact;


    /**
     * imex is a free string with no fixed set of values in this class.
     */
    public String      imex;
    /**
     * country is the only private field, so outside code reaches it only through getCountry and
     * setCountry, while the fields around it are also open directly.
     */
    private String country;
    public String      destCountry;
    public String      origCountry;
    public String      logShipper;
    public String      logConsignee;
    public String       dataSource;
    /**
     * others holds extra key-value pairs and stays null until set.
     */
    public Map<String, String> others;


    public String getBuyerAddr() {
        return buyerAddr;
    }

    public String getBuyerContact() {
        return buyerContact;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerT() {
        return buyerT;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getContainerNo() {
        return containerNo;
    }

    /**
     * Returns the private country, not destCountry or origCountry; the three are set
     * independently.
     */
    public String getCountry() {
        return country;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDate() {
        return date;
    }

    public String getDestCountry() {
        return destCountry;
    }

    public String getDestCountryIcon() {
        return destCountryIcon;
    }

    public String getDestPort() {
        return destPort;
    }

    public String getGweight() {
        return gweight;
    }

    public String getId() {
        return id;
    }

    public String getImex() {
        return imex;
    }

    public String getLogConsignee() {
        return logConsignee;
    }

    public String getLogShipper() {
        return logShipper;
    }

    public String getMasterBillNo() {
        return masterBillNo;
    }

    public String getOrigCountry() {
        return origCountry;
    }

    public String getOrigCountryIcon() {
        return origCountryIcon;
    }

    public String getOrigPort() {
        return origPort;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this bean; it is
     * null when never set.
     */
    public Map<String, String> getOthers() {
        return others;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public String getSubBillNo() {
        return subBillNo;
    }

    public String getSupplierAddr() {
        return supplierAddr;
    }

    public String getSupplierContact() {
        return supplierContact;
    }

    public String getSupplierEmail() {
        return supplierEmail;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public String getSupplierT() {
        return supplierT;
    }

    public String getTeu() {
        return teu;
    }

    public String getTransType() {
        return transType;
    }

    public String getVesselName() {
        return vesselName;
    }

    /**
     * weight and gweight are held apart; nothing here relates one to the other.
     */
    public String getWeight() {
        return weight;
    }

    public void setBuyerAddr(String buyerAddr) {
        this.buyerAddr = buyerAddr;
    }

    public void setBuyerContact(String buyerContact) {
        this.buyerContact = buyerContact;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setBuyerT(String buyerT) {
        this.buyerT = buyerT;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    /**
     * The only way to change country from outside the class.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestCountry(String destCountry) {
        this.destCountry = destCountry;
    }

    public void setDestCountryIcon(String destCountryIcon) {
        this.destCountryIcon = destCountryIcon;
    }

    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }

    public void setGweight(String gweight) {
        this.gweight = gweight;
    }

    /**
     * id is not validated and may be null; equals and hashCode are not overridden, so records are
     * never compared by it here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImex(String imex) {
        this.imex = imex;
    }

    public void setLogConsignee(String logConsignee) {
        this.logConsignee = logConsignee;
    }

    public void setLogShipper(String logShipper) {
        this.logShipper = logShipper;
    }

    public void setMasterBillNo(String masterBillNo) {
        this.masterBillNo = masterBillNo;
    }

    public void setOrigCountry(String origCountry) {
        this.origCountry = origCountry;
    }

    public void setOrigCountryIcon(String origCountryIcon) {
        this.origCountryIcon = origCountryIcon;
    }

    public void setOrigPort(String origPort) {
        this.origPort = origPort;
    }

    /**
     * Stores the given map by reference without copying it.
     */
    public void setOthers(Map<String, String> others) {
        this.others = others;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setSubBillNo(String subBillNo) {
        this.subBillNo = subBillNo;
    }

    public void setSupplierAddr(String supplierAddr) {
        this.supplierAddr = supplierAddr;
    }

    public void setSupplierContact(String supplierContact) {
        this.supplierContact = supplierContact;
    }

    public void setSupplierEmail(String supplierEmail) {
        this.supplierEmail = supplierEmail;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }

    public void setSupplierT(String supplierT) {
        this.supplierT = supplierT;
    }

    public void setTeu(String teu) {
        this.teu = teu;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
