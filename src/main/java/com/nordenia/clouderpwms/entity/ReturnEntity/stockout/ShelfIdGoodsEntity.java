/*
 * Holds one quantity as a double, so fractional amounts such as 1.5 units are kept.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

/**
 * 货位上的商品数量
 */
public class ShelfIdGoodsEntity {
    private double unitqty;

    public double getUnitqty() {
        return unitqty;
    }

    public void setUnitqty(double unitqty) {
        this.unitqty = unitqty;
    }
}
