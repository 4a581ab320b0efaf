/*
 * Describes one product row for stock handling: names, codes, barcodes, properties, image, units
 * and unit rate, plus the StockDetailEntity containers holding it and collected counters. Every
 * method is a plain accessor except equals, which matches rows by baseunitskuid. The counters
 * lastColNumber, allCollected and collected and the isPicked flag hold only what callers set;
 * nothing here derives them from mContainerList.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import java.util.List;

public class StockDetailReturnEntity {
    /**
     * Its StockDetailEntity elements compare by containerid, so contains or indexOf on this list
     * match by container regardless of SKU.
     */
    public List<StockDetailEntity> mContainerList;

    public List<StockDetailEntity> getmContainerList() {
        return mContainerList;
    }

    public void setmContainerList(List<StockDetailEntity> mContainerList) {
        this.mContainerList = mContainerList;
    }

    /**
     * qty is a double and unitqty a String, each with its own accessor; setting one does not
     * update the other, and urate is not applied to either.
     */
    public double qty;
    public String unitqty;
    public int urate;
    /**
     * lastColNumber starts at 0 and changes only through setLastColNumber or direct field access.
     */
    public long lastColNumber = 0;

    public long getLastColNumber() {
        return lastColNumber;
    }

    public void setLastColNumber(long lastColNumber) {
        this.lastColNumber = lastColNumber;
    }

    /**
     * allCollected and collected are separate long fields; neither is computed from the other or
     * from qty.
     */
    public long allCollected;

    public long getAllCollected() {
        return allCollected;
    }

    public void setAllCollected(long allCollected) {
        this.allCollected = allCollected;
    }

    /**
     * The accessors are named isPicked and setPicked, while the public field itself is also named
     * isPicked.
     */
    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    /***
     *是否存在多容器
     */
    public boolean isPicked = false;
    /***
     * 实拣总和
     */
    public long collected = 0;

    public long getCollected() {
        return collected;
    }

    public void setCollected(long collected) {
        this.collected = collected;
    }

    /**
     * baseunitskuid is the key used by equals, so it must be set before rows are compared.
     */
    public String baseunitname;
    public String unitname;
    public String baseunitskuid;

    public String getBaseunitname() {
        return baseunitname;
    }

    public void setBaseunitname(String baseunitname) {
        this.baseunitname = baseunitname;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getBaseunitskuid() {
        return baseunitskuid;
    }

    public void setBaseunitskuid(String baseunitskuid) {
        this.baseunitskuid = baseunitskuid;
    }

    /**
     * skuid and unitskuid also exist on each StockDetailEntity in mContainerList; values here are
     * not copied to or from those entries.
     */
    public String vchcode;
    public String skuid;
    public String unitskuid;
    public String barcode;
    public String unitskubarcode;
    public String ptypename;
    public String ptypefullname;
    public String ptypecode;
    public String propname1;
    public String propname2;
    public String standard;
    public String imageurl;

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnitskubarcode() {
        return unitskubarcode;
    }

    public void setUnitskubarcode(String unitskubarcode) {
        this.unitskubarcode = unitskubarcode;
    }

    public String getPtypename() {
        return ptypename;
    }

    public void setPtypename(String ptypename) {
        this.ptypename = ptypename;
    }

    public String getPtypefullname() {
        return ptypefullname;
    }

    public void setPtypefullname(String ptypefullname) {
        this.ptypefullname = ptypefullname;
    }

    public String getPtypecode() {
        return ptypecode;
    }

    public void setPtypecode(String ptypecode) {
        this.ptypecode = ptypecode;
    }

    public String getPropname1() {
        return propname1;
    }

    public void setPropname1(String propname1) {
        this.propname1 = propname1;
    }

    public String getPropname2() {
        return propname2;
    }

    public void setPropname2(String propname2) {
        this.propname2 = propname2;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public int getUrate() {
        return urate;
    }

    public void setUrate(int urate) {
        this.urate = urate;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getUnitqty() {
        return unitqty;
    }

    public void setUnitqty(String unitqty) {
        this.unitqty = unitqty;
    }

    /**
     * Rows with the same baseunitskuid are equal even if unitskuid, unitname or qty differ, so
     * List.contains or remove treat them as one product; this.baseunitskuid must not be null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof StockDetailReturnEntity) {
            StockDetailReturnEntity question = (StockDetailReturnEntity) obj;
            return baseunitskuid.equals(question.baseunitskuid);
        }
        return super.equals(obj);
    }
}
