package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;

import java.util.List;

/**
 * 容器按商品上架的草稿数据
 */
public class ContainerPutInByGoodsDraftHolder {

    private String mContainerId;//容器ID
    private String mContainerCode;//容器编码
    private List<GoodsBaseInfo> mContainerGoodsList;//容器中商品列表
    private GoodsBaseInfo mCurrentGoods;//当前选择商品
    private GoodsStorage mGoodsStorage;//选择商品存储信息
    private List<GoodsStorage> mCurrentGoodsStorageList;//当前商品存储信息
    private List<ShelfRoad> mShelfRoadList;//路线信息
    private ShelfRoad mCurrentShelf;//当前路线货位商品

    public String getmContainerId() {
        return mContainerId;
    }

    public void setmContainerId(String mContainerId) {
        this.mContainerId = mContainerId;
    }

    public String getmContainerCode() {
        return mContainerCode;
    }

    public void setmContainerCode(String mContainerCode) {
        this.mContainerCode = mContainerCode;
    }

    public List<GoodsBaseInfo> getmContainerGoodsList() {
        return mContainerGoodsList;
    }

    public void setmContainerGoodsList(List<GoodsBaseInfo> mContainerGoodsList) {
        this.mContainerGoodsList = mContainerGoodsList;
    }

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
