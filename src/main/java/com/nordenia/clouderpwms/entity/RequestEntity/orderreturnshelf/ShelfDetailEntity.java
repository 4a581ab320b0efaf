/*
 * Holds one line of shelf data: a unit SKU id, a base unit SKU id, a shelf id, two double
 * quantities (AssQty and Qty), a batch number, production and expiration dates as text, and an int
 * protectdays. It has no base class. Three getters, for the batch number and the two dates, turn a
 * null field into an empty string; the other getters return the field unchanged.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf;

public class ShelfDetailEntity {
    public int getProtectdays() {
        return protectdays;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    /**
     * protectdays, AssQty and Qty are primitives, so they read 0 or 0.0 until set; the quantities
     * are doubles, so fractional amounts are kept, subject to binary rounding.
     */
    private int protectdays;
    private String UnitSkuId;
    private String BaseUnitSkuId;
    private double AssQty;
    private String ShelfId;
    private double Qty;
    private String BatchNo;

    public String getUnitSkuId() {
        return UnitSkuId;
    }

    public void setUnitSkuId(String unitSkuId) {
        UnitSkuId = unitSkuId;
    }

    public String getBaseUnitSkuId() {
        return BaseUnitSkuId;
    }

    public void setBaseUnitSkuId(String baseUnitSkuId) {
        BaseUnitSkuId = baseUnitSkuId;
    }

    public double getAssQty() {
        return AssQty;
    }

    public void setAssQty(double assQty) {
        AssQty = assQty;
    }

    public String getShelfId() {
        return ShelfId;
    }

    public void setShelfId(String shelfId) {
        ShelfId = shelfId;
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double qty) {
        Qty = qty;
    }

    /**
     * Returns "" when BatchNo is null, so callers can concatenate or compare without a null check;
     * the setter still stores null as given, so the field itself may be null.
     */
    public String getBatchNo() {
        return BatchNo == null ? "" : BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public String getProducedate() {
        return Producedate == null ? "" : Producedate;
    }

    public void setProducedate(String producedate) {
        Producedate = producedate;
    }

    public String getExpirationDate() {
        return ExpirationDate == null ? "" : ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    /**
     * The dates are plain strings, with no parsing or format check here; their getters apply the
     * same null-to-empty rule as the batch number.
     */
    private String Producedate;
    private String ExpirationDate;
}
