/*
 * Holds one goods item whose shelf take-down during a transfer failed: a unit sku id, two double
 * quantities and a goods name.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 移货下架失败的商品：库存数量与占用数量，商品名称由页面数据补上
 */
public class TransferDownShelfFailEntity {
    /**
     * unitskuid is the only identifying field, and nothing here checks it for null or duplicates.
     */
    private String unitskuid;
    // 库存数量
    private double unitqty;
    // 占用数量
    private double reserveunitqty;
    /**
     * goodname starts null and is set on its own through setGoodname, separately from the
     * quantities.
     */
    private String goodname;

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public double getUnitqty() {
        return unitqty;
    }

    public void setUnitqty(double unitqty) {
        this.unitqty = unitqty;
    }

    public double getReserveunitqty() {
        return reserveunitqty;
    }

    public void setReserveunitqty(double reserveunitqty) {
        this.reserveunitqty = reserveunitqty;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }
}
