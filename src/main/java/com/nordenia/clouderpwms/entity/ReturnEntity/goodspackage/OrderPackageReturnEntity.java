/*
 * Carries an order being packed: its numbers, packing status, lock flag, customer, shop and
 * freight fields, and the open lines in unencasedetails. getTotalQty and getHadPutQty each walk
 * that one list and add up a single OrderDetail quantity. Because they read the lines on every
 * call, they follow changes to the lines without being told. Both treat a null list as empty and
 * return 0.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage;

import java.util.List;

/**
 * An order to pack (getallencaseinfo): its open lines and the box it is being packed into.
 * encasestatus 2 means the order is fully packed.
 */
public class OrderPackageReturnEntity {
    private String orderNum;
    private String vchcode;
    private String tradeid;
    private String encasenumber;
    /**
     * An int, so 0 when never set; the class comment gives 2 the meaning of fully packed.
     */
    private int encasestatus;
    private boolean islocked;
    private String btypename;
    private String eshopname;
    private String customershopaccount;
    private String freightbillno;
    private String freightname;
    /**
     * Null until set; the setter stores the given list itself, and both totals below read it on
     * every call.
     */
    private List<OrderDetail> unencasedetails;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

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

    public String getEncasenumber() {
        return encasenumber;
    }

    public void setEncasenumber(String encasenumber) {
        this.encasenumber = encasenumber;
    }

    public int getEncasestatus() {
        return encasestatus;
    }

    public void setEncasestatus(int encasestatus) {
        this.encasestatus = encasestatus;
    }

    public boolean isIslocked() {
        return islocked;
    }

    public void setIslocked(boolean islocked) {
        this.islocked = islocked;
    }

    public String getBtypename() {
        return btypename;
    }

    public void setBtypename(String btypename) {
        this.btypename = btypename;
    }

    public String getEshopname() {
        return eshopname;
    }

    public void setEshopname(String eshopname) {
        this.eshopname = eshopname;
    }

    public String getCustomershopaccount() {
        return customershopaccount;
    }

    public void setCustomershopaccount(String customershopaccount) {
        this.customershopaccount = customershopaccount;
    }

    public String getFreightbillno() {
        return freightbillno;
    }

    public void setFreightbillno(String freightbillno) {
        this.freightbillno = freightbillno;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public List<OrderDetail> getUnencasedetails() {
        return unencasedetails;
    }

    public void setUnencasedetails(List<OrderDetail> unencasedetails) {
        this.unencasedetails = unencasedetails;
    }

    /**
     * Quantity still to pack over all lines.
     */
    public double getTotalQty() {
        // Starts at 0, so an order with no lines reports 0.
        double total = 0;
        // A null list is skipped, because iterating it would throw NullPointerException.
        if (unencasedetails != null) {
            for (OrderDetail detail : unencasedetails) {
                // Uses unencaseqty, the whole open amount, not getSurplus, so scanning into the
                // box does not lower this total. Example: lines with 3 and 2.5 give 5.5.
                total += detail.getUnencaseqty();
            }
        }
        return total;
    }

    /**
     * Quantity scanned into the current box over all lines.
     */
    public double getHadPutQty() {
        // Starts at 0, so an order with no lines reports 0.
        double put = 0;
        if (unencasedetails != null) {
            for (OrderDetail detail : unencasedetails) {
                // Example: actualQty 2 and 1 give 3. Compared with getTotalQty, this shows how
                // much of the open quantity the current box covers.
                put += detail.getActualQty();
            }
        }
        return put;
    }
}
