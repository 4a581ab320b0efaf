/*
 * Holds one goods line being received: product and SKU ids, quantity, shelf-life days, upstream
 * bill ids, batches and serial numbers. Apart from getBatchsQty, which totals the batch list, and
 * clone, every method is a plain accessor, so no field is derived from another. The pairs that
 * differ only in case, unitSKUID and unitSkuId, and onshelfid and onShelfID, are separate fields
 * with separate accessors, and writing one leaves the other unchanged.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;

import java.util.List;

/**
 * 收货商品信息实体类
 */
public class ReceiptGoodsEntity implements Cloneable {

    /**
     * ptypeid, skuid and qty are public, so they can be set directly as well as through their
     * setters.
     */
    public String ptypeid;//商品ID
    public String skuid;//标准skuid
    private String unitSKUID;//商品单位标准ID
    private String unitSkuId;//商品单位ID
    private String baseUnitSkuID;
    public double qty;//收货数量
    /**
     * assQty is independent of qty; neither setter updates the other.
     */
    private double assQty;//数量-（考虑组装拆卸）
    private int protectday;//保质期(天)
    private String detailid;//上游单据detailid
    private String vchcode;//上游单据vchcode
    private List<Batch> batchNos; //批号集合
    private List<SerialNumber> serialNOs; //序列号集合
    /**
     * Unlike ReceiptGoodsDetailEntity, getsNEnabled here returns this field alone, with no
     * fallback to another field.
     */
    private int sNEnabled; //是否有序列号
    private String onshelfid;

    private String onShelfID;//上架任务单ID
    /**
     * The accessors keep the spelling shuoldReceiveQty, so any name-based mapping must use that
     * spelling.
     */
    private double shuoldReceiveQty;//普通收货配货数量

    public String getBaseUnitSkuID() {
        return baseUnitSkuID;
    }

    public void setBaseUnitSkuID(String baseUnitSkuID) {
        this.baseUnitSkuID = baseUnitSkuID;
    }

    public String getOnShelfID() {
        return onShelfID;
    }

    public void setOnShelfID(String onShelfID) {
        this.onShelfID = onShelfID;
    }

    public String getUnitSKUID() {
        return unitSKUID;
    }

    public void setUnitSKUID(String unitSKUID) {
        this.unitSKUID = unitSKUID;
    }

    public double getAssQty() {
        return assQty;
    }

    public void setAssQty(double assQty) {
        this.assQty = assQty;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }


    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public int getsNEnabled() {
        return sNEnabled;
    }

    public void setsNEnabled(int sNEnabled) {
        this.sNEnabled = sNEnabled;
    }

    public List<SerialNumber> getSerialNOs() {
        return serialNOs;
    }

    public void setSerialNOs(List<SerialNumber> serialNOs) {
        this.serialNOs = serialNOs;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public int getProtectday() {
        return protectday;
    }

    public void setProtectday(int protectday) {
        this.protectday = protectday;
    }

    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public List<Batch> getBatchNos() {
        return batchNos;
    }

    public void setBatchNos(List<Batch> batchNos) {
        this.batchNos = batchNos;
    }

    public double getShuoldReceiveQty() {
        return shuoldReceiveQty;
    }

    public void setShuoldReceiveQty(double shuoldReceiveQty) {
        this.shuoldReceiveQty = shuoldReceiveQty;
    }

    public String getOnshelfid() {
        return onshelfid;
    }

    public void setOnshelfid(String onshelfid) {
        this.onshelfid = onshelfid;
    }

    public String getUnitSkuId() {
        return unitSkuId;
    }

    public void setUnitSkuId(String unitSkuId) {
        this.unitSkuId = unitSkuId;
    }

    /**
     * Returns 0 when batchNos is null; otherwise adds each Batch.getQty() into an int count.
     */
    public int getBatchsQty() {
        if (batchNos == null) {
            return 0;
        }
        int count = 0;
        for (Batch batch : batchNos) {
            count += batch.getQty();
        }
        return count;
    }

    /**
     * The class implements Cloneable and extends Object directly, so super.clone is Object.clone:
     * it does not throw here and copies fields shallowly, so the copy shares the batchNos and
     * serialNOs lists with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ReceiptGoodsEntity copy = null;
        copy = (ReceiptGoodsEntity) super.clone();
        return copy;

    }
}
