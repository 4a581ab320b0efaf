/*
 * Holds one goods item on the current shelf during a transfer take-down. It carries the shelf id
 * and name, barcode, title, image URL, sku id and base sku id, the moved and movable quantities,
 * two property names, a goods code and a spec text. Every field starts null or 0 and is changed
 * only through its setter.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 移货下架时当前货位上的商品：已移数量 mMoved 与可移数量 mMovable
 */
public class TransferShelfGoodInfoEntity {

    private String mShelfid;
    private String mShelfname;
    private String mBarcode;
    private String mGoodTitle;
    private String mGoodUrl;
    /**
     * mSkuid and mBaseSkuid are kept separately, so an item's own sku and its base sku may differ.
     * Neither is checked against the other here.
     */
    private String mSkuid;
    private String mBaseSkuid;
    /**
     * mMoved and mMovable are doubles, so part units such as 0.5 are kept. Neither setter checks
     * one quantity against the other.
     */
    private double mMoved;
    private double mMovable;
    /**
     * propname1, propname2, ptypecode and standard are plain display strings and start null.
     */
    private String propname1;
    private String propname2;
    private String ptypecode;
    private String standard;

    /**
     * Accessors keep the m prefix, as getmShelfid and setmShelfid, so code that looks up getters
     * by name must use these exact forms.
     */
    public String getmShelfid() {
        return mShelfid;
    }

    public void setmShelfid(String mShelfid) {
        this.mShelfid = mShelfid;
    }

    public String getmShelfname() {
        return mShelfname;
    }

    public void setmShelfname(String mShelfname) {
        this.mShelfname = mShelfname;
    }

    public String getmBarcode() {
        return mBarcode;
    }

    public void setmBarcode(String mBarcode) {
        this.mBarcode = mBarcode;
    }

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

    public String getmSkuid() {
        return mSkuid;
    }

    public void setmSkuid(String mSkuid) {
        this.mSkuid = mSkuid;
    }

    public String getmBaseSkuid() {
        return mBaseSkuid;
    }

    public void setmBaseSkuid(String mBaseSkuid) {
        this.mBaseSkuid = mBaseSkuid;
    }

    public double getmMoved() {
        return mMoved;
    }

    public void setmMoved(double mMoved) {
        this.mMoved = mMoved;
    }

    public double getmMovable() {
        return mMovable;
    }

    public void setmMovable(double mMovable) {
        this.mMovable = mMovable;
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

    public String getPtypecode() {
        return ptypecode;
    }

    public void setPtypecode(String ptypecode) {
        this.ptypecode = ptypecode;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
