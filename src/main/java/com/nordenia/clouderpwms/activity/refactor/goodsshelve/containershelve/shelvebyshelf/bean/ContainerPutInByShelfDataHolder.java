/*
 * Holds the draft of a shelve-by-shelf session from a container: the container's id and code, plus
 * the ShelfRoad list to be put away. It is a plain bean whose setters store references as given.
 * Nothing is filled in until a setter runs, so any getter may return null.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;

import java.util.List;

/**
 * 容器按货位上架的草稿数据：容器与各货位的上架列表
 */
public class ContainerPutInByShelfDataHolder {

    private String mContainerID;
    private String mContainerCode;
    private List<ShelfRoad> putInStockList;

    public String getmContainerID() {
        return mContainerID;
    }

    public void setmContainerID(String mContainerID) {
        this.mContainerID = mContainerID;
    }

    public String getmContainerCode() {
        return mContainerCode;
    }

    public void setmContainerCode(String mContainerCode) {
        this.mContainerCode = mContainerCode;
    }

    public List<ShelfRoad> getPutInStockList() {
        return putInStockList;
    }

    public void setPutInStockList(List<ShelfRoad> putInStockList) {
        this.putInStockList = putInStockList;
    }
}
