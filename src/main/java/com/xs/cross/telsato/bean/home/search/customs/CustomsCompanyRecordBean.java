/*
 * Models a single customs shipment record: buyer and supplier contacts, origin and destination
 * ports and countries, carrier and bill numbers, and goods description and quantities, with extra
 * bill-of-lading text in the nested OthersBean. Every scalar field is a String, including date,
 * weights, quantity and teu, so nothing is parsed or checked here. The nested class uses Gson
 * SerializedName annotations to bind JSON keys that contain spaces and slashes, which cannot be
 * Java field names.
 */
package com.xs.cross.telsato.bean.home.search.customs;

import com.google.gson.annotations.SerializedName;

/**
 * The top-level fields carry no SerializedName, so under Gson's default naming the JSON keys must
 * match these Java names exactly, and renaming a field changes which key fills it.
 */
public class CustomsCompanyRecordBean {

    /**
     * The buyer fields and the supplier fields below form two parallel groups. Each party has its
     * own address, contact, email, id, phone and buyerT or supplierT value, and any of these may
     * be null when the record lacks it.
     */
    private String buyerAddr;
    private String buyerContact;
    private String buyerEmail;
    private String buyerId;
    private String buyerPhone;
    private String buyerT;
    private String carrierName;
    private String containerNo;
    private String dataSource;
    /**
     * date is raw text in whatever format the source supplies, so comparing or sorting records by
     * date needs parsing first.
     */
    private String date;
    private String destCountry;
    private String destPort;
    /**
     * gweight and weight are separate strings, and this class never relates one to the other or
     * checks their units.
     */
    private String gweight;
    private String id;
    /**
     * imex is stored as given, and no value is checked or mapped here.
     */
    private String imex;
    /**
     * logConsignee and logShipper are kept apart from the buyer and supplier groups and are not
     * filled from them.
     */
    private String logConsignee;
    private String logShipper;
    private String masterBillNo;
    private String origCountry;
    private String origPort;
    /**
     * Nested object of extra text fields that stays null when the source has no such object, so
     * callers must check it before reading from it.
     */
    private OthersBean others;
    private String prodDesc;
    /**
     * quantity and quantityUnit are stored separately, so a displayed amount needs both, and
     * quantity is text rather than a number.
     */
    private String quantity;
    private String quantityUnit;
    private String subBillNo;
    private String supplierAddr;
    private String supplierContact;
    private String supplierEmail;
    private String supplierId;
    private String supplierPhone;
    private String supplierT;
    /**
     * teu is text like the other measures, so a blank or non-numeric value passes through
     * unchanged.
     */
    private String teu;
    private String transType;
    private String vesselName;
    private String weight;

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

    public String getDataSource() {
        return dataSource;
    }

    public String getDate() {
        return date;
    }

    public String getDestCountry() {
        return destCountry;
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

    public String getOrigPort() {
        return origPort;
    }

    public OthersBean getOthers() {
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

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestCountry(String destCountry) {
        this.destCountry = destCountry;
    }

    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }

    public void setGweight(String gweight) {
        this.gweight = gweight;
    }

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

    public void setOrigPort(String origPort) {
        this.origPort = origPort;
    }

    /**
     * Stores the given object by reference, so later changes made through the caller's handle show
     * up in this record.
     */
    public void setOthers(OthersBean others) {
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

    /**
     * Static, so it can be created without an outer record instance. Each field is bound through
     * SerializedName, so the Java names can change freely, but the quoted keys must match the
     * source exactly, including case and spaces.
     */
    public static class OthersBean {

        /**
         * A key missing from the JSON leaves its field null, because Gson skips absent keys.
         */
        @SerializedName("Additional Cargo Description")
        private String additionalCargoDescription;
        @SerializedName("BOL header")
        private String bolHeader;
        @SerializedName("BOL identification")
        private String bolIdentification;
        @SerializedName("Cargo Description")
        private String cargoDescription;
        /**
         * The slash is part of the key, so the Java field name drops it and relies on the
         * annotation for the binding.
         */
        @SerializedName("Container/Equipment")
        private String containerEquipment;
        @SerializedName("Marks/Numbers")
        private String marksNumbers;
        @SerializedName("Notify Party")
        private String notifyParty;

        public String getAdditionalCargoDescription() {
            return additionalCargoDescription;
        }

        public String getBolHeader() {
            return bolHeader;
        }

        public String getBolIdentification() {
            return bolIdentification;
        }

        public String getCargoDescription() {
            return cargoDescription;
        }

        public String getContainerEquipment() {
            return containerEquipment;
        }

        public String getMarksNumbers() {
            return marksNumbers;
        }

        public String getNotifyParty() {
            return notifyParty;
        }

        /**
         * The setters in this nested class take a parameter named value and store it as is, with
         * no trimming or null check.
         */
        public void setAdditionalCargoDescription(String value) {
            this.additionalCargoDescription = value;
        }

        public void setBolHeader(String value) {
            this.bolHeader = value;
        }

        public void setBolIdentification(String value) {
            this.bolIdentification = value;
        }

        public void setCargoDescription(String value) {
            this.cargoDescription = value;
        }

        public void setContainerEquipment(String value) {
            this.containerEquipment = value;
        }

        public void setMarksNumbers(String value) {
            this.marksNumbers = value;
        }

        public void setNotifyParty(String value) {
            this.notifyParty = value;
        }
    }
}
