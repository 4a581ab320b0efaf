/*
 * Holds the draft of a shelve-by-goods session: the selected goods, its storage records and the
 * one picked from them, the route of ShelfRoad entries, and the current entry.
 * ContainerPutInByGoodsDraftHolder extends this class with container fields, so any field added
 * here is carried by both drafts. It is a plain bean whose setters keep the references they are
 * given.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;

import java.util.List;

/**
 * 按商品上架的草稿数据
 */
public class PutInByGoodsDraftHolder {

    private GoodsBaseInfo mCurrentGoods;//当前选择商品
    /**
     * Nothing here ties this entry to mCurrentGoodsStorageList or to mCurrentGoods, so callers
     * must keep the three consistent.
     */
    private GoodsStorage mGoodsStorage;//选择商品存储信息
    private List<GoodsStorage> mCurrentGoodsStorageList;//当前商品存储信息
    private List<ShelfRoad> mShelfRoadList;//路线信息
    private ShelfRoad mCurrentShelf;//当前路线货位商品

    public GoodsBaseInfo getmCurrentGoods() {
        return mCurrentGoods;
    }

    public void setmCurrentGoods(GoodsBaseInfo mCurrentGoods) {
        this.mCurrentGoods = mCurrentGoods;
    }

    public GoodsStorage getmGoodsStorage() {
        return mGoodsStorage;
    }

    public void setmGoodsStorage(GoodsStorage mGoodsStorage) {
        this.mGoodsStorage = mGoodsStorage;
    }

    public List<GoodsStorage> getmCurrentGoodsStorageList() {
        return mCurrentGoodsStorageList;
    }

    public void setmCurrentGoodsStorageList(List<GoodsStorage> mCurrentGoodsStorageList) {
        this.mCurrentGoodsStorageList = mCurrentGoodsStorageList;
    }

    public List<ShelfRoad> getmShelfRoadList() {
        return mShelfRoadList;
    }

    public void setmShelfRoadList(List<ShelfRoad> mShelfRoadList) {
        this.mShelfRoadList = mShelfRoadList;
    }

    public ShelfRoad getmCurrentShelf() {
        return mCurrentShelf;
    }

    public void setmCurrentShelf(ShelfRoad mCurrentShelf) {
        this.mCurrentShelf = mCurrentShelf;
    }
}
