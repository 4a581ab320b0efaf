/*
 * One line of a shelf goods transfer. It names the item and its unit, the quantity, the batch
 * number, the produce and expiration dates with the protect days, and the shelves the goods leave
 * and enter. Every field has a getter and a setter and no checks, so values reach the request
 * exactly as set.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean;

/**
 * 货位商品转移明细
 */
public class ShelfSkuTransferRequestItemEntity {
    /**
     * skuid names the item, and unitskuid names the unit in which assqty is counted.
     */
    private String skuid;
    private String unitskuid;
    // 数量
    private double assqty;
    private String batchno;
    /**
     * The dates are kept as plain strings, and nothing here parses or checks their format.
     */
    private String producedate;
    private String expirationdate;
    private int protectdays;
    // 下架货位
    private String downshelfid;
    // 上架货位
    private String onshelfid;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public double getAssqty() {
        return assqty;
    }

    public void setAssqty(double assqty) {
        this.assqty = assqty;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getProducedate() {
        return producedate;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public int getProtectdays() {
        return protectdays;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    public String getDownshelfid() {
        return downshelfid;
    }

    public void setDownshelfid(String downshelfid) {
        this.downshelfid = downshelfid;
    }

    public String getOnshelfid() {
        return onshelfid;
    }

    public void setOnshelfid(String onshelfid) {
        this.onshelfid = onshelfid;
    }
}
