/*
 * Holds one pick order's figures for one SKU: the planned quantity, the picked quantity, a
 * deviation figure, and two batch lists, one current and one original. Equality uses only the pick
 * order number and the SKU id, so a list of these can be searched for an existing order-and-SKU
 * entry.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;

import java.util.List;

public class OrderIndexSkuQtyEntity {
    //拣货单下该商品的拣货数量
    public double picked;


    //拣货单号
    public  String OrderIndex;
    //这个拣货单下该商品的数量
    public double qty;
    //这个拣货单下商品的批次和质量
    public List<CellBatchListEntity> batchlist;
    //商品id
    public String skuid;
    //源拣货批次
    public List<CellBatchListEntity> originalbatchlist;
    //偏差数量
    public double offCount;


    public double getPicked() {
        return picked;
    }

    public void setPicked(double picked) {
        this.picked = picked;
    }


    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public List<CellBatchListEntity> getBatchlist() {
        return batchlist;
    }

    public void setBatchlist(List<CellBatchListEntity> batchlist) {
        this.batchlist = batchlist;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public List<CellBatchListEntity> getOriginalbatchlist() {
        return originalbatchlist;
    }

    public void setOriginalbatchlist(List<CellBatchListEntity> originalbatchlist) {
        this.originalbatchlist = originalbatchlist;
    }

    public double getOffCount() {
        return offCount;
    }

    public void setOffCount(double offCount) {
        this.offCount = offCount;
    }

    @Override
    public boolean equals(Object o) {
        // Only OrderIndex and skuid decide equality; quantities and batch lists are ignored, so
        // List.contains or indexOf finds an entry with the same order and SKU even when its counts
        // differ. This object's OrderIndex and skuid must be non-null, or the call throws
        // NullPointerException.
        if (o instanceof OrderIndexSkuQtyEntity) {
            OrderIndexSkuQtyEntity question = (OrderIndexSkuQtyEntity) o;
            return this.OrderIndex.equals(question.OrderIndex)
                    && this.skuid.equals(question.getSkuid());
        } else {
            // For null or any other type this falls through to Object's identity check, which
            // returns false.
            return super.equals(o);
        }
    }
}
