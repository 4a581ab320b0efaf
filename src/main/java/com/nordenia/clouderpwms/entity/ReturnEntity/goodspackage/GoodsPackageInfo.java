/*
 * Describes one packed box of an order: its IDs and numbers, box type name, print status, creation
 * time, customer, freight and shop names, and the goods it holds as OrderDetail entries. All
 * fields are private behind plain getters and setters, so each value is stored and read back as
 * is. The selected flag sits beside the server data, so a single object serves both as a reply
 * item and as a checkable list row.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage;

import java.util.List;

/**
 * One box of an order with its goods; printstatus 1 means its packing list was printed.
 * selected is the list's check state.
 */
public class GoodsPackageInfo {
    private String id;
    private String encasenumber;
    private String encasetetypename;
    private String tradeid;
    private String vchcode;
    /**
     * An int, so it is 0 when never set, which does not match the printed value 1.
     */
    private int printstatus;
    /**
     * Kept as the text supplied; no date parsing is done here.
     */
    private String createtime;
    private String indexno;
    private String btypename;
    private String freightname;
    private String eshopname;
    private String customerShopAccount;
    /**
     * For each OrderDetail here, encaseqty is what this box holds of that line. The field is null
     * until set, and the setter stores the given list itself.
     */
    private List<OrderDetail> details;
    /**
     * Defaults to false, so a newly built box starts unchecked.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncasenumber() {
        return encasenumber;
    }

    public void setEncasenumber(String encasenumber) {
        this.encasenumber = encasenumber;
    }

    public String getEncasetetypename() {
        return encasetetypename;
    }

    public void setEncasetetypename(String encasetetypename) {
        this.encasetetypename = encasetetypename;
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

    public int getPrintstatus() {
        return printstatus;
    }

    public void setPrintstatus(int printstatus) {
        this.printstatus = printstatus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIndexno() {
        return indexno;
    }

    public void setIndexno(String indexno) {
        this.indexno = indexno;
    }

    public String getBtypename() {
        return btypename;
    }

    public void setBtypename(String btypename) {
        this.btypename = btypename;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getEshopname() {
        return eshopname;
    }

    public void setEshopname(String eshopname) {
        this.eshopname = eshopname;
    }

    public String getCustomerShopAccount() {
        return customerShopAccount;
    }

    public void setCustomerShopAccount(String customerShopAccount) {
        this.customerShopAccount = customerShopAccount;
    }

    public List<OrderDetail> getDetails() {
        return details;
    }

    public void setDetails(List<OrderDetail> details) {
        this.details = details;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
