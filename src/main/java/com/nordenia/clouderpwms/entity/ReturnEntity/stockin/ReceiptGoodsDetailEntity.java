/*
 * Describes one line of a receipt bill on top of the inherited SKU fields, adding received
 * quantities, serial numbers, batches and a unit rate. getSurplus derives the open quantity from
 * the inherited getQty() minus actualqty and totalReceived and caches it in surplus.
 * getTotalBatchQty sums the batch list, and clone produces a copy. ReceipBillDetailEntity sums
 * totalReceived across these rows.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/**
 * 收货单明细实体
 */
public class ReceiptGoodsDetailEntity extends BaseSkuDetailEntity implements Cloneable {
    public double actualqty;//已收数量
    /**
     * acutalReceived starts at 0 and is kept apart from totalReceived; getSurplus reads only
     * totalReceived.
     */
    public double acutalReceived=0;//实收数量
    public double totalReceived;//实收数量
    private String vchcode;// 单据ID
    private int sNEnabled; //是否有序列号
    private List<SerialNumber> serialNOs; //序列号集合
    private List<Batch> batchNos; //批号集合
    public int ordertag;
    public double unitrate;//换算率
    private String dlyorder; //出库库单号

    /**
     * Only a cache: getSurplus overwrites it on every call and there is no setter.
     */
    private double surplus = 0;//未清量

    public int getOrdertag() {
        return ordertag;
    }

    public void setOrdertag(int ordertag) {
        this.ordertag = ordertag;
    }

    public double getUnitrate() {
        return unitrate;
    }

    public void setUnitrate(double unitrate) {
        this.unitrate = unitrate;
    }

    public double getActualqty() {
        return actualqty;
    }

    public void setActualqty(double actualqty) {
        this.actualqty = actualqty;
    }

    public double getAcutalReceived() {
        return acutalReceived;
    }

    public void setAcutalReceived(double acutalReceived) {
        this.acutalReceived = acutalReceived;
    }

    public double getTotalReceived() {
        return totalReceived;
    }

    public void setTotalReceived(double totalReceived) {
        this.totalReceived = totalReceived;
    }


    public int getsNEnabled() {
        // JSON "sNEnabled" lands in the inherited SNEnabled (fastjson gives both setters that name).
        return sNEnabled > 0 ? sNEnabled : getSNEnabled();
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

    public List<Batch> getBatchNos() {
        return batchNos;
    }

    public void setBatchNos(List<Batch> batchNos) {
        this.batchNos = batchNos;
    }

    public String getDlyorder() {
        return dlyorder;
    }

    public void setDlyorder(String dlyorder) {
        this.dlyorder = dlyorder;
    }

    /**
     * 修改某个基于当前报检数量可发的总数
     */
    double hadputQty;

    public double getHadputQty() {
        return hadputQty;
    }

    public void setHadputQty(double hadputQty) {
        this.hadputQty = hadputQty;
    }

    private String fullBarcode;//条码类型

    public String getFullBarcode() {
        return fullBarcode;
    }

    public void setFullBarcode(String fullBarcode) {
        this.fullBarcode = fullBarcode;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    /**
     * A null batch list counts as 0; otherwise each Batch.getQty() is added into an int.
     */
    public int getTotalBatchQty() {
        if (batchNos == null) {
            return 0;
        }
        int qty = 0;
        for (Batch batch : batchNos) {
            qty += batch.getQty();
        }
        return qty;
    }

    /**
     * With totalReceived at 0 the result is getQty() - actualqty without clamping, e.g. qty 10 and
     * actualqty 4 give 6, and actualqty 12 gives -2. Otherwise totalReceived is also subtracted
     * and negatives become 0: qty 10, actualqty 4, totalReceived 3 gives 3; totalReceived 8 gives
     * 0.
     */
    public double getSurplus() {
        if (totalReceived == 0) {
            surplus = getQty() - actualqty;
        } else {
            if ((getQty() - actualqty - totalReceived) < 0) {
                surplus = 0;
            } else {
                surplus = getQty() - actualqty - totalReceived;
            }

        }
        return surplus;
    }

    /**
     * Any exception from super.clone is caught and leaves copy null, so callers receive null
     * rather than an exception when the copy fails.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ReceiptGoodsDetailEntity copy = null;
        try {
            copy = (ReceiptGoodsDetailEntity) super.clone();

        } catch (Exception e) {
        }
        return copy;

    }
}
