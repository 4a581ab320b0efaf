/*
 * Holds one batch row of a goods item on a shelf, adding shelf, SKU, unit, shelf-life, reserve and
 * ordering data to the inherited batch fields. Instances are compared by batch identity rather
 * than by shelf or SKU, and can be copied through clone so a page can keep an original list apart
 * from an edited one.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;

public class PTypeBatchEntity extends BaseBatchInfoEntity implements Cloneable {
    private boolean canInput;//根据是否有商品批次临期分为不可修改和可修改批次
    private String skuID;//商品id
    private String unitSkuID;
    private String shelfID; //货架id
    private int protectdays;//保质期

    private double replenishTaskReserveQty;//补货任务预留库存

    /**
     * Package-private, so classes in this package can read and write it directly as well as
     * through its getter and setter.
     */
    double hadPutQty;

    private String detailid;

    private int orderfield;//批次顺序

    public boolean getCanInput() {
        return canInput;
    }

    public void setCanInput(boolean canInput) {
        this.canInput = canInput;
    }

    public double getReplenishTaskReserveQty() {
        return replenishTaskReserveQty;
    }

    public void setReplenishTaskReserveQty(double replenishTaskReserveQty) {
        this.replenishTaskReserveQty = replenishTaskReserveQty;
    }

    public String getShelfID() {
        return shelfID;
    }

    public void setShelfID(String shelfID) {
        this.shelfID = shelfID;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public String getUnitSkuID() {
        return unitSkuID;
    }

    public void setUnitSkuID(String unitSkuID) {
        this.unitSkuID = unitSkuID;
    }

    public int getProtectdays() {
        return protectdays;
    }

    public double getHadPutQty() {
        return hadPutQty;
    }

    public void setHadPutQty(double hadPutQty) {
        this.hadPutQty = hadPutQty;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public int getOrderfield() {
        return orderfield;
    }

    public void setOrderfield(int orderfield) {
        this.orderfield = orderfield;
    }

    /**
     * Two rows with equal batch number, production date and expiration date are equal even when
     * shelfID, skuID or quantities differ; those three base fields must be non-null on this object
     * or the call throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PTypeBatchEntity) {
            PTypeBatchEntity other = (PTypeBatchEntity) obj;
            return super.getBatchNo().equals(other.getBatchNo()) && super.getProduceDate().equals(other.getProduceDate()) && super.getExpirationDate().equals(other.getExpirationDate());
        } else {
            // For any other type the decision falls back to the base class's equals.
            return super.equals(obj);
        }
    }

    /**
     * Produces a field-by-field shallow copy through Object.clone; referenced objects such as
     * strings are shared, not duplicated.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PTypeBatchEntity copy = null;
        try {
            copy = (PTypeBatchEntity) super.clone();
        } catch (Exception e) {
        }
        return copy;
    }
}
