/*
 * Describes one batch row in the list of stock to prepare, with its dates, quantity, picked count
 * and remaining count. equals treats two rows as the same batch when the batch number and both
 * dates match, so list lookups such as contains or indexOf find a batch whatever its quantities.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

/**
 * Describe:需要备货情况列表entity
 */

public class CellBatchListEntity {

    //批次编号
    public String batchno;
    //    生产日期
    public String producedate;
    //    有效日期
    public String expirationdate;
    //    数量
    public double qty;
    //    已拣数量
    public double picked;
    //    剩余数量
    public double celloffcount;
    //是否是原批次
    private boolean isOrignalBatch ;

    public String getBatchno() {
        return batchno == null ? "" : batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getProducedate() {
        return producedate == null ? "" : producedate;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public String getExpirationdate() {
        return expirationdate == null ? "" : expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPicked() {
        return picked;
    }

    public void setPicked(double picked) {
        this.picked = picked;
    }

    public double getCelloffcount() {
        return celloffcount;
    }

    public void setCelloffcount(double celloffcount) {
        this.celloffcount = celloffcount;
    }

    /**
     * The original-batch flag defaults to false and is ignored by equals.
     */
    public boolean isOrignalBatch() {
        return isOrignalBatch;
    }

    public void setOrignalBatch(boolean orignalBatch) {
        isOrignalBatch = orignalBatch;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CellBatchListEntity) {
            CellBatchListEntity cell = (CellBatchListEntity) obj;

            // The null-safe getters let a null field match an empty one. For example, two rows
            // with batchno A1 and no dates are equal even if one has qty 5 and the other qty 2.
            return this.getBatchno().equals(cell.getBatchno()) && this.getProducedate().equals(cell.getProducedate()) && this.getExpirationdate().equals(cell.getExpirationdate());
        } else
            return super.equals(obj);
    }
}
