/*
 * Pairs a unit name with its conversion rate, held as a double so the rate need not be a whole
 * number.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

/**
 * 商品单位：单位名称与换算率
 */
public class PTypeUnitItemEntity {

    private String uname;
    /**
     * urate is 0 until setUrate is called.
     */
    private double urate;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public double getUrate() {
        return urate;
    }

    public void setUrate(double urate) {
        this.urate = urate;
    }
}
