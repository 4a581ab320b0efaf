/*
 * Holds one self-check order row: order number, weight, voucher code and freight type id, each
 * with a plain getter and setter.
 */
package com.nordenia.clouderpwms.entity;

public class SelfCheckOrderEntity {
    private String mOrderNum;
    /**
     * Weight is stored as a double with no unit fixed here, and the setter keeps it unchanged.
     */
    private double mWeight;
    private String vchcode;
    private String freightbtypeid;


    public String getmOrderNum() {
        return mOrderNum;
    }

    public void setmOrderNum(String mOrderNum) {
        this.mOrderNum = mOrderNum;
    }

    public double getmWeight() {
        return mWeight;
    }

    public void setmWeight(double mWeight) {
        this.mWeight = mWeight;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getFreightbtypeid() {
        return freightbtypeid;
    }

    public void setFreightbtypeid(String  freightbtypeid) {
        this.freightbtypeid = freightbtypeid;
    }


}
