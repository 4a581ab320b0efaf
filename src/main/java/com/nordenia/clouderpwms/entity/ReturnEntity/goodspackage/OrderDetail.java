/*
 * Extends the base goods line with packing quantities, barcode and picture, line and box IDs,
 * serial numbers, batches and an order tag. getSurplus derives what remains to pack from
 * unencaseqty and actualQty. OrderPackageReturnEntity adds up these same two fields across an
 * order's lines. clone makes the superclass clone public; if that is Object.clone, the copy is
 * shallow, so lists such as snnoList and batchEntities are shared between the copy and the
 * original.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/**
 * One goods line of an order or a box. unencaseqty is what is still to pack, encaseqty what a box
 * holds, actualQty what is scanned into the current box.
 */
public class OrderDetail extends BaseSkuDetailEntity implements Cloneable {
    private String fullbarcode;
    private String picurl;
    private String detailid;
    private String encaseid;
    /**
     * Null until set; the setter stores the given list itself.
     */
    private List<SerialNumber> snnoList;
    private double unencaseqty;
    private double encaseqty;
    private double actualQty;
    /**
     * Separate from actualQty and not used by getSurplus.
     */
    private double hadPutQty;
    /**
     * Null until set; shared with any clone made by a shallow copy.
     */
    private List<PTypeBatchEntity> batchEntities;
    /**
     * An int, 0 until set.
     */
    private int ordertag;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getFullbarcode() {
        return fullbarcode;
    }

    public void setFullbarcode(String fullbarcode) {
        this.fullbarcode = fullbarcode;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public String getEncaseid() {
        return encaseid;
    }

    public void setEncaseid(String encaseid) {
        this.encaseid = encaseid;
    }

    public List<SerialNumber> getSnnoList() {
        return snnoList;
    }

    public void setSnnoList(List<SerialNumber> snnoList) {
        this.snnoList = snnoList;
    }

    public double getUnencaseqty() {
        return unencaseqty;
    }

    public void setUnencaseqty(double unencaseqty) {
        this.unencaseqty = unencaseqty;
    }

    public double getEncaseqty() {
        return encaseqty;
    }

    public void setEncaseqty(double encaseqty) {
        this.encaseqty = encaseqty;
    }

    public double getActualQty() {
        return actualQty;
    }

    public void setActualQty(double actualQty) {
        this.actualQty = actualQty;
    }

    public double getHadPutQty() {
        return hadPutQty;
    }

    public void setHadPutQty(double hadPutQty) {
        this.hadPutQty = hadPutQty;
    }

    public List<PTypeBatchEntity> getBatchEntities() {
        return batchEntities;
    }

    public void setBatchEntities(List<PTypeBatchEntity> batchEntities) {
        this.batchEntities = batchEntities;
    }

    public int getOrdertag() {
        return ordertag;
    }

    public void setOrdertag(int ordertag) {
        this.ordertag = ordertag;
    }

    /**
     * What is still to pack after the current box.
     */
    public double getSurplus() {
        // Example: unencaseqty 5 and actualQty 2 give 3 left. If actualQty is above unencaseqty,
        // the result is negative.
        return unencaseqty - actualQty;
    }
}
