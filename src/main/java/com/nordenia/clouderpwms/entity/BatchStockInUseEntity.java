/*
 * Holds one in-use batch line as five Strings and two double quantities, each with a plain getter
 * and setter and no checks.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 异动中占用的批次库存：计划数量与已录入数量
 */
public class BatchStockInUseEntity {
    private String shelfID;
    private String skuID;
    private String batchNo;
    /**
     * Both dates are kept as Strings, so no date format is enforced.
     */
    private String produceDate;
    private String expirationDate;
    /**
     * planQty and inputQty are separate doubles defaulting to 0.0; setting one never alters the
     * other, and fractions such as 2.5 are kept.
     */
    private double planQty;
    private double inputQty;

    public String getShelfID() {
        return shelfID;
    }

    public void setShelfID(String shelfID) {
        this.shelfID = shelfID;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public double getPlanQty() {
        return planQty;
    }

    public void setPlanQty(double planQty) {
        this.planQty = planQty;
    }

    public double getInputQty() {
        return inputQty;
    }

    public void setInputQty(double inputQty) {
        this.inputQty = inputQty;
    }
}
