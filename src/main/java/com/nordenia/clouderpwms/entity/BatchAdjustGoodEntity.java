/*
 * Read-only batch row: the four private fields have getters but no setters or constructor, so they
 * keep null or 0.0 unless filled reflectively.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 批次调整列表中的一个批次
 */
public class BatchAdjustGoodEntity {
    private String batchno;
    private double bathccount;
    private String productdate;
    private String enddate;

    public String getBatchno() {
        return batchno;
    }

    public double getBathccount() {
        return bathccount;
    }

    public String getProductdate() {
        return productdate;
    }

    public String getEnddate() {
        return enddate;
    }
}
