/*
 * Gathers the fields for saving a freight document: FreightBtypeId, KtypeId, DistributionCompanyId
 * and its name, DistributionPerson, Phone, PlateNumber, PackageCount, Details, batchnumber and
 * etypeid. Every field is a public String that starts null, and each accessor only reads or stores
 * the value without checks. Most fields start with a capital letter while batchnumber and etypeid
 * are lower case, so field-based and accessor-based mapping can yield different key spellings.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 发货单保存
 */
public class FreightSubReqEntity extends ApiCommonBase {

    public String FreightBtypeId;
    public String KtypeId;
    /**
     * PackageCount is text, not a number; any value, including non-numeric text or null, is kept
     * as is.
     */
    public String PackageCount;
    /**
     * Details is a single String, so any list of detail rows must already be serialized by the
     * caller.
     */
    public String Details;
    public String DistributionCompanyId;
    public String DistributionCompanyName;
    public String DistributionPerson;
    public String Phone;
    public String PlateNumber;
    public String batchnumber;
    public String etypeid;

    public String getBatchnumber() {
        return batchnumber;
    }

    public void setBatchnumber(String batchnumber) {
        this.batchnumber = batchnumber;
    }

    public String getEtypeid() {
        return etypeid;
    }

    public void setEtypeid(String etypeid) {
        this.etypeid = etypeid;
    }

    public String getFreightBtypeId() {
        return FreightBtypeId;
    }

    /**
     * The setters with capitalized fields assign without this because the parameter differs from
     * the field only in its first letter. If the parameter is renamed to match the field exactly,
     * the line would assign the parameter to itself and the field would stay null.
     */
    public void setFreightBtypeId(String freightBtypeId) {
        FreightBtypeId = freightBtypeId;
    }

    public String getKtypeId() {
        return KtypeId;
    }

    public void setKtypeId(String ktypeId) {
        KtypeId = ktypeId;
    }

    public String getPackageCount() {
        return PackageCount;
    }

    public void setPackageCount(String packageCount) {
        PackageCount = packageCount;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getDistributionCompanyId() {
        return DistributionCompanyId;
    }

    public void setDistributionCompanyId(String distributionCompanyId) {
        DistributionCompanyId = distributionCompanyId;
    }

    public String getDistributionPerson() {
        return DistributionPerson;
    }

    public void setDistributionPerson(String distributionPerson) {
        DistributionPerson = distributionPerson;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }
    /**
     * The DistributionCompanyName accessors follow the same plain pattern as the others and sit
     * last.
     */
    public String getDistributionCompanyName() {
        return DistributionCompanyName;
    }

    public void setDistributionCompanyName(String distributionCompanyName) {
        DistributionCompanyName = distributionCompanyName;
    }
}
