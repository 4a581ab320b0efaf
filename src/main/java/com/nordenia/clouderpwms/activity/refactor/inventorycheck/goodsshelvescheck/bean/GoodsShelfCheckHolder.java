/*
 * Holds the draft of a goods stock check: the goods being counted and the GoodsStorage records
 * listed for it. It is a plain bean; both fields stay null until they are set, and the setter
 * keeps the list reference it is given.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;

import java.util.List;

/**
 * 商品盘点的草稿数据：当前商品与其货位列表
 */
public class GoodsShelfCheckHolder {

    private GoodsItemEntity mCurrentGoods;
    private List<GoodsStorage> dataList;

    public GoodsItemEntity getmCurrentGoods() {
        return mCurrentGoods;
    }

    public void setmCurrentGoods(GoodsItemEntity mCurrentGoods) {
        this.mCurrentGoods = mCurrentGoods;
    }

    public List<GoodsStorage> getDataList() {
        return dataList;
    }

    public void setDataList(List<GoodsStorage> dataList) {
        this.dataList = dataList;
    }
}
