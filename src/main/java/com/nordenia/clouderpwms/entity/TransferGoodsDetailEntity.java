/*
 * Describes one product in a tray transfer, with its title, image URL, barcode, shelf name and id,
 * moved quantity, SKU and base-unit SKU ids, property names, specification and code. It also holds
 * the list of shelves the product is put away on. The picked quantity is derived from that shelf
 * list, while every other field is a plain stored value.
 */
package com.nordenia.clouderpwms.entity;

import java.util.ArrayList;
import java.util.List;

public class TransferGoodsDetailEntity {
    private String mGoodTitle;
    private String mGoodUrl;
    private String mBarcode;
    private String mShelf;
    /**
     * The moved quantity is stored on its own and is not tied to the picked total derived from
     * shelflist.
     */
    private double mMoved;
    private String mSkuid;
    private String propname1;
    private String propname2;
    private String standard;
    private String ptypecode;
    private double picked;
    private String containid;
    private String mShelfid;
    private String mBaseunitSkuid;

    /*托盘中上架商品的货位信息*/
    private List<TransferUpShelfEntivity> shelflist = new ArrayList<>();

    public String getmGoodTitle() {
        return mGoodTitle;
    }

    public void setmGoodTitle(String mGoodTitle) {
        this.mGoodTitle = mGoodTitle;
    }

    public String getmGoodUrl() {
        return mGoodUrl;
    }

    public void setmGoodUrl(String mGoodUrl) {
        this.mGoodUrl = mGoodUrl;
    }

    public String getmBarcode() {
        return mBarcode;
    }

    public void setmBarcode(String mBarcode) {
        this.mBarcode = mBarcode;
    }

    public String getmShelf() {
        return mShelf;
    }

    public void setmShelf(String mShelf) {
        this.mShelf = mShelf;
    }

    public double getmMoved() {
        return mMoved;
    }

    public void setmMoved(double mMoved) {
        this.mMoved = mMoved;
    }

    public String getmShelfid() {
        return mShelfid;
    }

    public void setmShelfid(String mShelfid) {
        this.mShelfid = mShelfid;
    }

    public String getmBaseunitSkuid() {
        return mBaseunitSkuid;
    }

    public void setmBaseunitSkuid(String mBaseunitSkuid) {
        this.mBaseunitSkuid = mBaseunitSkuid;
    }

    public String getmSkuid() {
        return mSkuid;
    }

    public void setmSkuid(String mSkuid) {
        this.mSkuid = mSkuid;
    }

    public String getPropname1() {
        return propname1;
    }

    public void setPropname1(String propname1) {
        this.propname1 = propname1;
    }

    public String getPropname2() {
        return propname2;
    }

    public void setPropname2(String propname2) {
        this.propname2 = propname2;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPtypecode() {
        return ptypecode;
    }

    public void setPtypecode(String ptypecode) {
        this.ptypecode = ptypecode;
    }

    /**
     * Rebuilds picked on every call by summing getOnShelfCount over shelflist, so a value given to
     * setPicked is overwritten on the next read. For example, shelves holding 2.5 and 4 give 6.5.
     */
    public double getPicked() {
        // shelflist starts as an empty ArrayList, so it is null only after setShelflist(null), and
        // then the result is 0.0.
        if (shelflist == null) {
            picked = 0.0;
        } else {
            picked = 0.0;
            for (TransferUpShelfEntivity upShelfEntivity : shelflist) {
                picked += upShelfEntivity.getOnShelfCount();
            }
        }
        return picked;
    }

    /**
     * The stored value lasts only until the next getPicked call, which recomputes the field.
     */
    public void setPicked(double picked) {
        this.picked = picked;
    }

    public String getContainid() {
        return containid;
    }

    public void setContainid(String containid) {
        this.containid = containid;
    }

    /**
     * Returns the live list, so entries added through it change what getPicked sums.
     */
    public List<TransferUpShelfEntivity> getShelflist() {
        return shelflist;
    }

    /**
     * Accepts null, in which case getPicked treats the product as having nothing put away.
     */
    public void setShelflist(List<TransferUpShelfEntivity> shelflist) {
        this.shelflist = shelflist;
    }
}
