/*
 * Pairs a shelf id with the quantity put away on that shelf. The quantity is a double, so part
 * units such as 0.5 are kept.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 移货上架时商品在一个货位上的上架数量
 */
public class TransferUpShelfEntivity {

    private String shelfid;
    /**
     * onShelfCount is 0 until set, and it is not checked for negative values.
     */
    private double onShelfCount;

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public double getOnShelfCount() {
        return onShelfCount;
    }

    public void setOnShelfCount(double onShelfCount) {
        this.onShelfCount = onShelfCount;
    }
}
