/*
 * Models one product on the return put-away screen. It extends BaseSkuDetailEntity with its shelf
 * storage entries, a batch list and a put-away total derived from those entries.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/*退货上架页面-商品列表*/
public class ReturnShelfGoodEntity extends BaseSkuDetailEntity {
    /*
     * 已上架数量
     * */
    private long putqty;
    /*商品的上架信息对应的货位信息*/
    private List<GoodsStorage> shelfs;
    private List<CellBatchListEntity> batchlist;

    public List<GoodsStorage> getShelfs() {
        return shelfs;
    }

    public void setShelfs(List<GoodsStorage> shelfs) {
        this.shelfs = shelfs;
    }

    /**
     * Recomputes putqty on every call as the sum of getHadPutQty over the shelf entries,
     * overwriting any value given to setPutqty. For example, entries with 3 and 5 give 8, and a
     * null list gives 0.
     */
    public long getPutqty() {
        // Reset before summing so that repeated calls do not add onto the previous total.
        putqty = 0;
        if (shelfs == null) {
            return putqty;
        }

        for (GoodsStorage shelf : shelfs) {
            putqty += shelf.getHadPutQty();
        }

        return putqty;
    }

    public void setPutqty(long putqty) {
        this.putqty = putqty;
    }

    public List<CellBatchListEntity> getBatchlist() {
        return batchlist;
    }

    public void setBatchlist(List<CellBatchListEntity> batchlist) {
        this.batchlist = batchlist;
    }

}
