/*
 * Exposes one goods line of a return-to-shelf bill through getters only. The class has no setters
 * or constructor, so its fields stay null or 0 unless filled by reflection, as JSON mapping does.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf;

/**
 * 返架单据的一行商品明细
 */
public class OrderDetailsEntity {
    //货位
    private String shelf;
    private String pfullname;
    private String usercode;
    private String standard;
    private String fullbarcode;
    /**
     * A double, so fractional quantities are kept.
     */
    private double qty;

    public String getShelf() {
        return shelf;
    }

    public String getPfullname() {
        return pfullname;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getStandard() {
        return standard;
    }

    public String getFullbarcode() {
        return fullbarcode;
    }

    public double getQty() {
        return qty;
    }
}
