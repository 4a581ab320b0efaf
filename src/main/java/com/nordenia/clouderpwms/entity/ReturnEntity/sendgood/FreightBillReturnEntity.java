/*
 * Carries freight bill details for one trade: carrier code, name and id, a product weight, an
 * entered weight, a refund status, a lock flag and a voucher code. The fields are public, and the
 * accessors pass values straight through without checks.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

public class FreightBillReturnEntity {

    public String tradeid;
    public String freightcode;// 快递编码
    public String freightname;
    public String freightbtypeid;
    /**
     * Held as a whole number, while the entered weight in inputweight keeps a fractional part.
     */
    public int ptypeweight;
    public double inputweight;
    public int refundstatus;
    public boolean islocked;
    public String vchcode;

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getFreightbtypeid() {
        return freightbtypeid;
    }

    public void setFreightbtypeid(String freightbtypeid) {
        this.freightbtypeid = freightbtypeid;
    }

    public int getPtypeweight() {
        return ptypeweight;
    }

    public void setPtypeweight(int ptypeweight) {
        this.ptypeweight = ptypeweight;
    }

    public double getInputweight() {
        return inputweight;
    }

    /**
     * Overload for whole-number input: the int widens to double, so 2 is stored as 2.0. A literal
     * such as 2.5 picks the double overload below instead.
     */
    public void setInputweight(int inputweight) {
        this.inputweight = inputweight;
    }

    public void setInputweight(double inputweight) {
        this.inputweight = inputweight;
    }

    public int getRefundstatus() {
        return refundstatus;
    }

    public void setRefundstatus(int refundstatus) {
        this.refundstatus = refundstatus;
    }

    public boolean getIslocked() {
        return islocked;
    }

    public void setIslocked(boolean islocked) {
        this.islocked = islocked;
    }

    public String getFreightcode() {
        return freightcode;
    }

    public void setFreightcode(String freightcode) {
        this.freightcode = freightcode;
    }
}
