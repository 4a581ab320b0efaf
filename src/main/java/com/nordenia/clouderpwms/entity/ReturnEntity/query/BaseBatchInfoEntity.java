/*
 * Describes one stock batch: its number, production date and expiry date as strings, plus several
 * quantities. Batch identity rests on the three strings. These read back as empty strings when
 * unset, so equals treats a missing value and an empty one alike.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

public class BaseBatchInfoEntity {

    private String batchNo;
    private String produceDate;
    private String expirationDate;
    private double qty;
    private double unitQty;
    private double reserveQty;
    private double reserveUnitQty;
    private double inputQty;

    /**
     * 部分属性不返回时，返回空串
     */
    public String getBatchNo() {
        return batchNo == null ? "" : batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getProduceDate() {
        return produceDate == null ? "" : produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getExpirationDate() {
        return expirationDate == null ? "" : expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getUnitQty() {
        return unitQty;
    }

    public void setUnitQty(double unitQty) {
        this.unitQty = unitQty;
    }

    public double getReserveQty() {
        return reserveQty;
    }

    public void setReserveQty(double reserveQty) {
        this.reserveQty = reserveQty;
    }

    public double getReserveUnitQty() {
        return reserveUnitQty;
    }

    public void setReserveUnitQty(double reserveUnitQty) {
        this.reserveUnitQty = reserveUnitQty;
    }

    public double getInputQty() {
        return inputQty;
    }

    public void setInputQty(double inputQty) {
        this.inputQty = inputQty;
    }

    /**
     * 按批次号、生产日期和到期日判断是否为同一批次
     */
    @Override
    public boolean equals(Object obj) {
        // Two batches match when batch number, production date and expiry date all match after
        // null-to-empty mapping. Quantities are ignored, so entries with the same three strings
        // but qty 5 and qty 8 compare equal. A null batch number on one side and "" on the other
        // also match.
        boolean isEquals;
        if (obj instanceof BaseBatchInfoEntity) {
            BaseBatchInfoEntity tobj = (BaseBatchInfoEntity) obj;
            isEquals = this.getBatchNo().equals(tobj.getBatchNo())
                    && this.getProduceDate().equals(tobj.getProduceDate())
                    && this.getExpirationDate().equals(tobj.getExpirationDate());
        } else {
            // For null or any other type, Object.equals applies, which is identity and so false
            // here.
            isEquals = super.equals(obj);
        }
        return isEquals;
    }
}
