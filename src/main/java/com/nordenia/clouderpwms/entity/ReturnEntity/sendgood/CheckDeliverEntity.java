/*
 * Holds one freight bill row for the check-out screen: freight number, freight company id and
 * name, trade id, vchcode, an entered weight, a lock flag, a goods weight and a refund status.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

/**
 * A freight bill accepted on the check-out screen, with the code it was scanned under.
 */
public class CheckDeliverEntity {
    private String freightno;
    private String freightbtypeid;
    private String freightname;
    private String tradeid;
    private String vchcode;
    /**
     * inputweight is a double and ptypeweight is an int, so the two weights are stored in
     * different types. Neither has a getter in this class, so they are only written, through
     * setInputweight and setPtypeweight.
     */
    private double inputweight;
    /**
     * islocked starts false and is read through getIslocked, not isIslocked.
     */
    private boolean islocked;
    private int ptypeweight;
    /**
     * refundstatus is an int code with no range check here, and it is 0 until set.
     */
    private int refundstatus;

    public String getFreightno() {
        return freightno;
    }

    public void setFreightno(String freightno) {
        this.freightno = freightno;
    }

    public String getFreightbtypeid() {
        return freightbtypeid;
    }

    public void setFreightbtypeid(String freightbtypeid) {
        this.freightbtypeid = freightbtypeid;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public void setInputweight(double inputweight) {
        this.inputweight = inputweight;
    }

    public boolean getIslocked() {
        return islocked;
    }

    public void setIslocked(boolean islocked) {
        this.islocked = islocked;
    }

    public void setPtypeweight(int ptypeweight) {
        this.ptypeweight = ptypeweight;
    }

    public int getRefundstatus() {
        return refundstatus;
    }

    public void setRefundstatus(int refundstatus) {
        this.refundstatus = refundstatus;
    }
}
